/*
 * Wraps the platform's runtime permission request in a one-shot callback object. The constructor
 * filters out permissions already held; if any remain, it adds a headless RequestFragment that
 * asks for them in onCreate and reports the answer through the callback it holds, removing itself
 * first. The two static checks, for camera/microphone and for drawing over other apps, stand apart
 * from this request flow.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions as soon as it is made: onGranted when all of them are held (at
 * once if they already were), onDenied when the user refuses any.
 */
public abstract class PermissionCallback {
    private static final String TAG = "PermissionCallback";

    public PermissionCallback(Activity activity, String... permissions) {
        // Only permissions not yet granted are requested, so the system dialog never lists ones
        // already held.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, onGranted runs synchronously inside this constructor, before any
        // field initializer or constructor body of the subclass has run.
        if (missing.isEmpty()) {
            onGranted();
            return;
        }
        // The activity must be a FragmentActivity or this cast throws. commitAllowingStateLoss
        // lets the fragment be added even after the activity has saved its state.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = this;
        fragment.permissions = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Whether the camera and microphone permissions a call needs are held.
     */
    public static boolean hasPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app may draw over other apps (the floating upload window).
     */
    public static boolean isPermissionGranted(android.content.Context context) {
        // Before API 23 there is no runtime overlay permission, so this is true there.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(context);
    }

    public abstract void onGranted();

    public abstract void onDenied();

    /**
     * Headless fragment that carries the request and its answer.
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions is null when the system re-creates the fragment from saved state with
            // its no-argument constructor, so no second request is made then.
            if (permissions == null) {
                return;
            }
            // Request code 1 is fixed; the result handler doesn't check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starting from length > 0 makes an empty result, as when the request is interrupted,
            // count as denied; otherwise every entry must be granted. Example: {GRANTED, DENIED}
            // gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before calling back so it doesn't linger once the answer
            // is in; getFragmentManager is null if it is already detached.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
