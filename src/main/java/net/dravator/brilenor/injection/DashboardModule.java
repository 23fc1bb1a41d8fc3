/*
 * Provides the user-info update screen's view, taken from the constructor, and presents a
 * UserInfoModel from the graph as the UserInfoUpdateModel contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.UserInfoModel;

@Module
public class DashboardModule {
    private UserInfoUpdateContract.UserInfoUpdateView view;

    public DashboardModule(UserInfoUpdateContract.UserInfoUpdateView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    UserInfoUpdateContract.UserInfoUpdateView getView(){
        // No check happens here; a null view only fails when DashboardViewFactory asks for it.
        return view;
    }

    @Provides
    @ActivityScope
    UserInfoUpdateContract.UserInfoUpdateModel bindPresenter(UserInfoModel model){
        return model;
    }
}
