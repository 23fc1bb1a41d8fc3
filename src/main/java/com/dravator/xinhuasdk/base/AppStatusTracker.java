/*
 * Singleton lifecycle listener that counts started activities and reports moves between zero and
 * one to its listeners; init registers it with the Application, and activities started before that
 * are not counted.
 */
package com.dravator.xinhuasdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the foreground (first screen started) and goes to
 * the background (last started screen stopped).
 */
public final class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    public interface AppStatusListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static AppStatusTracker instance;

    private final List<AppStatusListener> listeners = new ArrayList<>();
    /**
     * Switching screens starts the new one before stopping the old, so the count goes 1, 2, 1 and
     * fires nothing.
     */
    private int startedCount;

    private AppStatusTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        // Repeated calls keep the first instance, so it registers only once; getInstance returns
        // null before init.
        if (instance == null)
            instance = new AppStatusTracker(application);
    }

    public static AppStatusTracker getInstance() {
        return instance;
    }

    public void addListener(AppStatusListener listener) {
        listeners.add(listener);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the move from 0 to 1 reports the foreground.
        if (startedCount++ == 0) {
            for (AppStatusListener listener : listeners)
                listener.onForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero check keeps the count from going negative when an activity started before init
        // stops; listeners must not be added from inside a callback, or this loop throws
        // ConcurrentModificationException.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppStatusListener listener : listeners)
                listener.onBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
