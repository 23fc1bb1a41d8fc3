/*
 * Serves a manuscript detail screen by loading the manuscript header, fetching further comments,
 * and posting comments and likes. Each method passes its parameter directly to an AppService
 * endpoint obtained from the inherited model per call.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

@ActivityScope
public class LiveCommentModel extends BaseModel implements ManuscriptDetailContract.Model {
    private Gson gson;
    private Application application;


    @Inject
    public LiveCommentModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<ResponseEntity<Manuscript>> getManuscriptDetail(LiveDetailParam data) {
        return model.obtainService(AppService.class).getLiveDetailHead(data) ;
    }

    @Override
    public Observable<CommentLikeResult> likeComment(CommentLikeParam data) {
        return model.obtainService(AppService.class).addLike(data);
    }

    @Override
    public Observable<ResponseEntity<Long>> postComment(CommentParam data) {
        return model.obtainService(AppService.class).addComment(data);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript.CommentInfo>> getComments(CommentListParam data) {
        return model.obtainService(AppService.class).getCommentMore(data);
    }
}
