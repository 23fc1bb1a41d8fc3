/*
 * Holds the TaskReportContract.View given at construction. getView returns it and bindModel
 * returns the injected TaskStaffModel as is, both under FragmentScope, and the two factories in
 * this package call them.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.TaskStaffModel;

/**
 * Binds the TaskReportContract view given at construction and its model.
 */
@Module
public class TaskDataModule {
    private TaskReportContract.View view;

    public TaskDataModule(TaskReportContract.View view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    TaskReportContract.View getView() {
        return view;
    }

    @Provides
    @FragmentScope
    TaskReportContract.Model bindModel(TaskStaffModel model) {
        return model;
    }
}
