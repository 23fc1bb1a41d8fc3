/*
 * Supplies the personal-info view handed to the constructor, and an OrgUserModel obtained from the
 * graph, typed as the PersonalInfoModel contract.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.OrgUserModel;

@Module
public class FeedModule {
    private PersonalInfoContract.PersonalInfoView view;

    public FeedModule(PersonalInfoContract.PersonalInfoView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    PersonalInfoContract.PersonalInfoView getView(){
        return view;
    }

    @Provides
    @ActivityScope
    PersonalInfoContract.PersonalInfoModel bindPresenter(OrgUserModel model){
        // Pure upcast of the incoming OrgUserModel.
        return model;
    }
}
