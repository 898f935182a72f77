// Stand-in for ExoPlayer 2's ExoPlayerFactory, not the real library (the served versions no longer
// have it): makes the plain SimpleExoPlayer stand-in.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context,
                                                    DefaultTrackSelector trackSelector) {
        // Both arguments are ignored; ExoPlayer builds its renderers and track selection from
        // them.
        return new SimpleExoPlayer();
    }
}
