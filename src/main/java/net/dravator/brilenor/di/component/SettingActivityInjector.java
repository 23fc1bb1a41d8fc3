/*
 * Activity-scoped Dagger component for SettingActivity; SettingModule supplies its screen bindings
 * and AppComponent the shared ones.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.SettingModule;
import net.dravator.brilenor.mvp.ui.activity.SettingActivity;

/**
 * Injects {@link SettingActivity}; built by {@link DaggerSettingComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = SettingModule.class)
public interface SettingActivityInjector {

    /**
     * Sets injected fields; each component build starts a fresh activity scope.
     */
    void inject(SettingActivity activity);
}
