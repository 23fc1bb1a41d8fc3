/*
 * Dagger component that injects a LiveDetailActivity from LoginModule and AppComponent's exposed
 * bindings, with activity-scoped objects shared within one component.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.LoginModule;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;

/**
 * A simple dagger2 component, use to inject {@link LiveDetailActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LiveDetailActivityInjector {

    /**
     * Dagger writes this method; it fills every injected field and method of the activity.
     */
    void injectMembers(LiveDetailActivity activity);
}
