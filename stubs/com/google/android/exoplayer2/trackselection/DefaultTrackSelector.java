// Stand-in for ExoPlayer 2's DefaultTrackSelector, not the real library: track selection is not
// rebuilt here (the stand-in player plays nothing).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
