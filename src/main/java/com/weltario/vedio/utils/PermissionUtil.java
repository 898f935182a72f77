package com.weltario.vedio.utils;

import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltario.vedio.widget.view.CustomerToast;

import java.util.List;

public class PermissionUtil {

    /**
     * Asks for the permissions through RxPermissions (context must be the activity) and runs
     * action once all are granted, at once when they already are; otherwise shows msg.
     */
    public static void hasPermissions(Context context, List<String> permissions, String msg, Runnable action) {
        // The cast throws ClassCastException unless context is an Activity, which RxPermissions
        // needs to show the system prompt.
        new RxPermissions((Activity) context)
                .request(permissions.toArray(new String[0]))
                .subscribe(granted -> {
                    // request emits one combined value, true only when every permission in the
                    // list is granted.
                    if (granted) {
                        action.run();
                    } else {
                        CustomerToast.showToast(context, msg, false);
                    }
                });
    }
}
