package com.weltario.vedio.widget.view;

import android.content.Context;
import android.widget.Toast;

public class CustomerToast {

    /**
     * Shows msg as a toast; a failure (success false) stays longer, so the user can read what
     * is needed.
     */
    public static void showToast(Context context, String msg, boolean success) {
        // Toast.makeText needs a thread with a Looper, so this is called from the main thread.
        Toast.makeText(context, msg, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
