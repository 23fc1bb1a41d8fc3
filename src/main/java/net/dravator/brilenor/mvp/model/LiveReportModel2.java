/*
 * Bundles most live and report endpoints behind LiveContract.Model: listing, searching, detail,
 * comments, likes, audits, organisation users and home feeds. Injection supplies config, Gson and
 * Application, and the config goes to BaseModel. Every method looks up AppService through the
 * inherited model and returns that service's Observable without transforming it. The model keeps
 * no state between calls, so the presenter may call the methods in any order and owns subscription
 * and threading.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LiveContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgParam;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.PublishReportParam;
import net.dravator.brilenor.mvp.model.entity.live.SearchLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgReportParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.ReportNotPassOptions;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;

@FragmentScope
public class LiveReportModel2 extends BaseModel implements LiveContract.Model {

    private Gson gson;
    private Application application;

    /**
     * The config goes to BaseModel first, and only then are the other two values stored.
     */
    @Inject
    public LiveReportModel2(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown first, then Gson and Application references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * Returns a paged ListResponseEntity of Manuscript from AppService.getLiveList.
     */
    @Override
    public Observable<ListResponseEntity<Manuscript>> getLiveList(LiveListParam param) {
        return model.obtainService(AppService.class).getLiveList(param);
    }

    /**
     * Makes the same service call as getLiveList, so the only thing that can make the results
     * differ is the param's contents.
     */
    @Override
    public Observable<ListResponseEntity<Manuscript>> getRecentLives(LiveListParam param) {
        return model.obtainService(AppService.class).getLiveList(param);
    }


    /**
     * This also calls getLiveList, so any difference from the two methods above rests on the
     * LiveListParam values.
     */
    @Override
    public Observable<ListResponseEntity<Manuscript>> getHotLives(LiveListParam param) {
        return model.obtainService(AppService.class).getLiveList(param);
    }

    /**
     * From here through getScheduledLives, each method takes the same LiveListParam type but calls
     * its own AppService method: getReportList here, then getPersonalReportList, getSelfReportList
     * and getCollectionReportList.
     */
    @Override
    public Observable<ListResponseEntity<Manuscript>> getMyLives(LiveListParam param) {
        return model.obtainService(AppService.class).getReportList(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> getFollowedLives(LiveListParam param) {
        return model.obtainService(AppService.class).getPersonalReportList(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> getArchivedLives(LiveListParam param) {
        return model.obtainService(AppService.class).getSelfReportList(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> getScheduledLives(LiveListParam param) {
        return model.obtainService(AppService.class).getCollectionReportList(param);
    }

    /**
     * The result is nested twice, as ResponseEntity around AuditReportResponseEntity around
     * Manuscript, so callers unwrap two layers to reach items.
     */
    @Override
    public Observable<ResponseEntity<AuditReportResponseEntity<Manuscript>>> getAuditReports(AuditReportParam param) {
        return model.obtainService(AppService.class).getAuditReportList(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> searchLive(SearchLiveParam param) {
        return model.obtainService(AppService.class).searchLive(param);
    }

    /**
     * getLiveDetail and getLiveInfo share the LiveDetailParam type but reach different endpoints:
     * getLiveDetail here and getReportDetail below.
     */
    @Override
    public Observable<ResponseEntity<Manuscript>> getLiveDetail(LiveDetailParam param) {
        return model.obtainService(AppService.class).getLiveDetail(param);
    }

    @Override
    public Observable<ResponseEntity<Manuscript>> getLiveInfo(LiveDetailParam param) {
        return model.obtainService(AppService.class).getReportDetail(param);
    }

    /**
     * Goes to the same AppService.addLike call that CommentModel uses.
     */
    @Override
    public Observable<CommentLikeResult> likeComment(CommentLikeParam param) {
        return model.obtainService(AppService.class).addLike(param);
    }


    /**
     * submitLiveAction and cancelLiveAction both send a LiveListParam, to wantUse and shielding
     * respectively. Each returns an untyped ResponseEntity.
     */
    @Override
    public Observable<ResponseEntity> submitLiveAction(LiveListParam param) {
        return model.obtainService(AppService.class).wantUse(param);
    }

    @Override
    public Observable<ResponseEntity> cancelLiveAction(LiveListParam param) {
        return model.obtainService(AppService.class).shielding(param);
    }

    /**
     * Shares AppService.auditLive with LiveArticleModel.operateArticle.
     */
    @Override
    public Observable<ResponseEntity> operateLive(OperationLiveParam param) {
        return model.obtainService(AppService.class).auditLive(param);
    }

    /**
     * Sends an AuditWzzgParam to auditWzzgReport. The paired getAuditWzzgReports below lists
     * reports through a different param type.
     */
    @Override
    public Observable<ResponseEntity> auditWzzg(AuditWzzgParam param) {
        return model.obtainService(AppService.class).auditWzzgReport(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> getAuditWzzgReports(AuditWzzgReportParam param) {
        return model.obtainService(AppService.class).getWzzgAuditReportList(param);
    }


    /**
     * The only method here without a parameter. The options come back as ReportNotPassOptions,
     * with no ResponseEntity wrapper.
     */
    @Override
    public Observable<ReportNotPassOptions> getReportNotPassOptions() {
        return model.obtainService(AppService.class).getNotPassOptions();
    }

    /**
     * Uses the same addComment call as CommentModel and likewise returns a ResponseEntity holding
     * a Long.
     */
    @Override
    public Observable<ResponseEntity<Long>> postComment(CommentParam param) {
        return model.obtainService(AppService.class).addComment(param);
    }

    /**
     * Unlike CommentModel's version, this uses getCommentMore and returns a paged list of
     * Manuscript.CommentInfo.
     */
    @Override
    public Observable<ListResponseEntity<Manuscript.CommentInfo>> getCommentList(CommentListParam param) {
        return model.obtainService(AppService.class).getCommentMore(param);
    }

    @Override
    public Observable<ListResponseEntity<FindOrgApplicationData>> findOrgApplications(FindOrgApplicationParam param) {
        return model.obtainService(AppService.class).getFindOrgList(param);
    }

    /**
     * One call covers both adding and deleting, and AppService.addUser receives the param
     * unchanged.
     */
    @Override
    public Observable<ResponseEntity> addOrDeleteOrgUser(AddOrDelOrgUserParam param) {
        return model.obtainService(AppService.class).addUser(param);
    }

    @Override
    public Observable<ListResponseEntity<Manuscript>> getPublishedReports(PublishReportParam param) {
        return model.obtainService(AppService.class).gePublichReportList(param);
    }

    /**
     * Returns HomeOrgResponseEntity rather than the ListResponseEntity used by the other list
     * calls.
     */
    @Override
    public Observable<HomeOrgResponseEntity<Manuscript>> getHomeOrgManuscripts(HomeOrgParam param) {
        return model.obtainService(AppService.class).getHomeOrgList(param);
    }
}
