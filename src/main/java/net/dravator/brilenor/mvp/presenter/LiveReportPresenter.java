/*
 * Presenter that loads paged lists of live items and reports from the model and sends the results
 * to the view. It also handles audits, comments, likes, the not-pass reasons and joining an
 * organisation. Most requests use RetryWithDelay(3, 2), run on the io scheduler and deliver on the
 * main thread. The list loaders share one `page` counter, and the two manuscript pipelines share
 * one `reportIds` set that drops items already delivered. A location lookup in startLocation feeds
 * loadOrgApplications through the hasApplied flag. Some pipelines end with the view's lifecycle,
 * while others use the caller's observer or bind to nothing.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.PresenterScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LiveContract;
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

/**
 * One instance per presenter scope, so the paging counters and the dedupe set persist across every
 * load call made on it until it is discarded.
 */
@PresenterScope
public class LiveReportPresenter extends BasePresenter<LiveContract.Model, LiveContract.View2> {

    private RxErrorHandler errorHandler;
    private Application application;
    /**
     * Current page for all the list loaders at once. Each loader sets it to 1 on a reset and adds
     * 1 otherwise, so after a reset three further calls request pages 2, 3 and 4, whichever
     * loaders make them.
     */
    private int page;
    private AppCache dataManager;
    /**
     * Last successful audit response. loadAuditReports sends its live and report parameters back
     * with the next non-reset request.
     */
    private AuditReportResponseEntity auditResponse;
    /**
     * Comment page counter. It starts at 2 and is only ever incremented, by loadComments, so the
     * first call asks for page 2 and the next for page 3.
     */
    private int commentPage = 2;

    /**
     * Keys of items already passed to the view by handleManuscriptList or handleHomeOrgList. It is
     * cleared only when one of them runs a refresh.
     */
    private HashSet<Long> reportIds;

    /**
     * Built by injection. The dedupe set is created empty here, so the first list load admits
     * every item.
     */
    @Inject
    public LiveReportPresenter(LiveContract.Model model, LiveContract.View2 rootView,
                               RxErrorHandler errorHandler, Application application,
                               AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;

        this.reportIds = new HashSet<>();
    }

