/*
 * Keeps the HomeTaskContract.View2 passed to its constructor. getView returns it and bindModel
 * returns the injected HomeTaskModel unchanged, both as FragmentScope bindings read by the
 * factories in this package.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.HomeTaskModel;

/**
 * Binds the HomeTaskContract view given at construction and its model.
 */
@Module
public class TaskModule {
    private HomeTaskContract.View2 view;

    public TaskModule(HomeTaskContract.View2 view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    HomeTaskContract.View2 getView() {
        return view;
    }

    @Provides
    @FragmentScope
    HomeTaskContract.Model bindModel(HomeTaskModel model) {
        return model;
    }
}
