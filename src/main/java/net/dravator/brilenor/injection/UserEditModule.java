/*
 * Dagger module for the UserEdit contract: it returns the view given to its constructor and
 * satisfies UserEditModel with a UserSettingsModel, both under ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserEditContract;
import net.dravator.brilenor.mvp.model.UserSettingsModel;

@Module
public class UserEditModule {

    private UserEditContract.UserEditView delegate;

    public UserEditModule(UserEditContract.UserEditView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    UserEditContract.UserEditView getDelegate() {
        return delegate;
    }

    /**
     * Dagger builds the UserSettingsModel first, and this returns it unchanged under the contract
     * type.
     */
    @Provides
    @ActivityScope
    UserEditContract.UserEditModel bindModel(UserSettingsModel model) {
        return model;
    }


}
