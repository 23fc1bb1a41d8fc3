/*
 * Exposes a constructor-supplied UserRoleContract.View2 and an injected UserTagModel as the
 * user-role view and model, both activity-scoped.
 */
package net.dravator.brilenor.injection.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.UserTagModel;

@Module
public class UserRoleModule {
    private UserRoleContract.View2 contract;

    /**
     * Stored without a null check; the view factory rejects null when it reads provideContract.
     */
    public UserRoleModule(UserRoleContract.View2 view) {
        contract = view;
    }

    @Provides
    @ActivityScope
    UserRoleContract.View2 provideContract() {
        return contract;
    }

    @Provides
    @ActivityScope
    UserRoleContract.Model provideModel(UserTagModel model) {
        return model;
    }
}
