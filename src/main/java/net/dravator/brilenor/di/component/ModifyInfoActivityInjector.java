/*
 * Activity-scoped Dagger component that supplies ModifyInfoActivity's injected members from
 * UserEditModule and from the dependencies AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.UserEditModule;
import net.dravator.brilenor.mvp.ui.activity.ModifyInfoActivity;

/**
 * A simple dagger2 component, use to inject {@link ModifyInfoActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserEditModule.class)
public interface ModifyInfoActivityInjector {

    /**
     * Needs a component built with an AppComponent instance; each build starts a fresh activity
     * scope.
     */
    void inject(ModifyInfoActivity activity);
}
