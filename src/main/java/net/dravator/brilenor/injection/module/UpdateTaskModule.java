/*
 * Binds a constructor-supplied UpdateTaskContract.View2 and an injected TaskUpdateModel as the
 * update-task view and model, both activity-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.TaskUpdateModel;

@Module
public class UpdateTaskModule {
    private UpdateTaskContract.View2 contract;

    /**
     * The view is kept as given, null included; the view factory rejects null on lookup.
     */
    public UpdateTaskModule(UpdateTaskContract.View2 view) {
        contract = view;
    }

    @Provides
    @ActivityScope
    UpdateTaskContract.View2 provideContract() {
        return contract;
    }

    @Provides
    @ActivityScope
    UpdateTaskContract.Model provideModel(TaskUpdateModel model) {
        return model;
    }
}
