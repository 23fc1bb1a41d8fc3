/*
 * Handles the draft list and draft removal for the draft contract. Each operation forwards its
 * parameter object to one AppService call, taken from the inherited model field, and hands back
 * the resulting Observable. Gson and Application are injected and held but not read by these
 * methods, and onDestroy releases them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommonIdParam;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;

@ActivityScope
public class DraftModel extends BaseModel implements DraftContract.Model {

    private Gson gson;

    private Application application;

    /**
     * AppConfig is passed to BaseModel, which supplies the model field that every request below
     * goes through.
     */
    @Inject
    public DraftModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs before the references are nulled, so any base teardown still
        // sees a fully built object.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<ResponseEntity<List<DraftData>>> getDraftList(SimpleListParam paramIndex) {
        // The SimpleListParam goes straight to getDrafts, and the list arrives wrapped in
        // ResponseEntity with no filtering here.
        return model.obtainService(AppService.class).getDrafts(paramIndex);
    }

    @Override
    public Observable<BaseResponse> deleteDraft(CommonIdParam idParam) {
        // deleteArticleDraft receives only the CommonIdParam, and the caller gets the plain
        // BaseResponse without any data payload.
        return model.obtainService(AppService.class).deleteArticleDraft(idParam);
    }

    @Override
    public Observable<ResponseEntity<LongArticleData>> deleteLongArticle(LongArticleDeleteParam longArticleDataParam) {
        // Calls the service's getById with the LongArticleDeleteParam and passes the
        // LongArticleData response through as is.
        return model.obtainService(AppService.class).getById(longArticleDataParam);
    }
}
