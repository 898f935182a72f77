package com.weltario.vedio.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltario.vedio.MApp;

/**
 * The cached user data, kept in the SharedPreferences file "user_data". Each flag is false
 * until it is stored there.
 */
public class UserDataCacheManager {
    private static final UserDataCacheManager INSTANCE = new UserDataCacheManager();

    public static UserDataCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Android keeps one SharedPreferences per file name, so opening it on each call is cheap. It
     * needs MApp.onCreate to have run.
     */
    private SharedPreferences prefs() {
        return MApp.getInstance().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    /** Whether the user has earned the reward that skips the interstitial ad ("is_reward"). */
    public boolean isReward() {
        return prefs().getBoolean("is_reward", false);
    }

    /** Whether the user is a member ("is_vip"). */
    public boolean isVip() {
        return prefs().getBoolean("is_vip", false);
    }
}
