/*
 * Checks for an on-screen navigation bar by comparing the full display size with the size the app
 * gets. It also reads the bar height from the platform's own dimension resource. The two methods
 * are separate and do not depend on each other.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * The system navigation bar: whether the screen shows one, and its height.
 */
public class NavigationBarUtils {

    /**
     * True when the real display is taller or wider than the app's window area.
     */
    public static boolean hasNavigationBar(Context context) {
        // Only an activity has a window manager to ask, so any other context is treated as having
        // no bar.
        if (!(context instanceof Activity)) {
            return false;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics includes the space taken by system decorations, while getMetrics leaves
        // it out. A 2340-pixel display reported as 2214 therefore gives true.
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        // Width is compared as well, because in landscape the bar can sit at the side.
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The platform dimension is found by name, and 0 is returned when it is absent. The value
        // is the configured height even when no bar is on screen.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
