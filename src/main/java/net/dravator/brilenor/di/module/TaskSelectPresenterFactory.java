/*
 * Supplies TaskSelectContract.Model for Dagger. get() calls providePresenter, which draws a
 * TaskSelectModel from modelProvider, passes it through TaskSelectModule.bindModel and throws
 * NullPointerException if the result is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.TaskSelectModel;

public final class TaskSelectPresenterFactory implements Factory<TaskSelectContract.Model> {
    private final TaskSelectModule module;

    private final Provider<TaskSelectModel> modelProvider;

    public TaskSelectPresenterFactory(TaskSelectModule module, Provider<TaskSelectModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public TaskSelectContract.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.bindModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TaskSelectPresenterFactory create(TaskSelectModule module, Provider<TaskSelectModel> modelProvider) {
        return new TaskSelectPresenterFactory(module, modelProvider);
    }

    /**
     * Takes the TaskSelectModel from the caller rather than from modelProvider, and applies the
     * same null check as providePresenter.
     */
    public static TaskSelectContract.Model proxyProvidePresenter(TaskSelectModule module, TaskSelectModel model) {
        return Preconditions.checkNotNull(
                module.bindModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskSelectContract.Model get() {
        return providePresenter();
    }
}
