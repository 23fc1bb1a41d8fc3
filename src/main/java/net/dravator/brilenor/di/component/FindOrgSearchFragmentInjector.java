/*
 * Declares a fragment-scoped Dagger component that injects FindOrgSearchFragment, taking shared
 * services from AppComponent and screen bindings from TopicModule; FragmentComponentImpl in this
 * package implements it.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.TopicModule;
import net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment;

/**
 * A simple dagger2 component, use to inject {@link FindOrgSearchFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TopicModule.class)
public interface FindOrgSearchFragmentInjector {

    void inject(FindOrgSearchFragment fragment);
}
