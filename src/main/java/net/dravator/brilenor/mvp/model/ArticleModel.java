/*
 * Forwards the long-article screen's requests for article detail, comment list, comment likes, new
 * comments and live operations to AppService, obtained from the inherited model on every call.
 * Each method passes its parameter object through unchanged and returns the service's Observable
 * as is, with no caching or transformation here. Gson and Application are held from construction
 * until onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

@ActivityScope
public class ArticleModel extends BaseModel implements LongArticleContract2.Model {
    private Gson gson;
    private Application application;


    /**
     * Passes the SDK config up to BaseModel; the model field used by every request method is not
     * declared in this class, so it comes from the superclass.
     */
    @Inject
    public ArticleModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<ResponseEntity<LongArticleData>> getLongArticleDetail(LongArticleDetailParam data) {
        return model.obtainService(AppService.class).getLongArticleDetails(data);
    }

    @Override
    public Observable<ResponseEntity<CommentListData>> getComments(CommentListParam data) {
        return model.obtainService(AppService.class).getCommentList(data);
    }

    /**
     * The result is CommentLikeResult itself, not wrapped in ResponseEntity like the detail and
     * comment-list calls.
     */
    @Override
    public Observable<CommentLikeResult> likeComment(CommentLikeParam data) {
        return model.obtainService(AppService.class).addLike(data);
    }

    @Override
    public Observable<ResponseEntity<Long>> postComment(CommentParam data) {
        return model.obtainService(AppService.class).addComment(data);
    }

    /**
     * Goes to collectionLive here, while LiveControlModel sends the same OperationLiveParam type
     * to closeLive and ArticlePublishModel to auditLive, so the endpoint depends on which model
     * the screen is wired to.
     */
    @Override
    public Observable<ResponseEntity> operateLive(OperationLiveParam data) {
        return model.obtainService(AppService.class).collectionLive(data);
    }
}
