package net.dravator.brilenor.app.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import net.dravator.brilenor.app.MainApplication;

/**
 * Colours and drawables by resource id, from the application context.
 */
public class ColorUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MainApplication.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(MainApplication.getContext(), drawableRes);
    }
}
