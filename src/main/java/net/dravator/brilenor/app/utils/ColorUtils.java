/*
 * Reads colours and drawables by resource id, without a context argument. Values resolve against
 * the application context, so its theme applies rather than any activity's.
 */
package net.dravator.brilenor.app.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import net.dravator.brilenor.app.MainApplication;

/**
 * Colours and drawables of the app's resources, read through the application.
 */
public class ColorUtils {

    public static int getColor(int colorRes) {
        // ContextCompat picks the right call for the running API level.
        return ContextCompat.getColor(MainApplication.getApp(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(MainApplication.getApp(), drawableRes);
    }
}
