/*
 * Holds the View2 given at construction and exposes it as an ActivityScope binding, along with a
 * LongArticleLiveModel recast as ArticleDetailContract.Model.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.LongArticleLiveModel;

@Module
public class ArticleDetailModule {

    private ArticleDetailContract.View2 source;


    public ArticleDetailModule(ArticleDetailContract.View2 source) {
        this.source = source;
    }
    @Provides
    @ActivityScope
    ArticleDetailContract.View2 getSource() {
        return source;
    }
    /**
     * Returns its argument unchanged, so only the declared type changes from the concrete model to
     * the contract interface.
     */
    @Provides
    @ActivityScope
    ArticleDetailContract.Model provideModel(LongArticleLiveModel model) {
        return model;
    }




}
