/*
 * Activity-scoped Dagger component that injects SelectTaskExecutorsActivity from UserRoleModule
 * and the objects AppComponent makes available.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.UserRoleModule;
import net.dravator.brilenor.mvp.ui.activity.SelectTaskExecutorsActivity;

/**
 * Injects {@link SelectTaskExecutorsActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserRoleModule.class)
public interface SelectTaskExecutorsActivityInjector {
    void inject(SelectTaskExecutorsActivity target);
}
