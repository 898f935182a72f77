// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not the real library: request() asks for
// the permissions through the activity's own permission request (the androidx ActivityResultRegistry of
// the activity, which must be a ComponentActivity such as an AppCompatActivity) and emits once whether
// all were granted; when all are already held it emits true at once without asking.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * With no permissions given, this stub emits true, unlike RxPermissions, which throws
     * IllegalArgumentException.
     */
    public Observable<Boolean> request(final String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            log("already granted: " + Arrays.toString(permissions));
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
            String key = "rxpermissions#" + NEXT_KEY.getAndIncrement();
            log("requesting: " + Arrays.toString(permissions));
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(registry.register(key, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                launcher.get().unregister();
                boolean granted = true;
                for (String permission : permissions) {
                    granted &= Boolean.TRUE.equals(result.get(permission));
                }
                log("result " + result + ", all granted: " + granted);
                emitter.onNext(granted);
                emitter.onComplete();
            }));
            launcher.get().launch(permissions);
        });
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