    /**
     * After the base detach, drops this presenter's references to the error handler, cache and
     * application.
     */
    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        dataManager = null;
        application = null;
    }

    /**
     * Requests type-1 lives for the logged-in user and company, 10 per page with sort 1. The
     * province comes from the application's current location, and the response goes through
     * handleManuscriptList.
     */
    public void loadLiveList(boolean pullToRefresh) {
        // A true flag restarts at page 1, and false continues from the shared counter; a counter
        // at 3 becomes 4.
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setType(1);

        // With no location fix yet, an empty province is sent instead of reading from a null
        // location.
        if (((MainApplication) application).getLocation() == null) {
            param.setProvince("");
        } else {
            param.setProvince(((MainApplication) application).getLocation().getProvince());
        }

        handleManuscriptList(model.getLiveList(param), pullToRefresh, 10);
    }

    /**
     * Uses HomeOrgParam, which takes setCount instead of setPageCount, and goes through
     * handleHomeOrgList. needType decides whether the view is told the response's report type.
     */
    public void loadHomeOrgList(boolean pullToRefresh, int reportType, boolean needType) {
        page = pullToRefresh ? 1 : page + 1;
        HomeOrgParam param = new HomeOrgParam();
        param.setPage(page);
        param.setCount(10);
        param.setReportType(reportType);
        handleHomeOrgList(model.getHomeOrgManuscripts(param), pullToRefresh, needType);
    }

    /**
     * Same request as loadLiveList but with type 2, sent through getRecentLives.
     */
    public void loadRecentLives(boolean pullToRefresh) {
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setType(2);

        if (((MainApplication) application).getLocation() == null) {
            param.setProvince("");
        } else {
            param.setProvince(((MainApplication) application).getLocation().getProvince());
        }

        handleManuscriptList(model.getRecentLives(param), pullToRefresh, 10);
    }

    /**
     * Same request as loadLiveList but with type 3, sent through getHotLives.
     */
    public void loadHotLives(boolean pullToRefresh) {
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setType(3);

        if (((MainApplication) application).getLocation() == null) {
            param.setProvince("");
        } else {
            param.setProvince(((MainApplication) application).getLocation().getProvince());
        }

        handleManuscriptList(model.getHotLives(param), pullToRefresh, 10);
    }

    /**
     * Reports for one live, with no user, company or province set. reverseSort picks sort 2,
     * otherwise 1.
     */
    public void loadLiveReports(long liveId, boolean pullToRefresh, boolean reverseSort) {
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(reverseSort ? 2 : 1);
        param.setLiveId(liveId);
        handleManuscriptList(model.getMyLives(param), pullToRefresh, 10);
    }

    /**
     * Same as the three-argument overload, but also passes pageTable to the request.
     */
    public void loadLiveReports(long liveId, boolean pullToRefresh, boolean reverseSort, int pageTable) {
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(reverseSort ? 2 : 1);
        param.setLiveId(liveId);
        param.setPageTable(pageTable);
        handleManuscriptList(model.getMyLives(param), pullToRefresh, 10);
    }

    /**
     * When the requested user is the logged-in user, company id 0 is sent; otherwise publishOrgId
     * is sent. For example, if the logged-in id is 42, asking for user 42 sends 0.
     */
    public void loadUserLives(long userId, long publishOrgId, boolean pullToRefresh) {
        page = pullToRefresh ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(userId);
        if (userId == ((MainApplication) MainApplication.getInstance()).getUserInfo().id) {
            param.setCompanyId(0l);
        } else {
            param.setCompanyId(publishOrgId);
        }
        handleManuscriptList(model.getFollowedLives(param), pullToRefresh, 10);
    }

    /**
     * A true loadMore sets the page to 1 and is passed on as the refresh flag. The company rule
     * matches loadUserLives, and the request goes to getArchivedLives.
     */
    public void loadUserReports(long userId, long publishOrgId, boolean loadMore) {
        page = loadMore ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(userId);
        if (userId == ((MainApplication) MainApplication.getInstance()).getUserInfo().id) {
            param.setCompanyId(0l);
        } else {
            param.setCompanyId(publishOrgId);
        }
        handleManuscriptList(model.getArchivedLives(param), loadMore, 10);
    }

    /**
     * Lists the logged-in user's collections with company id 0. True resets to page 1.
     */
    public void loadMyLives(boolean loadMore) {
        page = loadMore ? 1 : page + 1;
        LiveListParam param = new LiveListParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(0l);

        handleManuscriptList(model.getScheduledLives(param), loadMore, 10);
    }

    /**
     * Search with 20 results per page. Type 9 maps to request type 1 and any other value to 2, so
     * 9 gives 1 and 3 gives 2. The page size of 20 is also passed on, so the pipeline stamps
     * pagecount 20 on the result.
     */
    public void searchLives(boolean loadMore, String key, int type) {
        page = loadMore ? 1 : page + 1;
        SearchLiveParam param = new SearchLiveParam();
        param.setKey(key);
        param.setPage(page);
        param.setPageCount(20);
        param.setType(type == 9 ? 1 : 2);

        if (((MainApplication) application).getLocation() == null) {
            param.setProvince("");
        } else {
            param.setProvince(((MainApplication) application).getLocation().getProvince());
        }

        handleManuscriptList(model.searchLive(param), loadMore, 20);
    }

    /**
     * Published reports for the given reporter, track and rule ids, 10 per page, through the
     * shared manuscript pipeline.
     */
    public void publishReport(boolean loadMore, long reporterId, long trackId, long reportRule) {
        page = loadMore ? 1 : page + 1;
        PublishReportParam param = new PublishReportParam(reporterId, trackId, reportRule);
        param.setPage(page);
        param.setPageCount(10);
        handleManuscriptList(model.getPublishedReports(param), loadMore, 10);
    }

    /**
     * Audit list with its own pipeline: no dedupe and no timeout. More pages are assumed when a
     * full page of 10 items arrives.
     */
    public void loadAuditReports(boolean loadMore) {
        page = loadMore ? 1 : page + 1;
        AuditReportParam param = new AuditReportParam();
        param.setPage(page);
        param.setPageCount(10);
        param.setSort(1);
        // Only a follow-on page echoes the previous response's parameters. A reset sends none, so
        // the server starts fresh.
        if (auditResponse != null && !loadMore) {
            param.setLiveParam(auditResponse.getLiveParam());
            param.setReportParam(auditResponse.getReportParam());
        }
        model.getAuditReports(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(responseEntity -> {
                    // A null response, failure, null data, or a null or empty list is filtered
                    // out. The message is shown if it is non-empty, a reset asks for the empty
                    // layout, and the view's flags are updated.
                    if (responseEntity == null || !responseEntity.isSucc() || responseEntity.data == null
                        || responseEntity.data.getList() == null
                        || responseEntity.data.getList().size() == 0) {
                        // When the entity is null, the generic request-failed string is used;
                        // otherwise the server's errMsg is used, and an empty errMsg shows no
                        // toast.
                        String type = responseEntity == null ? application.getString(R.string.data_request_fail)
                                : responseEntity.errMsg;
                        if (!TextUtils.isEmpty(type)) {
                            HToast.showShort(type);
                        }
                        if (loadMore) {
                            view.initEmptyLayout();
                        }
                        view.onFlagsChanged(loadMore, responseEntity.isSucc());
                        return false;
                    }
                    return true;
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseEntity<AuditReportResponseEntity<Manuscript>>) object);
                    }

                    public void handleResult(ResponseEntity<AuditReportResponseEntity<Manuscript>> result) {
                        // Stored before the view is updated, so the next non-reset call can send
                        // this response's parameters.
                        auditResponse = result.data;
                        // The more-pages flag is true only for a full page; 10 items gives true
                        // and 7 gives false.
                        view.onManuscriptsLoaded(result.data.getList(),
                                loadMore, result.data.getList().size() >= 10);
                    }

                    // Errors get no view callback here; the doFinally step still hides the loading
                    // indicator.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * The caller's observer receives only responses that are non-null, successful and carry data.
     * The chain is not bound to the view's lifecycle.
     */
    public void loadLiveDetail(long liveId, Observer observer) {
        LiveDetailParam param = new LiveDetailParam();
        param.setId(liveId);
        model.getLiveDetail(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> result != null && result.isSucc() && result.data != null)
                .subscribe(observer);
    }

    /**
     * Same as loadLiveDetail, but looks up by report id through getLiveInfo.
     */
    public void loadReportDetail(long reportId, Observer observer) {
        LiveDetailParam param = new LiveDetailParam();
        param.setReportId(reportId);
        model.getLiveInfo(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> result != null && result.isSucc() && result.data != null)
                .subscribe(observer);
    }

    /**
     * Shared pipeline for manuscript lists. It retries, applies a 30-second timeout placed after
     * the retries so it spans every attempt, and ends when the fragment is destroyed. It then
     * filters failures, removes already-delivered items, and delivers with counts and a home-load
     * analytics result.
     */
    private void handleManuscriptList(Observable<ListResponseEntity<Manuscript>> observable,
                                      boolean pullToRefresh,
                                      int pageCount) {
        observable.retryWhen(new RetryWithDelay(3, 2))
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(listEntity -> {
                    // A failed or empty-data response is stopped here. The view's flags are
                    // updated and a "false" home load is recorded.
                    if (listEntity == null || !listEntity.isSucc() || listEntity.data == null) {
                        view.onFlagsChanged(pullToRefresh, listEntity.isSucc());
                        trackHomeLoad("false");
                        return false;
                    }
                    return true;
                })
                .map(manuscriptEntity -> {
                    // A refresh clears the seen keys, so items from page 1 are admitted again even
                    // if they appeared before.
                    if (pullToRefresh) {
                        reportIds.clear();
                    }
                    // Drop items already shown, keyed by report id or, if absent, live id
                    List<Manuscript> manuscriptList = new ArrayList<>();
                    // Duplicates are removed from a copy because removing from the list being
                    // iterated would throw a concurrent-modification error.
                    manuscriptList.addAll(manuscriptEntity.data);
                    for (Manuscript manuscript : manuscriptEntity.data) {
                        // An item with report id 0 and live id 55 is keyed as 55. An item with
                        // report id 9 is keyed as 9 whatever its live id is.
                        long id = manuscript.getReportId() != 0 ? manuscript.getReportId() : manuscript.getLiveId();
                        // A key seen earlier since the last refresh, on this page or a previous
                        // one, removes the item from the copy. A new key is recorded.
                        if (reportIds.contains(id)) {
                            manuscriptList.remove(manuscript);
                        } else {
                            reportIds.add(id);
                        }
                    }
                    // The filtered copy replaces the response data, so the view gets only new
                    // items.
                    manuscriptEntity.data = manuscriptList;
                    return manuscriptEntity;
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleListResult((ListResponseEntity<Manuscript>) o);
                    }

                    public void handleListResult(ListResponseEntity<Manuscript> listEntity) {
                        // The caller's page size is written onto the entity before hasMore() is
                        // called on it below.
                        listEntity.pagecount = pageCount;
                        // Totals and the live and article counts are sent only on a refresh, not
                        // on later pages.
                        if (pullToRefresh) {
                            view.onCountsUpdated(listEntity.totalcount,
                                    listEntity.liveCount, listEntity.articleCount);
                        }
                        view.onManuscriptsLoaded(listEntity.data, pullToRefresh, listEntity.hasMore());
                        trackHomeLoad("true");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view's flags are reset on every error. Only unknown-host and
                        // socket-timeout errors are passed to the global error handler; other
                        // errors are not reported.
                        view.onFlagsChanged(pullToRefresh, false);
                        if (t instanceof UnknownHostException
                                || t instanceof SocketTimeoutException) {
                            super.onError(t);
                        }
                        trackHomeLoad("false");
                    }
                });
    }

    /**
     * Records the "home_load" analytics event with the given result string, but only while the
     * view reports that it is on page 1.
     */
    private void trackHomeLoad(String result) {
        if (view.getCurrentPage() == 1) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("result", result);
            AnalyticsManager.getInstance().onEventWithParams("home_load", params);
        }
    }

    /**
     * Calls onLoadingChanged(false) before the request and onLoadingChanged(true) after a result
     * or an error. The chain is bound to the view's lifecycle.
     */
    public void likeComment(long reportId, long commentId, int position) {
        CommentLikeParam param = new CommentLikeParam(reportId, commentId);
        view.onLoadingChanged(false);
        model.likeComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleLikeResult((CommentLikeResult) o);
                    }

                    public void handleLikeResult(CommentLikeResult likeResult) {
                        // There are three outcomes. A null result shows the plain failure toast. A
                        // failure or empty data shows the custom comment toast with the server
                        // message or a fallback. Success passes the returned data to the view at
                        // the given position.
                        if (likeResult == null) {
                            HToast.showShort(application.getString(R.string.comment_like_fail));
                        } else if (!likeResult.isSucc() || TextUtils.isEmpty(likeResult.data)) {
                            HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan,
                                    TextUtils.isEmpty(likeResult.errMsg) ? application.getString(R.string.comment_like_fail) : likeResult.errMsg,
                                    1);
                        } else {
                            view.onStatusUpdated(position, likeResult.data);
                            HToast.showShort(application.getString(R.string.comment_like_success));
                        }
                        view.onLoadingChanged(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onLoadingChanged(true);
                    }
                });
    }

    /**
     * Sends the not-pass reasons to the view. A failure, an empty list or an error sends false
     * with a null list, and a null response produces no callback.
     */
    public void loadNotPassOptions() {
        model.getReportNotPassOptions()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleOptions((ReportNotPassOptions) o);
                    }

                    public void handleOptions(ReportNotPassOptions options) {
                        if (options != null) {
                            if (!options.isSucc() || options.data.size() <= 0) {
                                view.onSelectedItemsUpdated(false, (List<String>) null);
                            } else {
                                view.onSelectedItemsUpdated(true, options.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onSelectedItemsUpdated(false, (List<String>) null);
                    }
                });
    }

    /**
     * Sends the live id to submitLiveAction. The filter shows a toast for a null or failed result.
     * On success, the server message is shown, or the local success string if that message is
     * empty.
     */
    public void updateLiveUsedStatus(long liveId) {
        LiveListParam param = new LiveListParam();
        param.setLiveId(liveId);
        model.submitLiveAction(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> {
                    if (result == null || !result.isSucc()) {
                        HToast.showShort(result == null ?
                                application.getString(R.string.data_request_fail) : result.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseEntity<Void>) object);
                    }

                    public void handleResult(ResponseEntity<Void> result) {
                        HToast.showShort(TextUtils.isEmpty(result.errMsg) ?
                                ((MainApplication) MainApplication.getInstance()).getString(R.string.item_common_adapter_used_status_success) :
                                result.errMsg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends the live id and the not-pass reason to cancelLiveAction. Failure and success toasts
     * follow the same rules as updateLiveUsedStatus, with a different fallback string.
     */
    public void rejectLive(long liveId, String notPassReason) {
        LiveListParam param = new LiveListParam();
        param.setLiveId(liveId);
        param.setNotThroughReason(notPassReason);
        model.cancelLiveAction(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> {
                    if (result == null || !result.isSucc()) {
                        HToast.showShort(result == null ?
                                application.getString(R.string.data_request_fail) : result.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseEntity<Void>) object);
                    }

                    public void handleResult(ResponseEntity<Void> result) {
                        HToast.showShort(TextUtils.isEmpty(result.errMsg) ?
                                ((MainApplication) MainApplication.getInstance()).getString(R.string.item_comment_adapter_shielding_status_success) :
                                result.errMsg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Submits an audit decision for the logged-in user and company, with pass as the audit state.
     * On success, the caller's toast is shown if non-empty and the view is told to select the
     * given position.
     */
    public void auditLive(long liveId, long reportId, int pass,
                          String notPassReason, int position, String toastMsg) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(reportId);
        param.setLiveId(liveId);
        param.setAuditState(pass);
        param.setNotThroughReason(notPassReason);
        model.operateLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(result -> {
                    if (result == null || !result.isSucc()) {
                        HToast.showShort(result == null ?
                                application.getString(R.string.data_request_fail) : result.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseEntity<Void>) object);
                    }

                    public void handleResult(ResponseEntity<Void> result) {
                        if (!TextUtils.isEmpty(toastMsg)) {
                            HToast.showShort(toastMsg);
                        }
                        view.onPageSelected(position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * parentId 0 means a top-level comment, and any other value means a reply to that comment. The
     * id returned by the server is used in the analytics event.
     */
    public void sendComment(long reportId, long liveId, String content, int commentType, long parentId) {
        CommentParam param = new CommentParam(reportId, liveId).content(content)
                .type(commentType).firstCommentId(parentId);
        model.postComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseEntity<Long>) o);
                    }

                    public void handleResult(ResponseEntity<Long> result) {
                        if (result == null) {
                            view.onOperationResult(false, application.getString(R.string.comment_comment_fail));
                        } else if (result.isSucc()) {
                            // For a reply, the view is first given the parent id, and then the
                            // reply event is recorded.
                            if (0 != parentId) {
                                view.onLiveRemoved(parentId);
                                AnalyticsManager.getInstance().onEventWithParams("comment_reply", EventParams.buildNewsType(String.valueOf(result.data), 1));//回复评论
                            } else {
                                AnalyticsManager.getInstance().onEventWithParams("comment_add", EventParams.buildNewsType(String.valueOf(result.data), 1));//添加评论
                            }
                            view.onOperationResult(true, TextUtils.isEmpty(result.errMsg) ?
                                    application.getString(R.string.comment_comment_success) : result.errMsg);
                        } else {
                            view.onOperationResult(false, TextUtils.isEmpty(result.errMsg) ?
                                    application.getString(R.string.comment_comment_fail) : result.errMsg);
                        }
                    }
                });
    }

    /**
     * Sends commentPage and then increments it before subscribing. A failed request still moves
     * the next call on by one page, for example from page 2 to page 3. Each page holds 50
     * comments.
     */
    public void loadComments(long reportId, long liveId) {
        CommentListParam param = new CommentListParam(liveId, reportId)
                .page(commentPage)
                .pageCount(50);
        commentPage++;
        model.getCommentList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleCommentList((ListResponseEntity<Manuscript.CommentInfo>) o);
                    }

                    public void handleCommentList(ListResponseEntity<Manuscript.CommentInfo> entity) {
                        view.onCommentsLoaded(entity.data, entity.isHasMore());
                    }

                    // Errors show a generic failure toast and are not passed to the error handler.
                    @Override
                    public void onError(Throwable throwable) {
                        HToast.showShort(application.getString(R.string.activity_personal_fail_text));
                    }
                });
    }

    /**
     * Checks only network connectivity. Without a connection the view is told loading is complete;
     * with one, a location lookup starts.
     */
    public void locateIfLoggedIn() {
        if (!NetworkUtils.isConnected()) {
            view.onLoadComplete();
            return;
        }
        startLocation();
    }

    /**
     * Does nothing when hasApplied is true. Without a stored province the view gets
     * onLoadMoreComplete; otherwise organisation applications for that province are requested with
     * type 1.
     */
    public void loadOrgApplications(boolean hasApplied) {
        if (hasApplied) {
            return;
        }
        String province = ((MainApplication) MainApplication.getInstance()).getProvince();
        if (TextUtils.isEmpty(province)) {
            view.onLoadMoreComplete();
            return;
        }
        model.findOrgApplications(new FindOrgApplicationParam(province).Type(1))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleApplications((ListResponseEntity<FindOrgApplicationData>) o);
                    }

                    public void handleApplications(ListResponseEntity<FindOrgApplicationData> result) {
                        if (result != null && result.isSucc() && result.data != null && result.data.size() > 0) {
                            List<FindOrgApplicationData> trunk1 = new ArrayList<>();
                            List<FindOrgApplicationData> trunk2 = new ArrayList<>();
                            // The first ten results form the first chunk and the rest form the
                            // second. For example, 23 results split into 10 and 13, and 7 results
                            // give 7 and an empty second chunk.
                            if (result.data.size() > 10) {
                                int startPos = 0;
                                int endPos = 10;
                                for (int i = startPos; i < endPos; i++) {
                                    trunk1.add(result.data.get(i));
                                }
                                for (int i = endPos; i < result.data.size(); i++) {
                                    trunk2.add(result.data.get(i));
                                }
                            } else {
                                // With ten or fewer results, the response list itself is passed on
                                // without being copied.
                                trunk1 = result.data;
                            }
                            view.onApplicationsLoaded(trunk1, trunk2);
                        } else {
                            view.onLoadMoreComplete();
                        }
                    }
                });
    }



    /**
     * Creates a new client on each call, with high accuracy, a 1000 ms interval and address
     * lookup. The listener turns the first non-null callback into the hasApplied flag for
     * loadOrgApplications.
     */
    public void startLocation() {
        AMapLocationClient client = new AMapLocationClient(application);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(amapLocation -> {
            boolean hasApplied = true;
            // A fix with error code 0 is stored and allows the organisation load. An error with no
            // stored province, and a code other than 12, ends loading and skips the organisation
            // load. Any other error still allows the organisation load with the stored province.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    ((MainApplication) MainApplication.getInstance()).setLocation(amapLocation);
                    hasApplied = false;
                } else if (TextUtils.isEmpty(((MainApplication) MainApplication.getInstance()).getProvince())
                        && amapLocation.getErrorCode() != 12) {
                    view.onLoadComplete();
                } else {
                    hasApplied = false;
                }
                // Stopped and destroyed after the first non-null callback, so the 1000 ms interval
                // yields a single location result.
                client.stopLocation();
                client.onDestroy();
            } else {
                // A null location ends loading but leaves the client running, and passes true, so
                // loadOrgApplications returns at once.
                view.onLoadComplete();
            }
            loadOrgApplications(hasApplied);
        });
        client.startLocation();
    }

    /**
     * Same retry, timeout, dedupe and error path as handleManuscriptList, but for
     * HomeOrgResponseEntity. It reports through onStateChanged, forwards the report type when
     * needType is set, and takes the more-pages flag from isHasMore().
     */
    private void handleHomeOrgList(Observable<HomeOrgResponseEntity<Manuscript>> observable,
                                   boolean pullToRefresh, boolean needType) {
        observable.retryWhen(new RetryWithDelay(3, 2))
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(listEntity -> {
                    if (listEntity == null || !listEntity.isSucc() || listEntity.data == null) {
                        if (needType) {
                            // When needType is set, a failure still reports a report type. That is
                            // the response's own value, or 2 when the entity is null.
                            view.onCountLoaded(listEntity != null ? listEntity.reportType : 2);
                        }
                        view.onStateChanged(pullToRefresh, listEntity.isSucc() || listEntity.data.size() == 0);
                        trackHomeLoad("false");
                        return false;
                    }
                    return true;
                })
                .map(manuscriptEntity -> {
                    if (pullToRefresh) {
                        reportIds.clear();
                    }
                    // Drop items already shown, keyed by report id or, if absent, live id
                    List<Manuscript> manuscriptList = new ArrayList<>();
                    manuscriptList.addAll(manuscriptEntity.data);
                    for (Manuscript manuscript : manuscriptEntity.data) {
                        long id = manuscript.getReportId() != 0 ? manuscript.getReportId() : manuscript.getLiveId();
                        if (reportIds.contains(id)) {
                            manuscriptList.remove(manuscript);
                        } else {
                            reportIds.add(id);
                        }
                    }
                    manuscriptEntity.data = manuscriptList;
                    return manuscriptEntity;
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleHomeResult((HomeOrgResponseEntity<Manuscript>) o);
                    }

                    public void handleHomeResult(HomeOrgResponseEntity<Manuscript> listEntity) {
                        if (pullToRefresh) {
                            view.onCountsUpdated(listEntity.totalcount,
                                    listEntity.liveCount, listEntity.articleCount);
                        }
                        // The report type from the response is forwarded only when the caller
                        // asked for it.
                        if (needType) {
                            view.onCountLoaded(listEntity.reportType);
                        }
                        view.onManuscriptsLoaded(listEntity.data, pullToRefresh, listEntity.isHasMore());
                        trackHomeLoad("true");
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onStateChanged(pullToRefresh, false);
                        if (t instanceof UnknownHostException
                                || t instanceof SocketTimeoutException) {
                            super.onError(t);
                        }
                        trackHomeLoad("false");
                    }
                });
    }

    /**
     * Submits a state for the item with the given id and content type. The success handling
     * matches auditLive: an optional toast, then onPageSelected(position).
     */
    public void auditWzzg(long id, int state, int contentType, int position, String toastMsg) {
        AuditWzzgParam param = new AuditWzzgParam();
        param.setId(id);
        param.setState(state);
        param.setType(contentType);
        model.auditWzzg(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(result -> {
                    if (result == null || !result.isSucc()) {
                        HToast.showShort(result == null ? application.getString(R.string.data_request_fail) : result.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseEntity<Void>) o);
                    }

                    public void handleResult(ResponseEntity<Void> result) {
                        if (!TextUtils.isEmpty(toastMsg)) {
                            HToast.showShort(toastMsg);
                        }
                        view.onPageSelected(position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Audit list for the given content type, 10 per page. It is not deduplicated, and more pages
     * are assumed only when a full page of 10 arrives.
     */
    public void loadWzzgReports(boolean pullToRefresh, int contentType) {
        page = pullToRefresh ? 1 : page + 1;
        AuditWzzgReportParam param = new AuditWzzgReportParam();
        param.setLimit(10);
        param.setPage(page);
        param.setType(contentType);
        model.getAuditWzzgReports(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .filter(responseEntity -> {
                    if (responseEntity == null || !responseEntity.isSucc() || responseEntity.data == null) {
                        String type = responseEntity == null ? application.getString(R.string.data_request_fail)
                                : responseEntity.errMsg;
                        if (!TextUtils.isEmpty(type)) {
                            HToast.showShort(type);
                        }
                        if (pullToRefresh) {
                            view.initEmptyLayout();
                        }
                        view.onFlagsChanged(pullToRefresh, responseEntity.isSucc());
                        return false;
                    }
                    return true;
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ListResponseEntity<Manuscript>) object);
                    }

                    public void handleResult(ListResponseEntity<Manuscript> result) {
                        if (result.isSucc()) {
                            // Each item's video URL is copied into its play URL before the list
                            // reaches the view.
                            for (Manuscript manuscript : result.data) {
                                manuscript.setPlayUrl(manuscript.getVideoUrl());
                            }
                        }
                        view.onManuscriptsLoaded(result.data,
                                pullToRefresh, result.data.size() >= 10);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Asks for the logged-in user to join organisation id with role "correspondent" and type 2.
     * The verify message is sent only when non-empty.
     */
    public void addOrgUser(long id, int liveState, String verifyMessage) {
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setOrgId(id);
        param.setRole("correspondent");
        param.setType(2);
        if (!TextUtils.isEmpty(verifyMessage)) {
            param.setVerifyMessage(verifyMessage);
        }
        model.addOrDeleteOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> {
                    if (result == null || !result.isSucc()) {
                        HToast.showShort(result == null ?
                                application.getString(R.string.activity_personal_fail_text) : result.errMsg);
                        return false;
                    }
                    return true;
                })
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ResponseEntity) object);
                    }

                    public void handleResult(ResponseEntity result) {
                        HToast.showShort(result.errMsg);
                        if (result == null || !result.isSucc()) {
                            HToast.showShort(result == null ?
                                    application.getString(R.string.activity_personal_fail_text) : result.errMsg);
                        } else {
                            // A join event is recorded with the organisation and user ids. Then
                            // the server message is shown and the view gets the id with the
                            // caller's liveState.
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("organ_id", String.valueOf(id));
                            params.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                            AnalyticsManager.getInstance().onEventWithParams("discover_add", params);//申请加入供稿机构
                            HToast.showShort(result.errMsg);
                            view.onLiveStatusChanged(id, liveState);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }
}
