/*
 * Activity-scoped Dagger component for UpdatePwdActivity; EditPasswordModule supplies its screen
 * bindings and AppComponent the shared ones.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.EditPasswordModule;
import net.dravator.brilenor.mvp.ui.activity.UpdatePwdActivity;

/**
 * Injects {@link UpdatePwdActivity}; built by {@link UpdatePwdComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditPasswordModule.class)
public interface UpdatePwdActivityInjector {

    /**
     * Sets the activity's injected fields; build the component with an AppComponent before
     * calling.
     */
    void inject(UpdatePwdActivity activity);
}
