/*
 * Builds ready-to-start intents that hand the user over to system screens and other apps: app
 * details settings, dialer, direct call and SMS. Every intent carries FLAG_ACTIVITY_NEW_TASK, so
 * callers may start it from a non-activity context.
 */
package net.dravator.brilenor.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents to the system's app-details settings page, the dialer and the SMS composer.
 */
public class AppSettingsUtils {

    /**
     * The system settings page of the given package (where the user grants denied permissions).
     */
    public static Intent getAppDetailsSettingsIntent(String packageName) {
        // Uri.fromParts gives "package:<name>", which is the form this settings action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static Intent getDialIntent(String phone) {
        // ACTION_DIAL needs no permission because the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Places the call to the number at once.
     */
    public static Intent getCallIntent(String phone) {
        // ACTION_CALL needs the CALL_PHONE permission; starting this intent without it throws a
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the SMS composer to the number with the text filled in.
     */
    public static Intent getSmsIntent(String phone, String text) {
        // With ACTION_SENDTO and the "smsto:" scheme, only messaging apps are offered.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // "sms_body" is the extra that messaging apps read to prefill the message.
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
