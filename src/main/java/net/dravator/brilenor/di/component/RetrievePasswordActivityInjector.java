/*
 * Activity-scoped Dagger component for RetrievePasswordActivity, drawing bindings from
 * ResetPasswordModule and from what AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.ResetPasswordModule;
import net.dravator.brilenor.mvp.ui.activity.RetrievePasswordActivity;

/**
 * Injects {@link RetrievePasswordActivity}; built by {@link DaggerRetrievePasswordComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ResetPasswordModule.class)
public interface RetrievePasswordActivityInjector {

    /**
     * Sets the activity's injected members; a separate component build yields separate
     * activity-scoped instances.
     */
    void inject(RetrievePasswordActivity activity);
}
