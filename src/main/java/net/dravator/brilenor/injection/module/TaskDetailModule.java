/*
 * Binds a constructor-supplied TaskDetailContract.View2 and an injected TaskDetailModel as the
 * task-detail view and model, both fragment-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.model.TaskDetailModel;

@Module
public class TaskDetailModule {
    /**
     * Set only in the constructor. It may hold null, which the view factory rejects on lookup.
     */
    private TaskDetailContract.View2 contract;

    public TaskDetailModule(TaskDetailContract.View2 view) {
        this.contract = view;
    }

    @Provides
    @FragmentScope
    TaskDetailContract.View2 provideContract() {
        return contract;
    }

    @Provides
    @FragmentScope
    TaskDetailContract.Model provideModel(TaskDetailModel model) {
        return model;
    }
}
