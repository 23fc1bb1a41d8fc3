/*
 * Activity-scoped Dagger module that returns the FeedbackContract.View2 passed to its constructor
 * and exposes FeedbackModel as FeedbackContract.Model, so FeedbackModel must implement that
 * interface to compile.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.model.FeedbackModel;

@Module
public class SearchModule {
    private FeedbackContract.View2 view;

    public SearchModule(FeedbackContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    FeedbackContract.View2 getView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    FeedbackContract.Model provideModel(FeedbackModel feedbackModel) {
        return feedbackModel;
    }
}
