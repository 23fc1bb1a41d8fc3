/*
 * Activity-scoped Dagger component for PushGlobalActivity; StartAppModule provides its screen
 * bindings and AppComponent the shared ones.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.StartAppModule;
import net.dravator.brilenor.mvp.ui.activity.PushGlobalActivity;

/**
 * Injects {@link PushGlobalActivity}; built by {@link DaggerPushGlobalActivityComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = StartAppModule.class)
public interface PushGlobalActivityInjector {

    /**
     * Fills injected fields; each new component gives the activity fresh activity-scoped
     * instances.
     */
    void inject(PushGlobalActivity activity);
}
