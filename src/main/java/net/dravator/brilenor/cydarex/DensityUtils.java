/*
 * Gathers unit conversions, screen sizes, time and date formatting, video length reading and media
 * scanning for the editor. The no-context forms read Resources.getSystem(), the system's own
 * metrics, rather than an activity's resources.
 */
package net.dravator.brilenor.cydarex;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Converts dp/sp to pixels with the device's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system navigation bar in pixels, 0 when the system names none.
     */
    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Keyboard heights at or below this (a quarter of the screen) count as no keyboard.
     */
    public static int getKeyboardThreshold() {
        // Delegates to the other DensityUtils class of the same name.
        return com.dravator.xinhuasdk.utils.DensityUtils.getKeyboardThreshold();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Milliseconds as mm:ss; with decimals > 0, that many digits of the seconds' fraction follow.
     */
    public static String formatTime(long millis, int decimals) {
        // Minutes are not capped at 60: 3,600,000 ms gives "60:00".
        long seconds = millis / 1000;
        String text = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        if (decimals > 0) {
            // The fraction is zero-padded to three digits and cut to decimals, at most 3. Example:
            // 65432 ms with decimals 2 gives "01:05", then "432" cut to "43", so "01:05.43".
            text += "." + String.format(Locale.getDefault(), "%03d", millis % 1000).substring(0, Math.min(decimals, 3));
        }
        return text;
    }

    /**
     * A video file's length in ms, read from its metadata; 0 when it can't be read.
     */
    public static int getVideoDuration(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            // parseInt failures are RuntimeExceptions too, so a non-numeric duration also gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs on every path; its own errors are ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Today as yyyy.MM.dd.
     */
    public static String getCurrentDate() {
        // Uses the device's default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date());
    }

    /**
     * Tells the media store about a new file so galleries show it.
     */
    public static void notifyMediaScanner(java.io.File file, Context context) {
        // Scanning runs in the background, and with no callback given the caller isn't told when
        // it ends.
        android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
