/*
 * Keeps two static flags shared by every player in the process. LiveGSYVideoPlayer consults
 * mobileDataAllowed only while tipEnabled is true. Both start false, and nothing here resets them.
 */
package com.dravator.gsyplayer;

/**
 * 播放器的全局开关：是否启用非WiFi提示，以及是否已允许使用移动网络播放
 */

public class NetworkTipState {
    private static boolean tipEnabled;
    private static boolean mobileDataAllowed;

    public static boolean getTipEnabled() {
        return NetworkTipState.tipEnabled;
    }

    public static void setTipEnabled(boolean tipEnabled) {
        NetworkTipState.tipEnabled = tipEnabled;
    }

    public static boolean getMobileDataAllowed() {
        return NetworkTipState.mobileDataAllowed;
    }

    public static void setMobileDataAllowed(boolean mobileDataAllowed) {
        NetworkTipState.mobileDataAllowed = mobileDataAllowed;
    }
}
