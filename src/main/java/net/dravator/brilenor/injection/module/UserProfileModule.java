package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.UserPortraitModel;

/**
 * The model binding is backed by UserPortraitModel; both bindings are ActivityScope.
 */
@c.h_2
public class UserProfileModule {
    private UserProfileContract.View2 view;

    /**
     * A null view is accepted here and only surfaces through the view factory.
     */
    public UserProfileModule(UserProfileContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @c.i_2
    UserProfileContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @c.i_2
    UserProfileContract.Model providePresenter(UserPortraitModel model) {
        return model;
    }
}
