/*
 * Offers a constructor-supplied TaskListContract.View2 and an injected TaskListModel as the
 * task-list view and model, both activity-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.TaskListModel;

@Module
public class TaskListModule {
    private TaskListContract.View2 contract;

    /**
     * There is no null check here, so a null view is returned as is by provideContract.
     */
    public TaskListModule(TaskListContract.View2 view) {
        contract = view;
    }

    @Provides
    @ActivityScope
    TaskListContract.View2 provideContract() {
        return contract;
    }

    @Provides
    @ActivityScope
    TaskListContract.Model provideModel(TaskListModel model) {
        return model;
    }
}
