/*
 * Activity-scoped Dagger component joining MissVideoCallModule with AppComponent; its scope
 * matches the module's @ActivityScope bindings, as Dagger requires.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.di.module.MissVideoCallModule;
import net.dravator.brilenor.mvp.ui.activity.MissVideoCallActivity;

/**
 * Injects {@link MissVideoCallActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MissVideoCallModule.class)
public interface MissVideoCallActivityInjector {
    /**
     * Fills the activity's injected fields; the module's view and model are shared within one
     * component instance.
     */
    void inject(MissVideoCallActivity target);
}
