/*
 * Binds the LongArticleEditContract screen with ActivityScope: the View2 given to the constructor
 * is returned as is, and a LongArticleModel satisfies requests for LongArticleEditContract.Model.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.LongArticleModel;

@Module
public class ShareModule {
    /**
     * Set once in the constructor; provideView hands back this exact reference.
     */
    private LongArticleEditContract.View2 view;

    public ShareModule(LongArticleEditContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LongArticleEditContract.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LongArticleEditContract.Model providePresenter(LongArticleModel model) {
        return model;
    }
}
