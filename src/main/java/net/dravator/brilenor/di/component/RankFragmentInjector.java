/*
 * Fragment-scoped Dagger component wiring RankFragment with RankModule's bindings and those
 * AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.RankModule;
import net.dravator.brilenor.mvp.ui.fragment.RankFragment;

/**
 * Injects {@link RankFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = RankModule.class)
public interface RankFragmentInjector {
    /**
     * Populates injected members; build the component with an AppComponent first.
     */
    void inject(RankFragment fragment);
}
