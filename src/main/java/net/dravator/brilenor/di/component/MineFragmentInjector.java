/*
 * Fragment-scoped Dagger component that fills MineFragment's injected members from MineModule's
 * bindings and from what AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.MineModule;
import net.dravator.brilenor.mvp.ui.fragment.MineFragment;

/**
 * Injects {@link MineFragment}; built by {@link DaggerMineFragmentComponent}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = MineModule.class)
public interface MineFragmentInjector {

    /**
     * Build the component with a MineModule holding the view first; each built component keeps its
     * own fragment-scoped instances.
     */
    void inject(MineFragment fragment);
}
