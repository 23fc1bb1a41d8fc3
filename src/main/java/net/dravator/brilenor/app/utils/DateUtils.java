/*
 * Turns millisecond values into display text, either as a calendar date or as a clock-style
 * elapsed time. Seconds are cut, not rounded, so 1,999 ms shows as one second.
 */
package net.dravator.brilenor.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and elapsed times as text.
 */
public class DateUtils {

    /**
     * The caller's SimpleDateFormat decides the pattern and time zone. Such a format object is not
     * thread-safe, so it must not be shared across threads.
     */
    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Elapsed time as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(long millis) {
        // For example, 3,725,000 ms is 3725 s: h=1, m=2, s=5, giving "01:02:05". 65,000 ms gives
        // "01:05".
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A recording's length as HH:mm:ss.
     */
    public static String formatDuration(long millis) {
        // Hours are always shown here, so 65,000 ms gives "00:01:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
