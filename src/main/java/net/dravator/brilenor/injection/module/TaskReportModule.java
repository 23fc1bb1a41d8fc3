/*
 * Exposes the task-report view given at construction and an injected TaskStaffModel as that
 * contract's view and model, both fragment-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.TaskStaffModel;

@Module
public class TaskReportModule {
    private TaskReportContract.View contract;

    public TaskReportModule(TaskReportContract.View view) {
        this.contract = view;
    }

    @Provides
    @FragmentScope
    TaskReportContract.View provideContract() {
        return contract;
    }

    /**
     * The TaskStaffModel is passed back untouched, so it must implement TaskReportContract.Model.
     */
    @Provides
    @FragmentScope
    TaskReportContract.Model provideModel(TaskStaffModel model) {
        return model;
    }
}
