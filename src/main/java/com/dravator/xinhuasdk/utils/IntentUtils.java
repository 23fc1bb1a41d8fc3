/*
 * Static entry points that reach the app through the HBaseApplication singleton or a Context's
 * application. They get the app component, start activities with or without a screen in front,
 * show a message through HToast.showShort, and hand size questions to DensityUtils.
 */
package com.dravator.xinhuasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravator.xinhuasdk.base.ComponentProvider;
import com.dravator.xinhuasdk.base.HBaseApplication;
import com.dravator.xinhuasdk.di.AppComponent;

/**
 * What screens and presenters reach without a Context of their own: the app component, starting
 * a screen from the current one, showing a message, and dp/screen sizes. Also stands for
 * utils.UiUtils: its callers point here.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static AppComponent getAppComponent(Context context) {
        // The application object must implement ComponentProvider, or this cast throws
        // ClassCastException.
        return ((ComponentProvider) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Starts the intent from the current screen, or from the application as a new task when
     * there is no screen.
     */
    public static void startActivity(Intent intent) {
        HBaseApplication app = HBaseApplication.getInstance();
        Activity current = app.getAppComponent().getCacheService().getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            // Android refuses to start an activity from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    public static void startActivity(Class<?> activityClass) {
        // The application context only builds the intent; the first overload still starts it from
        // the current screen when there is one.
        startActivity(new Intent(HBaseApplication.getInstance(), activityClass));
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // An Activity starts the new screen in its own task; any other Context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showMessage(String message) {
        HToast.showShort(message);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
