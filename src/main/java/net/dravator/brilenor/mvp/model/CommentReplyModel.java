/*
 * Supplies three comment-notification calls: fetching received comments, updating the notification
 * count and sending a comment. Each method obtains AppService from the inherited model and returns
 * that call's Observable unchanged, so subscription, threading and error handling are left to the
 * caller. The injected Gson and Application are held until onDestroy clears them.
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

import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.ReceivedCommentsParam;

@ActivityScope
public class CommentReplyModel extends BaseModel implements CommentNotifyContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public CommentReplyModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;

    }

    /**
     * The base cleanup runs first, and then this instance drops its own references to Gson and
     * Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Maps to the service's getRevertCommentList call, and the list arrives wrapped in
     * ResponseEntity with no filtering or mapping applied here.
     */
    @Override
    public Observable<ResponseEntity<List<ReceivedCommentData>>> getReceivedComments(ReceivedCommentsParam param) {
        return model.obtainService(AppService.class).getRevertCommentList(param);
    }

    @Override
    public Observable<BaseResponse> updateNotifyNum(NotifyUpdateNumParam param) {
        return model.obtainService(AppService.class).notifyUpdateNum(param);
    }

    /**
     * Posts through the same addComment call as LongArticleLiveModel.postComment, and the Long in
     * the response reaches the caller untouched.
     */
    @Override
    public Observable<ResponseEntity<Long>> sendComment(CommentParam param) {
        return model.obtainService(AppService.class).addComment(param);
    }
}
