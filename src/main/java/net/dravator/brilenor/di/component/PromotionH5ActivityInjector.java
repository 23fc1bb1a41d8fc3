/*
 * Activity-scoped Dagger component for PromotionH5Activity, with bindings from LiveModule2 and
 * from the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.LiveModule2;
import net.dravator.brilenor.mvp.ui.activity.PromotionH5Activity;

/**
 * Injects {@link PromotionH5Activity}; built by {@link DaggerPromotionH5ActivityComponent}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LiveModule2.class)
public interface PromotionH5ActivityInjector {

    /**
     * Populates the activity's injected fields; build the component with an AppComponent instance
     * first.
     */
    void inject(PromotionH5Activity activity);
}
