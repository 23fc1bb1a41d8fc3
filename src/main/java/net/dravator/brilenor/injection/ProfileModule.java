/*
 * Binds the LiveListContract screen with ActivityScope: the View2 from the constructor is returned
 * as is, and a LiveHistoryModel serves requests for LiveListContract.Model.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.mvp.model.LiveHistoryModel;

@Module
public class ProfileModule {
    /**
     * Set only by the constructor; provideView returns this reference.
     */
    private LiveListContract.View2 view;

    public ProfileModule(LiveListContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LiveListContract.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LiveListContract.Model providePresenter(LiveHistoryModel model) {
        return model;
    }
}
