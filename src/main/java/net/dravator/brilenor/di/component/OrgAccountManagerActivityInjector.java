/*
 * Activity-scoped Dagger component for OrgAccountManagerActivity, drawing bindings from
 * OrgAccountModule and from whatever the AppComponent dependency exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.OrgAccountModule;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerActivity;

/**
 * A simple dagger2 component, use to inject {@link OrgAccountManagerActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrgAccountModule.class)
public interface OrgAccountManagerActivityInjector {

    /**
     * Call after building the component; scoped objects live as long as that component instance,
     * not the activity itself.
     */
    void inject(OrgAccountManagerActivity activity);
}
