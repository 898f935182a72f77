// Stand-in for ExoPlayer 2's SimpleExoPlayer, not the real library: video decoding is not rebuilt
// here; this player keeps its media source, whether it plays when ready, and whether it is
// released.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Only stores the source; ExoPlayer starts loading it here.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void release() {
        released = true;
    }
}
