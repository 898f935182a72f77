// Stand-in for the app's door to its ad service (com.weltario.vedio.utils.CustomerAdUtils), which is
// not rebuilt here: no ad is requested and none is shown; the banner stays empty and the home screen
// runs on.
package com.weltario.vedio.utils;

import android.content.Context;
import android.util.Log;

import com.youth.banner.Banner;

import io.reactivex.disposables.CompositeDisposable;

public class CustomerAdUtils {
    private static final String TAG = "CustomerAdUtils";

    public static void loadBanner(Banner banner, Context context, CompositeDisposable disposable) {
        Log.i(TAG, "no ad service: banner ad not loaded");
    }

    public static void loadChaPing(Context context, CompositeDisposable disposable) {
        Log.i(TAG, "no ad service: interstitial ad not loaded");
    }
}
