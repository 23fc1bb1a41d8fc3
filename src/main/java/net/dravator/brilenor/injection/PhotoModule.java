/*
 * Activity-scoped Dagger module that returns the PublishContract.View (not a View2) given at
 * construction and binds LiveModel as PublishContract.Model, so LiveModel must implement that
 * interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.LiveModel;

@Module
public class PhotoModule {
    private PublishContract.View view;

    public PhotoModule(PublishContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PublishContract.View getView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    PublishContract.Model provideModel(LiveModel liveModel) {
        return liveModel;
    }
}
