// Stand-in for ExoPlayer 2's DefaultBandwidthMeter, not the real library: bandwidth is not
// measured here (the stand-in player reads nothing).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
