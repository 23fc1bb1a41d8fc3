package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.UserTagModel;

/**
 * Binds the UserRoleContract view given at construction and its model.
 */
@Module
public class SelectTaskExecutorsModule {
    private UserRoleContract.View2 view;

    public SelectTaskExecutorsModule(UserRoleContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    UserRoleContract.View2 getView() {
        return view;
    }

    @Provides
    @ActivityScope
    UserRoleContract.Model bindModel(UserTagModel model) {
        return model;
    }
}
