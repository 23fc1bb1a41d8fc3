/*
 * Activity-scoped Dagger component that injects ToBeCompletedTaskActivity from
 * ToBeCompletedTaskModule and the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.ToBeCompletedTaskModule;
import net.dravator.brilenor.mvp.ui.activity.ToBeCompletedTaskActivity;

/**
 * Injects {@link ToBeCompletedTaskActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ToBeCompletedTaskModule.class)
public interface ToBeCompletedTaskActivityInjector {
    /**
     * Populates injected members; a separate component build gives separate activity-scoped
     * instances.
     */
    void inject(ToBeCompletedTaskActivity target);
}
