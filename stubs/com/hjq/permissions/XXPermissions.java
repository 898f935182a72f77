// Stand-in for XXPermissions (com.hjq.permissions), not the real library: asks for the
// permissions through Android's own request (a headless fragment with the activity-result API)
// and hands the answer to the callback; permissions already held are granted at once.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity, activity.getSupportFragmentManager());
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onGranted(permissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        fragmentManager.beginTransaction().add(fragment, null).commit();
    }

    /**
     * Opens the app's page in the system settings, where refused permissions can be granted.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored here, and the app's details page always opens; the real
        // library uses the list to choose which settings page to open.
        context.startActivity(settingsIntent(context));
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        fragment.startActivity(settingsIntent(fragment.requireContext()));
    }

    private static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * Launches the system request once it is added, reports the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            // Unlike the real library, which also reports the granted part through onGranted with
            // all set to false, a partial grant here yields only onDenied with the refused
            // permissions.
            if (denied.isEmpty()) {
                callback.onGranted(Arrays.asList(permissions), true);
            } else {
                callback.onDenied(denied, never);
            }
        }
    }
}
