/*
 * Supplies ActivityScope bindings for UserContract: getView returns the constructor's View2, and
 * providePresenter returns the injected UserCertificationModel unchanged as UserContract.Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.UserCertificationModel;

@Module
public class UserModule {
    private UserContract.View2 view;

    public UserModule(UserContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    UserContract.Model providePresenter(UserCertificationModel model) {
        return model;
    }
}
