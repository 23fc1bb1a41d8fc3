/*
 * Supplies Dagger bindings under FragmentScope rather than ActivityScope: getView returns the
 * View2 handed to the constructor, and providePresenter returns the injected HomeTaskModel
 * unchanged as HomeTaskContract.Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.HomeTaskModel;

@Module
public class HomeTaskModule {
    private HomeTaskContract.View2 view;

    public HomeTaskModule(HomeTaskContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    HomeTaskContract.View2 getView() {
        return view;
    }

    @FragmentScope
    @Provides
    HomeTaskContract.Model providePresenter(HomeTaskModel model) {
        return model;
    }
}
