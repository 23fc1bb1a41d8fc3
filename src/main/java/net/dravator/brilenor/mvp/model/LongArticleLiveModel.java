/*
 * Supports a long-article live detail view: it loads the rich-text article detail, sends live
 * operations, and likes and posts comments. Each call obtains AppService from the inherited model
 * and returns its Observable unchanged. Gson and Application are kept from injection until
 * onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;
import net.dravator.brilenor.mvp.model.entity.report.RichTextLongArticleData;

/**
 * 长文直播详情
 */
@ActivityScope
public class LongArticleLiveModel extends BaseModel implements ArticleDetailContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public LongArticleLiveModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs before the two references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    @Override
    public Observable<ResponseEntity<RichTextLongArticleData>> getArticleDetail(LongArticleDetailParam param) {
        return model.obtainService(AppService.class).getRichTextLongArticle(param);
    }

    /**
     * Sent through auditLive, which is the same service call LiveManageModel.auditLive makes with
     * the same OperationLiveParam type.
     */
    @Override
    public Observable<ResponseEntity> operateLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).auditLive(param);
    }

    /**
     * The like result comes back as a CommentLikeResult directly, not inside ResponseEntity as the
     * other calls here do.
     */
    @Override
    public Observable<CommentLikeResult> likeComment(CommentLikeParam param) {
        return model.obtainService(AppService.class).addLike(param);
    }

    @Override
    public Observable<ResponseEntity<Long>> postComment(CommentParam param) {
        return model.obtainService(AppService.class).addComment(param);
    }

    /**
     * Cancelling goes through collectionLive, the same call LiveManageModel.collectLive uses, so
     * only the contents of the OperationLiveParam differ between the two requests.
     */
    @Override
    public Observable<ResponseEntity> cancelLiveOperation(OperationLiveParam param) {
        return model.obtainService(AppService.class).collectionLive(param);
    }
}
