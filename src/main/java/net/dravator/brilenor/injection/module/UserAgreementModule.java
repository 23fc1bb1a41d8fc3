/*
 * Supplies the user agreement screen's Dagger bindings under ActivityScope: getView returns the
 * View2 given to the constructor, and providePresenter returns the injected UserAgreementModel
 * unchanged as UserAgreementContract.Model.
 */
package net.dravator.brilenor.injection.module;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.model.UserAgreementModel;

@Module
public class UserAgreementModule {
    private UserAgreementContract.View2 view;

    public UserAgreementModule(UserAgreementContract.View2 view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    UserAgreementContract.View2 getView() {
        return view;
    }

    @ActivityScope
    @Provides
    UserAgreementContract.Model providePresenter(UserAgreementModel model) {
        return model;
    }
}
