/*
 * Dagger module for the LiveOperation contract: it returns the view passed in by its creator and
 * satisfies the LiveOperationModel contract with an ArticlePublishModel instance, both under
 * ActivityScope.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.ArticlePublishModel;

@Module
public class LiveOperationModule {

    /**
     * Assigned only in the constructor and returned as-is by getDelegate, null included.
     */
    private LiveOperationContract.LiveOperationView delegate;

    public LiveOperationModule(LiveOperationContract.LiveOperationView delegate) {
        this.delegate = delegate;
    }

    @Provides
    @ActivityScope
    LiveOperationContract.LiveOperationView getDelegate() {
        return delegate;
    }

    @Provides
    @ActivityScope
    LiveOperationContract.LiveOperationModel bindModel(ArticlePublishModel model) {
        return model;
    }


}
