// Stand-in for ExoPlayer 2's MediaSource, not the real library: what a player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
