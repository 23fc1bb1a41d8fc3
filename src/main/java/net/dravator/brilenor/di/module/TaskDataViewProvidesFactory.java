/*
 * Returns the TaskReportContract.View held by TaskDataModule. get delegates to proxyProvideView,
 * which does the module read and the null check.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.TaskReportContract;

public final class TaskDataViewProvidesFactory implements Factory<TaskReportContract.View> {
    private final TaskDataModule module;

    public TaskDataViewProvidesFactory(TaskDataModule module) {
        this.module = module;
    }

    public static TaskDataViewProvidesFactory create(TaskDataModule module) {
        return new TaskDataViewProvidesFactory(module);
    }

    /**
     * Static, so a caller holding only the module can get the view. A null stored view throws
     * NullPointerException.
     */
    public static TaskReportContract.View proxyProvideView(TaskDataModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskReportContract.View get() {
        return proxyProvideView(module);
    }
}
