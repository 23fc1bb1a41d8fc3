/*
 * Reports whether the active network is a connected Wi-Fi link.
 */
package com.brilenor.imageloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the image loader.
 */
public class UrlUtils {

    public static boolean isWifiConnected(Context context) {
        // Looked up on the application context; false when the service or an active network is
        // missing, when not connected, or for any other network type.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
