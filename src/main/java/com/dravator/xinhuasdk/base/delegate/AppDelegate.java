/*
 * Framework delegate that loads ConfigModules, lets them contribute AppLifecycle delegates,
 * activity callbacks and global options, then builds the Dagger AppComponent and wires it all to
 * the Application. Calls must come in order: the constructor collects modules and callbacks,
 * attachBaseContext forwards to the collected delegates, onCreate builds the component, injects
 * appServices, registers callbacks and forwards onCreate, and onTerminate undoes those
 * registrations and nulls every field. A nested ComponentCallbacks2 passes memory pressure on to
 * the image loader.
 */
package com.dravator.xinhuasdk.base.delegate;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.ComponentProvider;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.DaggerAppComponent;
import com.dravator.xinhuasdk.di.module.AppModule;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;
import com.dravator.xinhuasdk.di.module.NetworkModule;
import com.dravator.xinhuasdk.integration.AppServices;
import com.dravator.xinhuasdk.integration.ConfigModule;
import com.dravator.xinhuasdk.integration.ModuleLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * [基础代理类，用于连接、初始化应用程序框架的]
 */

public class AppDelegate implements ComponentProvider, AppLifecycle {

    /**
     * Filled by appComponent.inject(this) in onCreate; null before that and after onTerminate.
     */
    @Inject
    protected AppServices appServices;

    private Application application;
    private AppComponent appComponent;
    private List<AppLifecycle> delegates = new ArrayList<>();
    private final List<ConfigModule> configModules;
    private List<Application.ActivityLifecycleCallbacks> activityCallbacks = new ArrayList<>();
    private ComponentCallbacks2 memoryCallbacks;

    public AppDelegate(Context context) {
        // Modules load once, in the constructor; each may append to delegates and
        // activityCallbacks, and that module order is the order the lifecycles later run in.
        this.configModules = new ModuleLoader(context).loadModules();
        for (ConfigModule module : configModules) {
            module.injectAppLifecycle(context, delegates);
            module.injectActivityLifecycle(context, activityCallbacks);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycle delegate : delegates) {
            delegate.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        // All modules' options are merged into one GlobalConfigModule before the component is
        // built, so anything the component provides can see them.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this.application))
                .networkModule(new NetworkModule())
                .globalConfigModule(buildGlobalConfigModule(this.application, configModules))
                .build();

        // Must run before the next registration, otherwise appServices would still be null when it
        // is registered.
        appComponent.inject(this);

        // Keeps the loaded module list in the component's extras under the ConfigModule class
        // name, so other code can reach the modules through the component.
        appComponent.getExtras().put(ConfigModule.class.getName(), configModules);

        // Registered before the module callbacks, so appServices is first to receive each activity
        // lifecycle event.
        this.application.registerActivityLifecycleCallbacks(this.appServices);

        for (Application.ActivityLifecycleCallbacks lifecycle : activityCallbacks) {
            this.application.registerActivityLifecycleCallbacks(lifecycle);
        }

        // Module delegates get onCreate only after the component exists and is injected, so they
        // can use getAppComponent.
        for (AppLifecycle lifecycle : delegates) {
            lifecycle.onCreate(this.application);
        }
        memoryCallbacks = new MemoryTrimCallbacks(this.application, appComponent);
        this.application.registerComponentCallbacks(memoryCallbacks);
    }

    @Override
    public void onTerminate(Application application) {
        // Each step is guarded by a null check, and the end of this method nulls all those fields,
        // so a second call does nothing; unregistering uses the Application stored in onCreate,
        // not the parameter.
        if (this.appServices != null) this.application.unregisterActivityLifecycleCallbacks(this.appServices);
        if (this.memoryCallbacks != null) this.application.unregisterComponentCallbacks(this.memoryCallbacks);
        if (this.activityCallbacks != null && activityCallbacks.size() > 0) {
            for (Application.ActivityLifecycleCallbacks lifeCallback : activityCallbacks) {
                this.application.unregisterActivityLifecycleCallbacks(lifeCallback);
            }
        }
        if (delegates != null && delegates.size() > 0) {
            for (AppLifecycle lifeCallback : delegates) {
                lifeCallback.onTerminate(this.application);
            }
        }
        this.appComponent = null;
        this.appServices = null;
        this.activityCallbacks = null;
        this.memoryCallbacks = null;
        this.delegates = null;
        this.application = null;
    }

    /**
     * One builder is shared by every module, applied in load order, and built only after the last
     * module has added its options.
     */
    private GlobalConfigModule buildGlobalConfigModule(Context context, List<ConfigModule> configModules) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : configModules) {
            module.applyOptions(context, builder);
        }
        return builder.build();
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Forwards system memory signals to the image loader; registered last in onCreate and
     * unregistered in onTerminate.
     */
    private static class MemoryTrimCallbacks implements ComponentCallbacks2 {

        private Application application;
        private AppComponent appComponent;

        public MemoryTrimCallbacks(Application application, AppComponent appComponent) {
            this.application = application;
            this.appComponent = appComponent;
        }

        @Override
        public void onTrimMemory(int level) {
            // The raw trim level is passed unchanged, so the image loader decides what each level
            // means.
            ImageLoaderFacade.setLevel(application, level);
        }

        @Override
        public void onLowMemory() {
            // On low memory, image loading is paused for the whole application.
            ImageLoaderFacade.pauseLoading(application);
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {

        }
    }

}
