/*
 * Sends long-article edit requests. saveLongArticle goes to AppService.getLongArticle with a
 * LongArticleParam, and deleteLongArticle goes to AppService.getById with a
 * LongArticleDeleteParam. Both return a ResponseEntity of LongArticleData.
 * ArticleDeleteModelFactory builds instances of this class.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

@ActivityScope
public class LongArticleModel extends BaseModel implements LongArticleEditContract.Model {
    private Gson gson;
    private Application application;


    @Inject
    public LongArticleModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity<LongArticleData>> saveLongArticle(LongArticleParam data) {
        return model.obtainService(AppService.class).getLongArticle(data);
    }

    @Override
    public Observable<ResponseEntity<LongArticleData>> deleteLongArticle(LongArticleDeleteParam data) {
        return model.obtainService(AppService.class).getById(data);
    }
}
