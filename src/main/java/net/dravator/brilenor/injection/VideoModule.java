/*
 * Activity-scoped Dagger module that returns the GuidePageContract.View2 passed to its constructor
 * and exposes GuidePageModel as GuidePageContract.Model, which compiles only if GuidePageModel
 * implements that interface.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.model.GuidePageModel;

@Module
public class VideoModule {
    /**
     * Set once by the constructor and never reassigned.
     */
    private GuidePageContract.View2 view;

    public VideoModule(GuidePageContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    GuidePageContract.View2 getView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    GuidePageContract.Model provideModel(GuidePageModel guidePageModel) {
        return guidePageModel;
    }
}
