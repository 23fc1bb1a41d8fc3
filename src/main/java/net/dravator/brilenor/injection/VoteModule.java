/*
 * Binds the LongArticleContract2 screen with ActivityScope: the constructor's View2 is returned as
 * is, and an ArticleModel serves requests for LongArticleContract2.Model.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.ArticleModel;

@Module
public class VoteModule {
    /**
     * Set only in the constructor; provideView returns this reference.
     */
    private LongArticleContract2.View2 view;

    public VoteModule(LongArticleContract2.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LongArticleContract2.View2 provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LongArticleContract2.Model providePresenter(ArticleModel model) {
        return model;
    }
}
