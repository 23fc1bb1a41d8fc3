/*
 * Starts the system's application-details settings screen for this package, optionally in a new
 * task.
 */
package com.umeng.share.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user grants permissions.
 */
public class PermissionSettingPage {

    public static void start(Activity activity, boolean newTask) {
        // The package URI points the settings screen at this app instead of the list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            // Puts the settings screen in its own task rather than on the caller's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
