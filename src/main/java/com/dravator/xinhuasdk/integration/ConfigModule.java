/*
 * Four hooks, each adding to the builder or list it is given. AppServices calls
 * injectFragmentLifecycle once, with the Application as context, the first time a FragmentActivity
 * is created, then registers the gathered callbacks on every FragmentActivity's fragment manager.
 */
package com.dravator.xinhuasdk.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dravator.xinhuasdk.base.delegate.AppLifecycle;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;

import java.util.List;

/**
 * An app's configuration of the framework, named in the manifest as
 * {@code <meta-data android:name="(class name)" android:value="ConfigModule"/>} and loaded by
 * {@link ModuleLoader}.
 */
public interface ConfigModule {

    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifecycle> lifecycles);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
