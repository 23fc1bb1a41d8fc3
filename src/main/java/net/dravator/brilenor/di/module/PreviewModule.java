/*
 * Activity-scoped Dagger module that binds the LiveOperationView handed to its constructor and
 * ArticlePublishModel under the LiveOperationModel contract.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.ArticlePublishModel;

/**
 * Provides the long-article preview screen as the LiveOperationContract view and
 * ArticlePublishModel as its model.
 */
@Module
public class PreviewModule {
    private LiveOperationContract.LiveOperationView view;

    public PreviewModule(LiveOperationContract.LiveOperationView view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    LiveOperationContract.LiveOperationView provideView() {
        return view;
    }

    @Provides
    @ActivityScope
    LiveOperationContract.LiveOperationModel provideModel(ArticlePublishModel model) {
        return model;
    }
}
