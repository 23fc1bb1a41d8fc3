/*
 * Binds the PersonalOrgContract screen with ActivityScope: the View2 passed in is returned as is,
 * and a PersonalOrgModel is supplied wherever a PersonalOrgContract.Model is requested.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.PersonalOrgModel;

@Module
public class SubscribeModule {
    /**
     * Assigned only by the constructor and returned unchanged by provideView.
     */
    private PersonalOrgContract.View2 view;

    public SubscribeModule(PersonalOrgContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonalOrgContract.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonalOrgContract.Model providePresenter(PersonalOrgModel model) {
        return model;
    }
}
