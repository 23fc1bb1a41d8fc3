/*
 * Dagger component that injects FindOrgSearchFragment from TopicModule and AppComponent's exposed
 * bindings, with fragment-scoped objects kept for one component's lifetime.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.TopicModule;

/**
 * A simple dagger2 component, use to inject {@link net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TopicModule.class)
public interface FragmentInjector {

    /**
     * The parameter type is fully qualified because the fragment class is not imported here.
     */
    void injectMembers(net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment fragment);
}
