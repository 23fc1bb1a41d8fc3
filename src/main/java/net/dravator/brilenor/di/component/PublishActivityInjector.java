/*
 * Activity-scoped Dagger component injecting PublishActivity from MapModule's bindings and what
 * AppComponent makes available.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.MapModule;
import net.dravator.brilenor.mvp.ui.activity.PublishActivity;

/**
 * A simple dagger2 component, use to inject {@link PublishActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MapModule.class)
public interface PublishActivityInjector {

    void inject(PublishActivity activity);
}
