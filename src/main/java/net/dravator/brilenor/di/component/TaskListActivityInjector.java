/*
 * Activity-scoped Dagger component for TaskListActivity, drawing bindings from TaskListModule and
 * from what AppComponent makes available.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.TaskListModule;
import net.dravator.brilenor.mvp.ui.activity.TaskListActivity;

/**
 * Injects {@link TaskListActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = TaskListModule.class)
public interface TaskListActivityInjector {
    void inject(TaskListActivity target);
}
