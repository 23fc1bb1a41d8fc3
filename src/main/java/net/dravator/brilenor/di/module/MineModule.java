/*
 * Fragment-scoped Dagger module that binds the UserInfoView passed in and offers UserModel2
 * through the UserInfoModel contract.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.model.UserModel2;

/**
 * Binds the screen's view and UserModel2 for its component.
 */
@Module
public class MineModule {
    private UserInfoContract.UserInfoView view;

    public MineModule(UserInfoContract.UserInfoView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    UserInfoContract.UserInfoView provideView() {
        return view;
    }

    /**
     * Returns the model unchanged as the interface type; FragmentScope must match the component
     * using this module, and one model is kept per component.
     */
    @Provides
    @FragmentScope
    UserInfoContract.UserInfoModel provideModel(UserModel2 model) {
        return model;
    }
}
