/*
 * Finds a display by id through the system DisplayManager and builds or dismisses a Presentation
 * that shows a single View on it. createPresentation detaches the View from any parent and makes
 * it the presentation's content. It turns the window into a non-focusable overlay of the requested
 * size, but leaves showing it to the caller. In GlassDisplay the capture callback chains
 * getVirtualDisplay, createPresentation and show when the service reports a started virtual
 * display, and calls destroyPresentation on error, stop or reset.
 */
package com.selvovel.glass3.core.lcd.client;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selvovel.glxss.common.utils.LogUtil;

public class DisplayUtils {
    private static final String logTag = DisplayUtils.class.getSimpleName();

    /**
     * 获取虚拟屏信息.
     *
     * @param context context
     * @param displayid displayid
     * @return Display
     */
    public static Display getVirtualDisplay(Context context, int displayid) {
        // DisplayManager.getDisplay returns null for an id with no display, so a null result
        // covers both an unknown id and an unavailable service.
        DisplayManager displayManager =
                (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);

        if (displayManager != null) {
            return displayManager.getDisplay(displayid);
        }

        return null;
    }

    /**
     * Returns null when display is null or an InvalidDisplayException is caught; otherwise the
     * presentation is configured but not yet shown.
     */
    public static Presentation createPresentation(Context context, View contentView, Display display, int width, int height) {
        GlxssPresentation presentation = null;
        if (display != null) {
            try {
                presentation = new GlxssPresentation(context.getApplicationContext(), display);

                // 先从原父布局中移除View，再将其背景设置为近黑色
                if (contentView.getParent() != null) {
                    ((ViewGroup)contentView.getParent()).removeView(contentView);
                }
                contentView.setBackgroundColor(Color.rgb(1,1,1));

                presentation.setContentView(contentView);

                Window window = presentation.getWindow();
                if (window != null) {
                    // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for overlay windows
                    // and earlier releases use TYPE_PHONE; both need the overlay permission that
                    // LCDClient checks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        window.setType(WindowManager.LayoutParams.TYPE_PHONE);
                    }
                }

                WindowManager.LayoutParams params = presentation.getWindow().getAttributes();
                //设置要显示的虚拟屏的大小
                params.width = width;
                params.height = height;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                presentation.getWindow().setAttributes(params);
            } catch (WindowManager.InvalidDisplayException ex) {
                // 构建Presentation期间虚拟屏已被移除
                LogUtil.e(logTag,
                        "Couldn't show presentation!  Display was removed in the meantime.", ex);
            }
        }
        return presentation;
    }

    public static void destroyPresentation(Presentation presentation) {
        if (presentation != null) {
            LogUtil.d(logTag, "Dismissing presentation because the current route no longer "
                    + "has a presentation display.");
            try {
                presentation.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
