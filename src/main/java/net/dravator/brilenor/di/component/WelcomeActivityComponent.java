/*
 * Activity-scoped Dagger component that injects WelcomeActivity with bindings from
 * SystemConfigModule and from the objects AppComponent exposes; Dagger generates the
 * implementation.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.SystemConfigModule;
import net.dravator.brilenor.mvp.ui.activity.WelcomeActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

@ActivityScope
@Component(modules = SystemConfigModule.class, dependencies = AppComponent.class)
public interface WelcomeActivityComponent {
    void inject(WelcomeActivity movieDetailActivity);
}
