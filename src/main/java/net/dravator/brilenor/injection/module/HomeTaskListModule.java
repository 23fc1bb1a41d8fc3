/*
 * Supplies the home task list screen's Dagger bindings under ActivityScope: getView returns the
 * View2 given to the constructor, and providePresenter returns the injected UncompletedTaskModel
 * unchanged as HomeTaskListContract.Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.UncompletedTaskModel;

@Module
public class HomeTaskListModule {
    private HomeTaskListContract.View2 view;

    public HomeTaskListModule(HomeTaskListContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeTaskListContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    HomeTaskListContract.Model providePresenter(UncompletedTaskModel model) {
        return model;
    }
}
