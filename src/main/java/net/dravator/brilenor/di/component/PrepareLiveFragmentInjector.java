/*
 * Fragment-scoped Dagger component that injects PrepareLiveFragment using HistoryModule's bindings
 * plus those AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.HistoryModule;
import net.dravator.brilenor.mvp.ui.fragment.PrepareLiveFragment;

/**
 * Injects the live-preparation fragment; DaggerPrepareLiveFragmentComponent is its written-out form.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = HistoryModule.class)
public interface PrepareLiveFragmentInjector {
    void inject(PrepareLiveFragment fragment);
}
