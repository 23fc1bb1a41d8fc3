/*
 * Activity-scoped Dagger component that supplies RegisterActivity's injected members from
 * RegisterModule and from the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.RegisterModule;
import net.dravator.brilenor.mvp.ui.activity.RegisterActivity;

/**
 * Injects {@link RegisterActivity}; built by {@link DaggerRegisterComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = RegisterModule.class)
public interface RegisterActivityInjector {

    void inject(RegisterActivity activity);
}
