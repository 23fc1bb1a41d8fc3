/*
 * Activity-scoped Dagger module that returns the CreateTaskContract.View2 passed to its
 * constructor and exposes TaskModel as CreateTaskContract.Model, so TaskModel must implement that
 * interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.TaskModel;

@Module
public class LiveModule {
    private CreateTaskContract.View2 view;

    public LiveModule(CreateTaskContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CreateTaskContract.View2 getView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    CreateTaskContract.Model provideModel(TaskModel taskModel) {
        return taskModel;
    }
}
