/*
 * Wraps the comment endpoints for a single item: liking a comment, posting one and loading the
 * comment list. Injection passes config, Gson and Application in, with the config going to
 * BaseModel. Each method fetches AppService through the inherited model and returns that call's
 * Observable unchanged, leaving threading and errors to the subscriber. The methods share no
 * state.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

@ActivityScope
public class CommentModel extends BaseModel implements CommentContract.Model {

    private Gson gson;
    private Application application;

    /**
     * The super call must run first, before the fields are assigned.
     */
    @Inject
    public CommentModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, then the two references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Returns CommentLikeResult directly, not inside a ResponseEntity.
     */
    @Override
    public Observable<CommentLikeResult> likeComment(CommentLikeParam param) {
        return model.obtainService(AppService.class).addLike(param);
    }

    /**
     * Posting returns a ResponseEntity holding a Long value from AppService.addComment.
     */
    @Override
    public Observable<ResponseEntity<Long>> postComment(CommentParam param) {
        return model.obtainService(AppService.class).addComment(param);
    }

    /**
     * The list arrives as a single ResponseEntity around CommentListData, not as the paged
     * ListResponseEntity used in other models.
     */
    @Override
    public Observable<ResponseEntity<CommentListData>> getCommentList(CommentListParam param) {
        return model.obtainService(AppService.class).getCommentList(param);
    }

}
