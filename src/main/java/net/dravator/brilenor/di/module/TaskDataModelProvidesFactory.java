/*
 * Supplies TaskReportContract.Model by fetching a TaskStaffModel from modelProvider and passing it
 * through TaskDataModule.bindModel, which returns it unchanged. get only obtains the argument, and
 * proxyProvideModel performs the module call and the null check.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.TaskStaffModel;

public final class TaskDataModelProvidesFactory implements Factory<TaskReportContract.Model> {
    private final TaskDataModule module;
    private final Provider<TaskStaffModel> modelProvider;

    public TaskDataModelProvidesFactory(TaskDataModule module, Provider<TaskStaffModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static TaskDataModelProvidesFactory create(TaskDataModule module, Provider<TaskStaffModel> modelProvider) {
        return new TaskDataModelProvidesFactory(module, modelProvider);
    }

    /**
     * Callable without an instance when the caller already has the TaskStaffModel. A null model
     * gives a null bindModel result and so a NullPointerException.
     */
    public static TaskReportContract.Model proxyProvideModel(TaskDataModule module, TaskStaffModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskReportContract.Model get() {
        return proxyProvideModel(module, modelProvider.get());
    }
}
