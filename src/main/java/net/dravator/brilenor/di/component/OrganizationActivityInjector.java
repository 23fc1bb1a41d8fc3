/*
 * Activity-scoped Dagger component for OrganizationActivity; DashboardModule supplies its screen
 * bindings and AppComponent supplies the shared ones.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.DashboardModule;
import net.dravator.brilenor.mvp.ui.activity.OrganizationActivity;

/**
 * A simple dagger2 component, use to inject {@link OrganizationActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DashboardModule.class)
public interface OrganizationActivityInjector {

    void inject(OrganizationActivity activity);
}
