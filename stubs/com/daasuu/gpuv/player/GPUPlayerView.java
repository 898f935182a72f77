// Stand-in for GPUVideo's GPUPlayerView (com.daasuu.gpuv), not the real library: the GL preview is
// a renderer not rebuilt here, so this plain view draws nothing; it keeps the player and the
// filter set on it.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.view.View;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends View {
    private SimpleExoPlayer player;
    private GlFilter glFilter;

    public GPUPlayerView(Context context) {
        super(context);
    }

    public void setSimpleExoPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    // With no GL surface there is nothing to resume or pause.
    public void onResume() {
    }

    public void onPause() {
    }
}
