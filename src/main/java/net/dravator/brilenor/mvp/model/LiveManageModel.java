/*
 * Sends live-stream management actions (delete, collect, close, audit, pin to top), deletes and
 * fetches long articles, and changes a comment's type. Each method asks the inherited model for
 * AppService and returns that call's Observable with no operator added. Subscription, threading
 * and error handling therefore belong to the caller. Gson and Application are held from injection
 * and cleared in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentApproveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

/**
 * 直播管理model
 */
@FragmentScope
public class LiveManageModel extends BaseModel implements LongArticleManageContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public LiveManageModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then the Gson and Application references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * All five live operations share the OperationLiveParam type and a raw ResponseEntity result,
     * and only the chosen service method tells them apart.
     */
    @Override
    public Observable<ResponseEntity> deleteLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).deleteLive(param);
    }

    /**
     * Routes to collectionLive, which is the same service call that
     * LongArticleLiveModel.cancelLiveOperation uses.
     */
    @Override
    public Observable<ResponseEntity> collectLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).collectionLive(param);
    }

    /**
     * Ending a live maps to the service's closeLive call.
     */
    @Override
    public Observable<ResponseEntity> endLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).closeLive(param);
    }

    @Override
    public Observable<ResponseEntity> auditLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).auditLive(param);
    }

    @Override
    public Observable<ResponseEntity> topLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).topLive(param);
    }

    @Override
    public Observable<ResponseEntity> deleteLongArticle(LongArticleDeleteParam param) {
        return model.obtainService(AppService.class).deleteLongArticle(param);
    }

    /**
     * Unlike the operations above, this result is typed and carries LongArticleData inside
     * ResponseEntity.
     */
    @Override
    public Observable<ResponseEntity<LongArticleData>> getLongArticle(LongArticleParam param) {
        return model.obtainService(AppService.class).getLongArticle(param);
    }

    /**
     * Approval is sent as modifyCommentType, and this method adds nothing to the
     * CommentApproveParam it receives.
     */
    @Override
    public Observable<ResponseEntity> approveComment(CommentApproveParam param) {
        return model.obtainService(AppService.class).modifyCommentType(param);
    }


}
