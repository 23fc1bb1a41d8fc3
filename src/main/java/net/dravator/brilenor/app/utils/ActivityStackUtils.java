/*
 * Static helpers that query the system about the app and the device. These cover the app's own
 * tasks, other installed packages, screen size, the app version, and a per-user key suffix. Most
 * of them read through MainApplication rather than taking a context, so the application object
 * must exist before they are called.
 */
package net.dravator.brilenor.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import net.dravator.brilenor.app.MainApplication;

import java.util.List;

/**
 * Looks at the app's running tasks.
 */
public class ActivityStackUtils {

    /**
     * Whether an activity of the given class is in one of the app's tasks.
     */
    public static boolean isActivityOpened(Context context, Class<?> activityClass) {
        // getAppTasks lists only this app's own tasks, so activities of other apps are never
        // matched.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // Because && binds tighter than ||, the match succeeds when either the top or the base
            // activity of a task has the given class name. An activity in the middle of a task's
            // stack is not seen.
            if (info.topActivity != null && activityClass.getName().equals(info.topActivity.getClassName())
                    || info.baseActivity != null && activityClass.getName().equals(info.baseActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the named app to the front by its launch intent.
     */
    public static void openApp(String packageName) {
        Context context = MainApplication.getApp();
        // The launch intent is null when the package is not installed or has no launcher activity;
        // in that case nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The application context has no task of its own, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Whether a package of the given name is installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the "false" answer.
            MainApplication.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the device's screen is a large one (at least 400dp on its shorter side).
     */
    public static boolean isLargeScreen() {
        // smallestScreenWidthDp does not change with rotation. A 360dp-wide phone gives false, and
        // a 600dp tablet gives true.
        return MainApplication.getApp().getResources().getConfiguration().smallestScreenWidthDp >= 400;
    }

    /**
     * Suffix that keeps per-user preference keys apart: the logged-in user's id, empty when nobody
     * is logged in.
     */
    public static String getKeySuffix() {
        // The user info is checked for null as well as the app, so calls made before login give an
        // empty suffix rather than throwing.
        MainApplication app = (MainApplication) MainApplication.getInstance();
        if (app == null || app.getUserInfo() == null) {
            return "";
        }
        return String.valueOf(app.getUserInfo().id);
    }

    /**
     * The app's version name, null when the package manager does not know it.
     */
    public static String getAppVersion() {
        Context context = MainApplication.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
