/*
 * Loads the detail of a long article and applies an operation to it, implementing
 * LongArticleContract.Model. Config, Gson and Application arrive by injection, and the config goes
 * to BaseModel. Both methods look up AppService through the inherited model and return that
 * service Observable directly. Nothing is stored between calls, so their order is free.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

@ActivityScope
public class LiveArticleModel extends BaseModel implements LongArticleContract.Model {

    private Gson gson;
    private Application application;

    /**
     * Calls the superclass with the config first, then keeps Gson and Application.
     */
    @Inject
    public LiveArticleModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown first, then both references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Goes through AppService.auditLive, the same call LiveReportModel2.operateLive makes. The raw
     * ResponseEntity carries no typed payload.
     */
    @Override
    public Observable<ResponseEntity> operateArticle(OperationLiveParam param) {
        return model.obtainService(AppService.class).auditLive(param);
    }

    /**
     * The detail comes back as ResponseEntity of LongArticleData, fetched by
     * AppService.getLongArticleDetails.
     */
    @Override
    public Observable<ResponseEntity<LongArticleData>> getArticleDetail(LongArticleDetailParam param) {
        return model.obtainService(AppService.class).getLongArticleDetails(param);
    }

}
