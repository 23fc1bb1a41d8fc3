package net.dravator.brilenor.injection;

import c.h_2;
import c.i_2;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.LongArticleLiveModel;

@h_2
public class ArticleDetailModule {

    private ArticleDetailContract.View2 source;


    public ArticleDetailModule(ArticleDetailContract.View2 source) {
        this.source = source;
    }
    @i_2
    @ActivityScope
    ArticleDetailContract.View2 getSource() {
        return source;
    }
    @i_2
    @ActivityScope
    ArticleDetailContract.Model provideModel(LongArticleLiveModel model) {
        return model;
    }




}
