/*
 * Drives a live manuscript screen through the ManuscriptDetailContract model and View2 callbacks.
 * It loads the manuscript detail, can poll it every 15 seconds, sends likes and comments, and
 * loads comments one page at a time. Each request runs on the io scheduler and is delivered on the
 * main thread. The comment page counter and the auto refresh flag and disposable are kept between
 * calls. startAutoRefresh starts at most one timer until stopAutoRefresh or a timer error clears
 * the flag.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

/**
 * Loads a live manuscript with auto refresh, and handles its comments and likes.
 */
@ActivityScope
public class LivePresenter extends BasePresenter<ManuscriptDetailContract.Model, ManuscriptDetailContract.View2> {

    private RxErrorHandler mErrorHandler;
    private Application mApplication;

    private AppCache mCacheManager;

    /**
     * Subscription of the auto refresh timer, stored in onSubscribe so stopAutoRefresh can cancel
     * it.
     */
    private Disposable refreshDisposable;

    /**
     * Built by Dagger with the model, the view and shared app services; the base class keeps the
     * model and view as mModel and mRootView.
     */
    @Inject
    public LivePresenter(ManuscriptDetailContract.Model model, ManuscriptDetailContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache cacheManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mCacheManager = cacheManager;
    }

    /**
     * Drops the injected services after the base detach, so later code here must not rely on
     * mApplication, mErrorHandler or mCacheManager.
     */
    @Override
    public void detach() {
        super.detach();
        this.mErrorHandler = null;
        this.mCacheManager = null;
        this.mApplication = null;
    }

