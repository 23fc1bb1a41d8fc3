/*
 * Stores the HomeTaskListContract.View2 supplied at construction. getView returns it and bindModel
 * returns the injected UncompletedTaskModel unchanged, both under ActivityScope, and
 * ProvideToBeCompletedTaskViewFactory and ProvideToBeCompletedTaskModelFactory read them.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.UncompletedTaskModel;

/**
 * Binds the HomeTaskListContract view given at construction and its model.
 */
@Module
public class ToBeCompletedTaskModule {
    private HomeTaskListContract.View2 view;

    public ToBeCompletedTaskModule(HomeTaskListContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    HomeTaskListContract.View2 getView() {
        return view;
    }

    @Provides
    @ActivityScope
    HomeTaskListContract.Model bindModel(UncompletedTaskModel model) {
        return model;
    }
}
