package com.weltario.vedio;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.vedio.common.UserDataCacheManager;

/**
 * The application: keeps the app-wide WeChat API object, registered with the app id that
 * MainFragment's requests use.
 */
public class MApp extends Application {
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static MApp instance;
    private IWXAPI wxapi;

    public static MApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, because getInstance returns null until this runs.
        instance = this;
        // The third argument asks the SDK to check the app's signature.
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * Returns true when no ads are to be shown: the cached user is a member and memberSkipsAd
     * says that members go without ads (the home screen passes true). False loads the ads.
     */
    public boolean isCanAd(boolean memberSkipsAd) {
        // With memberSkipsAd false, the result is always false and ads load.
        return memberSkipsAd && UserDataCacheManager.getInstance().isVip();
    }
}
