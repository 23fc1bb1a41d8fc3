package net.dravator.brilenor.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents into the system settings.
 */
public class AppSettingsUtils {

    /**
     * The app's details page in the system settings, where its permissions can be switched on.
     */
    public static Intent getAppDetailsSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
