/*
 * Holds process-wide tuning values for the push stack as mutable statics, in milliseconds unless
 * the name ends in Sec. None is final, so any can be changed at run time.
 */
package com.meizu.push.stack;

import java.util.Random;

public class StackConfig {
    private static int MILLIS_PER_SECOND = 1000;
    public static boolean autoReconnect = true;
    public static boolean keepAliveEnabled = true;
    public static String serverHost = null;
    public static boolean compressEnabled = true;
    public static boolean cryptoEnabled = false;
    public static int maxRetryCount = 3;
    public static long pingTimeoutMs = 180 * MILLIS_PER_SECOND; // 180s
    public static long connectTimeoutMs = 15 * 60 * MILLIS_PER_SECOND;
    public static long pingIntervalMs = 210 * MILLIS_PER_SECOND;
    public static long reconnectDelayMs = 15 * 60 * MILLIS_PER_SECOND;
    public static long authTimeoutMs = 15 * 60 * MILLIS_PER_SECOND;
    /**
     * Seeded from the clock once at class load. nextInt(60) gives 0..59, so the interval is 60 to
     * 119 minutes; a draw of 10 yields 70 minutes, or 4,200,000 ms.
     */
    public static long randomIntervalMs = (90 + new Random(System.currentTimeMillis()).nextInt(60) - 30) * 60 * MILLIS_PER_SECOND;
    public static long monitorIntervalMs = 10 * 60 * MILLIS_PER_SECOND;
    public static long idleTimeoutMs = 20 * 60 * MILLIS_PER_SECOND; // 20min
    public static long raceIntervalMs = 15 * 60 * MILLIS_PER_SECOND;
    /**
     * Copies the random interval once at load; a later change to randomIntervalMs does not affect
     * it.
     */
    public static long fallbackIntervalMs = randomIntervalMs;
    /**
     * 604,800,000 ms, computed in int arithmetic, which still fits below the int limit.
     */
    public static long weekIntervalMs = 7 * 24 * 60 * 60 * MILLIS_PER_SECOND;
    public static long rateIntervalMs = 6 * 60 * 60 * MILLIS_PER_SECOND;
    public static long shortDelayMs = 6 * MILLIS_PER_SECOND; // 6s
    public static long retryDelayMs = 2 * MILLIS_PER_SECOND; // 2s
    public static long backoffMs = 2 * 16 * MILLIS_PER_SECOND;
    public static int timeoutMs = 10 * MILLIS_PER_SECOND;  // 10s
    public static long syncIntervalMs = 15 * 60 * MILLIS_PER_SECOND; // 15min
    public static long restartIntervalMs = 2 * 60 * 60 * MILLIS_PER_SECOND; // 2hour
    public static int ackTimeoutMs = 4 * MILLIS_PER_SECOND;
    public static long retryLimit = 3;
    /**
     * Two days in seconds, 172,800.
     */
    public static long expireIntervalSec = 2 * 24 * 60 * 60;
    public static long sixHoursSec = 6 * 60 * 60;
}
