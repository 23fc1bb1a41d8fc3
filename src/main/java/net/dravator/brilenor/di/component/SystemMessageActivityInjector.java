/*
 * Activity-scoped Dagger component for SystemMessageActivity, combining SystemMessageModule's
 * bindings with those AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.SystemMessageModule;
import net.dravator.brilenor.mvp.ui.activity.SystemMessageActivity;

/**
 * A simple dagger2 component, use to inject {@link SystemMessageActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SystemMessageModule.class)
public interface SystemMessageActivityInjector {

    /**
     * Populates the activity's injected members; build the component with an AppComponent instance
     * first.
     */
    void inject(SystemMessageActivity activity);
}
