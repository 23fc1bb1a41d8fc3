/*
 * Dagger component that injects a HomeFragment from SearchModule2 and AppComponent's exposed
 * bindings, with fragment-scoped objects reused within one component.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.SearchModule2;
import net.dravator.brilenor.mvp.ui.fragment.HomeFragment;

/**
 * A simple dagger2 component, use to inject {@link HomeFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = SearchModule2.class)
public interface HomeFragmentInjector {

    /**
     * Dagger generates this method, which assigns the fragment's injected fields and calls its
     * injected methods.
     */
    void injectMembers(HomeFragment fragment);
}
