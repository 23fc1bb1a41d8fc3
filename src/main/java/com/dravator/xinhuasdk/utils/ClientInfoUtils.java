/*
 * Reads the app's launcher label through the package manager.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;

public final class ClientInfoUtils {

    private ClientInfoUtils() {
    }

    /**
     * The app's label as the launcher shows it.
     */
    public static String getClientLabel(Context context) {
        // loadLabel resolves a resource label to the current locale's text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
