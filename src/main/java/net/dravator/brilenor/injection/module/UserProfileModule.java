/*
 * Supplies ActivityScope bindings for UserProfileContract: getView returns the View2 given to the
 * constructor, and providePresenter returns the injected UserPortraitModel unchanged as the
 * contract's Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.UserPortraitModel;

@Module
public class UserProfileModule {
    private UserProfileContract.View2 view;

    public UserProfileModule(UserProfileContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserProfileContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    UserProfileContract.Model providePresenter(UserPortraitModel model) {
        return model;
    }
}
