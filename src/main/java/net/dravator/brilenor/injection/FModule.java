/*
 * Keeps the TaskSelectContract.View2 given at construction. provideView returns it and
 * provideModel returns the injected TaskSelectModel as is, both as ActivityScope bindings used by
 * FViewFactory and FPresenterFactory in this package.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.TaskSelectModel;

/**
 * Binds the screen's view and TaskSelectModel for its component.
 */
@Module
public class FModule {
    private TaskSelectContract.View2 view;

    public FModule(TaskSelectContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    TaskSelectContract.View2 provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    TaskSelectContract.Model provideModel(TaskSelectModel model) {
        return model;
    }
}
