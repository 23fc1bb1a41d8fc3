/*
 * Activity-scoped Dagger component that injects UserAgreementActivity from UserAgreementModule and
 * from whatever AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.UserAgreementModule;
import net.dravator.brilenor.mvp.ui.activity.UserAgreementActivity;

/**
 * Injects {@link UserAgreementActivity}; built by {@link UserAgreementComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserAgreementModule.class)
public interface UserAgreementActivityInjector {

    void inject(UserAgreementActivity activity);
}
