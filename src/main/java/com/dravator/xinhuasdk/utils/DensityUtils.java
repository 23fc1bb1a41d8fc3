/*
 * Stateless device helpers: pixel sizes from display metrics, a keyboard height threshold, a root
 * check by file presence, network state from ConnectivityManager, and showing the soft keyboard.
 * getNetworkType reads the HBaseApplication singleton, so the application must already exist; the
 * other methods use the Context passed in.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravator.xinhuasdk.base.HBaseApplication;

import java.io.File;

/**
 * Screen density and size, network state and other device facts. Also stands for
 * utils.DensityUtil: its callers point here.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Smallest height change, in pixels, taken as the soft keyboard opening: a quarter of the screen.
     */
    public static int getKeyboardThreshold() {
        // Uses system resources, not an app Context: a 1920-pixel-high screen gives 480.
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels / 4;
    }

    /**
     * True when an su binary is found on one of the usual paths.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            // Only checks that a file exists there; nothing is run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's current network: WIFI, 5G, 4G, 3G, 2G, or NONE when not connected.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) HBaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting is not connected here, so it reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any Wi-Fi connection is WIFI whatever its speed; every other type goes to the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            // Every subtype not listed above, unknown ones included, reports 3G.
            default:
                return "3G";
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first because the input method attaches to the focused view; SHOW_IMPLICIT
        // is a request the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
