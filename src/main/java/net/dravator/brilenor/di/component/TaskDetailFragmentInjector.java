/*
 * Fragment-scoped Dagger component wiring TaskDetailFragment with TaskDetailModule's bindings plus
 * AppComponent's.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.TaskDetailModule;
import net.dravator.brilenor.mvp.ui.fragment.TaskDetailFragment;

/**
 * Injects {@link TaskDetailFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TaskDetailModule.class)
public interface TaskDetailFragmentInjector {
    void inject(TaskDetailFragment target);
}
