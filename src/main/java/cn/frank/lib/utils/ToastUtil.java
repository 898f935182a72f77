package cn.frank.lib.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.weltario.vedio.MApp;

public class ToastUtil {

    /**
     * A short toast in the middle of the screen, shown with the application context.
     */
    public static void showMidleToast(String message) {
        // The application context lets this run without an activity, but only after MApp.onCreate
        // has set the instance.
        Toast toast = Toast.makeText(MApp.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
