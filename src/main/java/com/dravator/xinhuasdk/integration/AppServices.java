/*
 * Activity lifecycle callbacks that wire each activity into the framework. On create it joins
 * AppCache's stack, is registered on the default EventBus when it opts in and has @Subscriber
 * methods, receives the app component, and gets every ConfigModule's fragment callbacks on its
 * support fragment manager. On resume it becomes AppCache's current activity; on destroy it leaves
 * the stack and, only if registered here, the EventBus. Fragment callbacks are gathered once from
 * the ConfigModule list in extras and reused for every activity.
 */
package com.dravator.xinhuasdk.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dravator.xinhuasdk.base.ComponentProvider;
import com.dravator.xinhuasdk.base.delegate.ComponentConsumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Sets up each screen as it is created: keeps it on the activity stack, hands it the app
 * component, registers it with the EventBus when it has @Subscriber methods, and adds the
 * ConfigModules' fragment lifecycle callbacks to its fragment manager.
 */
@Singleton
public class AppServices implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final AppCache appCache;
    private final Map<String, Object> extras;
    private List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles;
    /**
     * Activities this class put on the EventBus; only these are unregistered on destroy.
     */
    private final List<Activity> registered = new ArrayList<>();

    @Inject
    public AppServices(Application application, AppCache appCache, Map<String, Object> extras) {
        this.application = application;
        this.appCache = appCache;
        this.extras = extras;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appCache.addActivity(activity);
        if (activity instanceof ComponentConsumer) {
            ComponentConsumer consumer = (ComponentConsumer) activity;
            // The && short-circuits, so the reflective scan runs only for activities that opt in.
            if (consumer.shouldRegisterEventBus() && hasSubscriber(activity.getClass())) {
                EventBus.getDefault().register(activity);
                registered.add(activity);
            }
            // The application must implement ComponentProvider, or this cast throws
            // ClassCastException.
            consumer.injectComponent(((ComponentProvider) application).getAppComponent());
        }
        if (activity instanceof FragmentActivity) {
            for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles()) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles() {
        // Built on first use and cached even when empty, so modules stored in extras afterwards
        // are not picked up.
        if (fragmentLifecycles == null) {
            fragmentLifecycles = new ArrayList<>();
            List<ConfigModule> modules = (List<ConfigModule>) extras.get(ConfigModule.class.getName());
            if (modules != null) {
                for (ConfigModule module : modules) {
                    // Each module adds to the one shared list, in the modules' list order.
                    module.injectFragmentLifecycle(application, fragmentLifecycles);
                }
            }
        }
        return fragmentLifecycles;
    }

    private static boolean hasSubscriber(Class<?> type) {
        // getDeclaredMethods skips inherited methods, hence the walk up the superclasses; it stops
        // before Activity, so Main extends Base extends Activity scans Main and Base only.
        for (Class<?> c = type; c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        appCache.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When A opens B, B resumes before A stops; clearing without this check would blank out B
        // as current.
        if (appCache.getCurrentActivity() == activity)
            appCache.setCurrentActivity(null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appCache.removeActivity(activity);
        // remove returns false for activities never registered, so unregister is skipped for them.
        if (registered.remove(activity))
            EventBus.getDefault().unregister(activity);
    }
}
