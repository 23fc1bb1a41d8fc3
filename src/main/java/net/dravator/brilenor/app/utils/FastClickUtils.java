/*
 * Reports whether a call comes within 1000 ms of the previous one, and resets the shared timestamp
 * on every call, fast or not.
 */
package net.dravator.brilenor.app.utils;

/**
 * 快速点击过滤工具类
 */
public class FastClickUtils {
    private static long       lastClickTime;
    private static final int  INTERVAL_MS = 1000;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFast =  currentClickTime-lastClickTime <= INTERVAL_MS;
        lastClickTime = currentClickTime;
        return isFast;
    }
}
