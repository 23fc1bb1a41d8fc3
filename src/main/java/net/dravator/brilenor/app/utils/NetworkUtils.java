/*
 * Answers connectivity questions from the platform's ConnectivityManager and walks the network
 * interfaces to find a local address. Every status check goes through activeInfo, which yields
 * null when the manager or an active network is missing, and each check then reads false. The
 * no-argument forms take their context from MainApplication.getContext().
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import net.dravator.brilenor.app.MainApplication;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /**
     * Null both when the system gives no ConnectivityManager and when no network is active;
     * callers treat either case as offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isConnected(MainApplication.getContext());
    }

    /**
     * isAvailable only says a connection is possible, so this can be true while isConnected() is
     * false.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo(MainApplication.getContext());
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo(MainApplication.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * First non-loopback address of the device; IPv4 when useIPv4, else IPv6. Empty when none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces that are down or loopback are skipped, and the first matching address in
            // enumeration order wins, so with several interfaces the result follows the order the
            // system lists them. Any exception, such as a SocketException from the enumeration,
            // falls through to the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (useIPv4 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && address instanceof Inet6Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
