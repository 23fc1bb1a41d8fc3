/*
 * Dagger module for the UserInfo contract: it returns the view passed to its constructor and
 * satisfies UserInfoModel with a UserModel2, both marked FragmentScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.model.UserModel2;

@Module
public class UserInfoModule {

    private UserInfoContract.UserInfoView delegate;

    public UserInfoModule(UserInfoContract.UserInfoView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @FragmentScope
    UserInfoContract.UserInfoView getDelegate() {
        return delegate;
    }

    /**
     * Under FragmentScope, a component of that scope keeps one result of this method.
     */
    @Provides
    @FragmentScope
    UserInfoContract.UserInfoModel bindModel(UserModel2 model) {
        return model;
    }


}
