/*
 * A Dagger module that provides the view given to its constructor and exposes LiveReportModel2 as
 * LiveContract.Model, both in activity scope.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import net.dravator.brilenor.mvp.contract.LiveContract;
import net.dravator.brilenor.mvp.model.LiveReportModel2;

@Module
public class ViewModule {
    /**
     * Set once by the constructor; provideView returns this same object on every call.
     */
    private LiveContract.View2 view;

    public ViewModule(LiveContract.View2 view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    LiveContract.View2 provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    LiveContract.Model provideModel(LiveReportModel2 model) {
        return model;
    }
}
