/*
 * Dagger component that injects a JoinOrgActivity using SubscribeModule and AppComponent's
 * provision methods, with activity-scoped bindings kept per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.SubscribeModule;
import net.dravator.brilenor.mvp.ui.activity.JoinOrgActivity;

/**
 * A simple dagger2 component, use to inject {@link JoinOrgActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SubscribeModule.class)
public interface JoinOrgActivityInjector {

    /**
     * The generated body populates the activity's injected members from this component's graph.
     */
    void injectMembers(JoinOrgActivity activity);
}
