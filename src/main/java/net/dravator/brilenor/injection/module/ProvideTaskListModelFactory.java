/*
 * Supplies TaskListContract.Model by fetching a TaskListModel from modelProvider and passing it to
 * TaskListModule.provideModel, whose result is returned after a null check. get only obtains the
 * argument, and proxyProvideModel holds the module call and the check.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.TaskListModel;

public final class ProvideTaskListModelFactory implements Factory<TaskListContract.Model> {
    private final TaskListModule module;
    private final Provider<TaskListModel> modelProvider;

    public ProvideTaskListModelFactory(TaskListModule module, Provider<TaskListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static ProvideTaskListModelFactory create(TaskListModule module, Provider<TaskListModel> modelProvider) {
        return new ProvideTaskListModelFactory(module, modelProvider);
    }

    /**
     * Static, so a caller holding a module and a TaskListModel can get the bound model directly. A
     * null result throws NullPointerException with this message.
     */
    public static TaskListContract.Model proxyProvideModel(TaskListModule module, TaskListModel model) {
        return Preconditions.checkNotNull(module.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskListContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
