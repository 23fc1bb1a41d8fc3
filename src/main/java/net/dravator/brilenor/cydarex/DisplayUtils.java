package net.dravator.brilenor.cydarex;

import android.content.res.Resources;

/**
 * Display size conversions.
 */
public class DisplayUtils {

    /**
     * dp to pixels with the device's density, rounded.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
