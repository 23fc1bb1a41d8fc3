/*
 * Activity-scoped Dagger component for TaskDetailAndDataActivity, with bindings from
 * UpdateTaskModule and from what AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.module.UpdateTaskModule;
import net.dravator.brilenor.mvp.ui.activity.TaskDetailAndDataActivity;

/**
 * Injects {@link TaskDetailAndDataActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = UpdateTaskModule.class)
public interface TaskDetailAndDataActivityInjector {
    /**
     * Fills injected members; each new component yields its own activity-scoped objects.
     */
    void inject(TaskDetailAndDataActivity target);
}
