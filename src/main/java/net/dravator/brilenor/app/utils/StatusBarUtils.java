/*
 * Sets the status bar colour and icon tone through the window and the decor view's visibility
 * flags, and reads the bar's height from the system dimension resource.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtils {

    /**
     * Sets the status bar colour; with darkText the icons and text are drawn dark for a light bar.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        // Below API 21 the window has no status bar colour, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds itself for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Other visibility flags are kept; only the light-status-bar bit is set or cleared.
            // Below API 23, darkText has no effect.
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * The status bar's height in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight(android.content.Context context) {
        // getIdentifier returns 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
