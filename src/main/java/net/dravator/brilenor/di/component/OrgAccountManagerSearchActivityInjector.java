/*
 * Activity-scoped Dagger component for OrgAccountManagerSearchActivity; its bindings come from
 * OrgAccountEditModule plus the AppComponent it depends on.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.OrgAccountEditModule;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerSearchActivity;

/**
 * A simple dagger2 component, use to inject {@link OrgAccountManagerSearchActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrgAccountEditModule.class)
public interface OrgAccountManagerSearchActivityInjector {

    void inject(OrgAccountManagerSearchActivity activity);
}
