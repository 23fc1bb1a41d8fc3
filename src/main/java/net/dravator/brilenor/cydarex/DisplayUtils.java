/*
 * Offers dpToPx as a thin alias of DensityUtils.dp2px, using system metrics.
 */
package net.dravator.brilenor.cydarex;

/**
 * Display size conversions.
 */
public class DisplayUtils {

    /**
     * dp to pixels with the device's density, rounded.
     */
    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
