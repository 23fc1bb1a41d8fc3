/*
 * Holds a lock-guarded list of live activities and the one in front, both updated by AppServices
 * from lifecycle callbacks, and relays app-wide messages to one pluggable handler. Add, remove and
 * both finish methods lock on this instance, and removing an activity also clears it as current.
 */
package com.dravator.xinhuasdk.integration;

import android.app.Activity;
import android.os.Message;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The stack of open screens, oldest first, kept by {@link AppServices}; lets any part finish
 * screens by class and find the one in front.
 */
@Singleton
public final class AppCache {

    /**
     * Receives the messages sent to the app's screens through {@link #sendMessage(Message)}.
     */
    public interface MessageHandler {
        void handleMessage(AppCache who, Message message);
    }

    private final List<Activity> activityList = new LinkedList<>();
    private Activity currentActivity;
    private MessageHandler messageHandler;

    @Inject
    public AppCache() {
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * With no handler set, the message is dropped.
     */
    public void sendMessage(Message message) {
        if (messageHandler != null)
            messageHandler.handleMessage(this, message);
    }

    public synchronized void addActivity(Activity activity) {
        if (!activityList.contains(activity))
            activityList.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
        // Keeps a destroyed activity from staying reachable through getCurrentActivity.
        if (currentActivity == activity)
            currentActivity = null;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * The screen in front, or null while none is resumed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The open screens, oldest first. Callers may remove from it.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Finishes every open screen of this class.
     */
    public synchronized void finishActivity(Class<?> activityClass) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Exact class match: subclasses of activityClass stay open.
            if (activity.getClass().equals(activityClass)) {
                // Removed through the iterator before finish, so the list no longer holds it;
                // removing inside a for-each would throw ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen whose class is not one of these.
     */
    public synchronized void finishAllExcept(Class<?>... excludeActivityClasses) {
        // With no classes given, every open activity is finished.
        List<Class<?>> excluded = Arrays.asList(excludeActivityClasses);
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!excluded.contains(activity.getClass())) {
                iterator.remove();
                activity.finish();
            }
        }
    }
}