    /**
     * Requests the manuscript and passes it to showManuscript only when the response passes the
     * filter below. isLiked true sends upNum 0 and false sends 1. A taskId of 0 means no task, so
     * it is left off the param.
     */
    public void loadLiveDetail(long articleId, boolean isLiked, long taskId, boolean showLoading) {
        LiveDetailParam param = new LiveDetailParam();
        param.setId(articleId);
        param.setUpNum(isLiked ? 0 : 1);
        if (0 != taskId) {
            param.setTaskId(taskId);
        }

        // RetryWithDelay(3, 2) resubscribes up to 3 times, 2 seconds apart, before an error
        // reaches the observer. Because the filter sits after observeOn, its toasts and view calls
        // run on the main thread.
        mModel.getManuscriptDetail(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .filter(manuscriptResponseEntity -> {
                    if (manuscriptResponseEntity != null) {
                        // Status "64", "4" or "1" goes to showCommentPosted with the server's
                        // errMsg, and the response stops there. This check comes before isSucc, so
                        // these statuses never reach showManuscript.
                        if (TextUtils.equals(manuscriptResponseEntity.status, "64")
                                || TextUtils.equals(manuscriptResponseEntity.status, "4")
                                || TextUtils.equals(manuscriptResponseEntity.status, "1")) {
                            mRootView.showCommentPosted(manuscriptResponseEntity.errMsg);
                            return false;
                        }
                        // A success with no data is treated as a failure and toasts errMsg.
                        if (manuscriptResponseEntity.isSucc() && manuscriptResponseEntity.data != null) {
                            return true;
                        } else {
                            HToast.showShort(manuscriptResponseEntity.errMsg);
                            return false;
                        }
                    } else {
                        // A null response toasts the generic request failure text.
                        HToast.showShort(mApplication.getString(R.string.data_request_fail));
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity<Manuscript>>() {
                    @Override
                    public void onNext(ResponseEntity<Manuscript> response) {
                        // The view may be gone by the time a late refresh arrives, so it is
                        // checked before use.
                        if (mRootView != null) {
                            mRootView.showManuscript(response.data, showLoading);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged, with no toast, so a failing background refresh
                        // does not interrupt the user.
                        Log.e(tag, "getLiveDetail:", t);
                    }
                });
    }

    /**
     * Next comment page to request. It starts at 2, is advanced before each request and is stepped
     * back on error. For example, the first loadComments asks for page 2 and leaves 3.
     */
    private int page = 2;

    /**
     * Set when the timer subscribes and cleared by stopAutoRefresh or a timer error. While set,
     * startAutoRefresh does nothing.
     */
    private boolean autoRefreshing;

    /**
     * Polls the detail every 15 seconds, with the first tick after 15 seconds, not at once. Each
     * tick calls loadLiveDetail with isLiked true (upNum 0) and showLoading false. onSubscribe
     * sets the flag as soon as subscribe is called, so a second call before the first tick starts
     * no new timer.
     */
    public void startAutoRefresh(long articleId, long taskid) {
        if (!autoRefreshing) {
            Observable.interval(15, 15, TimeUnit.SECONDS)
                    .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                    .subscribe(new LoggingObserver<Long>() {

                        @Override
                        public void onNext(Long tick) {
                            loadLiveDetail(articleId, true, taskid, false);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            refreshDisposable = disposable;
                            autoRefreshing = true;
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.e(tag, "autoRefresh:", t);
                            // Clearing the flag lets a later startAutoRefresh create a new timer.
                            autoRefreshing = false;
                        }
                    });
        }
    }

    /**
     * Clears the flag before disposing so the next startAutoRefresh can begin again. If there is
     * no timer or it is already disposed, only the flag changes.
     */
    public void stopAutoRefresh() {
        autoRefreshing = false;
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Calls setLiked(false) before sending and setLiked(true) after a result or an error, which
     * keeps the like control off while a request is in flight.
     */
    public void likeComment(long articleId, long articleType) {
        CommentLikeParam params = new CommentLikeParam(articleId, articleType);
        mRootView.setLiked(false);
        mModel.likeComment(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CommentLikeResult>(mErrorHandler) {

                    @Override
                    public void onNext(CommentLikeResult data) {
                        handleResult(data);
                    }

                    public void handleResult(CommentLikeResult data) {
                        if (data != null) {
                            // Success also needs a non-empty data string. Otherwise the custom
                            // toast shows errMsg, or the like failure text when errMsg is empty.
                            if (data.isSucc() && !TextUtils.isEmpty(data.data)) {
                                mRootView.finishComment();
                                HToast.showShort(mApplication.getString(R.string.comment_like_success));
                            } else {
                                HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, TextUtils.isEmpty(data.errMsg) ? mApplication.getString(R.string.comment_like_fail) : data.errMsg, 1);
                            }
                        } else {
                            HToast.showShort(mApplication.getString(R.string.comment_like_fail));
                        }
                        mRootView.setLiked(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to the injected RxErrorHandler before the
                        // control is turned back on.
                        super.onError(t);
                        mRootView.setLiked(true);
                    }
                });
    }

    /**
     * Posts a comment. A firstCommentId of 0 makes it a top-level comment. Any other value makes
     * it a reply, which also calls showLikeCount(firstCommentId) and logs "comment_reply" instead
     * of "comment_add". This request has no retryWhen, so a failed post is sent only once.
     */
    public void sendComment(long articleId, long articleType, String content, int userexa, long firstCommentId) {
        CommentParam params = new CommentParam(articleId, articleType)
                .content(content)
                .type(userexa)
                .firstCommentId(firstCommentId);
        mModel.postComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<Long>>(mErrorHandler) {

                    @Override
                    public void onNext(final ResponseEntity<Long> data) {
                        handleResult(data);
                    }

                    public void handleResult(ResponseEntity<Long> data) {
                        if (data != null) {
                            if (data.isSucc()) {
                                if (0 != firstCommentId) {
                                    mRootView.showLikeCount(firstCommentId);
                                    // The Long returned in data is turned into a string for the
                                    // analytics event. A null data becomes "null".
                                    AnalyticsManager.getInstance().onEventWithParams("comment_reply", EventParams.buildNewsType(String.valueOf(data.data), 1));
                                } else {
                                    AnalyticsManager.getInstance().onEventWithParams("comment_add", EventParams.buildNewsType(String.valueOf(data.data), 1));
                                }
                                // On success the server's errMsg is shown when present, and the
                                // fixed success text only when it is empty.
                                mRootView.showLikeResult(true, TextUtils.isEmpty(data.errMsg) ? mApplication.getString(R.string.comment_comment_success) : data.errMsg);
                            } else {
                                mRootView.showLikeResult(false, TextUtils.isEmpty(data.errMsg) ? mApplication.getString(R.string.comment_comment_fail) : data.errMsg);
                            }
                        } else {
                            mRootView.showLikeResult(false, mApplication.getString(R.string.comment_comment_fail));
                        }
                    }

                });
    }

    /**
     * Requests 50 comments per page. page is advanced before the request, so a second call made
     * while the first is still running asks for the following page.
     */
    public void loadComments(long articleId, long articleType) {
        CommentListParam params = new CommentListParam(articleType, articleId)
                .page(page)
                .pageCount(50);
        page++;

        mModel.getComments(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<Manuscript.CommentInfo>>(mErrorHandler) {

                    @Override
                    public void onNext(ListResponseEntity<Manuscript.CommentInfo> data) {
                        handleResult(data);
                    }

                    public void handleResult(ListResponseEntity<Manuscript.CommentInfo> data) {
                        // showComments gets the list and whether more pages remain, which lets the
                        // view decide when to ask again.
                        mRootView.showComments(data.data, data.isHasMore());
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(tag, "composeCommonObserver:", t);
                        // Stepping back means the failed page is requested again next time. For
                        // example, a failed page 3 leaves page at 3 instead of 4. This onError
                        // does not call super, so RxErrorHandler is bypassed and only the toast is
                        // shown.
                        page--;
                        HToast.showShort(mApplication.getString(R.string.activity_personal_fail_text));
                    }
                });
    }
}
