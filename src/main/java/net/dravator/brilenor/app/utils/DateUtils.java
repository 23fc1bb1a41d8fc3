package net.dravator.brilenor.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for durations and timestamps.
 */
public class DateUtils {

    /**
     * Milliseconds as HH:mm:ss.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return formatTime(millis);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
