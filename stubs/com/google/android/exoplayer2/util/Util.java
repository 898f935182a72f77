// Stand-in for ExoPlayer 2's Util, not the real library: the one helper VideoFilterActivity calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    // A user agent made of the app's name and the Android release.
    public static String getUserAgent(Context context, String applicationName) {
        // ExoPlayer's version also adds the app and library versions.
        return applicationName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
