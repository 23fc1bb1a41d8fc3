/*
 * Handles keyword-matched comments and their notifications. Injection supplies config, Gson and
 * Application, and the config goes to BaseModel. Each contract method looks up AppService through
 * the inherited model and returns that service's Observable untouched. The four calls cover
 * listing comments, deleting one, updating the notification count and checking a comment. They
 * share no state beyond the stored references, so they may be called in any order.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommentCheckEntity;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CommentCheckParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentManagerDeleteParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;

@FragmentScope
public class CommentManagerModel extends BaseModel implements CommentCheckContract.Model {

    private Gson gson;
    private Application application;

    /**
     * Stores the injected values after BaseModel has received the config, since the superclass
     * call must come first.
     */
    @Inject
    public CommentManagerModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base teardown runs first, then the local references are cleared so the destroyed model
     * holds neither Gson nor the Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Returns a paged list wrapper of CommentData, fetched by AppService.getCommentManagerList
     * with the keyword param.
     */
    @Override
    public Observable<ListResponseEntity<CommentData>> getKeywordCommentList(NotifyKeyWordListParam param) {
        return model.obtainService(AppService.class).getCommentManagerList(param);
    }

    /**
     * The result is a bare BaseResponse with no payload, so callers can only read its status
     * fields.
     */
    @Override
    public Observable<BaseResponse> deleteComment(CommentManagerDeleteParam param) {
        return model.obtainService(AppService.class).deleteCommentId(param);
    }

    /**
     * Also yields a bare BaseResponse, and nothing is cached locally after the update.
     */
    @Override
    public Observable<BaseResponse> updateNotifyCount(NotifyUpdateNumParam param) {
        return model.obtainService(AppService.class).notifyUpdateNum(param);
    }

    /**
     * Unlike the other calls, this one returns CommentCheckEntity directly rather than a
     * BaseResponse or list wrapper.
     */
    @Override
    public Observable<CommentCheckEntity> checkComment(CommentCheckParam param) {
        return model.obtainService(AppService.class).checkComment(param);
    }

}
