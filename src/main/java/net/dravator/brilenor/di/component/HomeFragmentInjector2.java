/*
 * Declares a fragment-scoped Dagger component that injects SelectExecutorFragment, drawing shared
 * services from AppComponent and screen bindings from SelectExecutorModule; Dagger builds an
 * implementation from these annotations.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.SelectExecutorModule;
import net.dravator.brilenor.mvp.ui.fragment.SelectExecutorFragment;

/**
 * Injects {@link SelectExecutorFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = SelectExecutorModule.class)
public interface HomeFragmentInjector2 {
    void inject(SelectExecutorFragment fragment);
}
