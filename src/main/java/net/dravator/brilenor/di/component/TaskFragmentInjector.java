/*
 * Fragment-scoped Dagger component that injects TaskFragment using TaskModule and the AppComponent
 * dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.TaskModule;
import net.dravator.brilenor.mvp.ui.fragment.TaskFragment;

/**
 * Injects {@link TaskFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TaskModule.class)
public interface TaskFragmentInjector {
    /**
     * Sets injected fields; scoped objects are reused within one component.
     */
    void inject(TaskFragment target);
}
