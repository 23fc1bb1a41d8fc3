/*
 * Activity-scoped Dagger component for UserCertifiedActivity, combining UserModule's bindings with
 * those of the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.UserModule;
import net.dravator.brilenor.mvp.ui.activity.UserCertifiedActivity;

/**
 * Injects {@link UserCertifiedActivity}; built by {@link UserCertifiedComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserModule.class)
public interface UserCertifiedActivityInjector {

    /**
     * Populates injected fields; each component build starts a fresh activity scope.
     */
    void inject(UserCertifiedActivity activity);
}
