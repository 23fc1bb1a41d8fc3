/*
 * Fragment-scoped Dagger component that injects TaskDataFragment from TaskDataModule and the
 * AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.di.module.TaskDataModule;
import net.dravator.brilenor.mvp.ui.fragment.TaskDataFragment;

/**
 * Injects {@link TaskDataFragment}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = TaskDataModule.class)
public interface TaskDataFragmentInjector {
    void inject(TaskDataFragment target);
}
