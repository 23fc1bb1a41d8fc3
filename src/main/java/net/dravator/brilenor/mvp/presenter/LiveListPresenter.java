/*
 * Loads the live list page by page for a view and keeps the current page number between calls.
 * Each load method sets mPage, builds a BaseListParam for that page, and asks the model for an
 * observable. It then retries that observable, runs the request on the io scheduler and handles
 * results on the main thread. A filter lets only non-null, successful results reach onNext, which
 * hands them with the refresh flag to the view; rejected results and errors show a toast and
 * update the view's refreshing state instead. Both load methods read and change the same mPage
 * field, so calls to one affect the page the other asks for.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListResult;

/**
 * 广播列表
 */
@ActivityScope
public class LiveListPresenter extends BasePresenter<LiveListContract.Model, LiveListContract.View2> {

    /**
     * Injected through the constructor and set to null in detach.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;

    private AppCache mappManager;
    /**
     * Page number of the most recent request; it starts at 0, so a first call without refresh also
     * asks for page 1.
     */
    private int mPage;

    @Inject
    public LiveListPresenter(LiveListContract.Model model, LiveListContract.View2 rootView,
                             RxErrorHandler handler, Application application, AppCache appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mappManager = appManager;

    }

    /**
     * 请求直播列表
     *
     * @param pullToRefresh 是否下拉刷新（true 时从第一页加载）
     */
    public void loadLiveList(final boolean pullToRefresh) {
        // Page numbering starts at 1. A refresh resets to page 1, and any other call moves on to
        // the next page. mPage changes before the request is sent and is moved back if the
        // request fails, so the next call asks for that page again.
        if (pullToRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        BaseListParam param = new BaseListParam();
        param.setPage(mPage);
        // RetryWithDelay resubscribes to the model's request after an error, up to 3 times with a
        // 2-second wait, so onError only sees a failure that outlasts every retry.
        mModel.getLiveList(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(liveListResult -> {
                    // A null result, or one whose isSucc() is false, is dropped here and never
                    // reaches onNext; the toast shows the result's errMsg, or the generic failure
                    // string when there is no result at all.
                    if (liveListResult != null && liveListResult.isSucc()) {
                        return true;
                    }
                    HToast.showShort(liveListResult == null ? mApplication.getString(R.string.data_request_fail) : liveListResult.errMsg);// 给用户展示错误信息
                    mRootView.setRefreshing(pullToRefresh);
                    if (!pullToRefresh) {
                        // For example, with mPage at 3 a non-refresh call requests page 4; if that
                        // result is rejected, mPage goes back to 3 and the next call asks for page
                        // 4 again.
                        mPage--;
                    }
                    return false;
                })
                .subscribe(new LoggingObserver<LiveListResult>() {
                    @Override
                    public void onNext(LiveListResult value) {
                        showResult(value);
                    }

                    // Passes the view the same pullToRefresh flag that the call started with.
                    public void showResult(LiveListResult liveListResult) {
                        mRootView.showLiveList(liveListResult, pullToRefresh);
                    }

                    // Errors are logged, shown to the user, and the view's refresh state is
                    // updated.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "loadData:", e);
                        // Same rollback as in the filter, here for failures that remain after the
                        // retries.
                        if (!pullToRefresh) {
                            mPage--;
                        }
                        HToast.showShort(mApplication.getString(R.string.data_request_fail));
                        mRootView.setRefreshing(false);
                    }
                });
    }

    /**
     * 请求直播列表
     *
     * @param pullToRefresh 是否下拉刷新（true 时从第一页加载）
     */
    public void loadLiveListPaged(final boolean pullToRefresh) {
        if (pullToRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        BaseListParam param = new BaseListParam();
        param.setPage(mPage);
        // Follows the same steps as loadLiveList, but calls getLiveListMore and moves the shared
        // mPage counter.
        mModel.getLiveListMore(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(liveListMoreResult -> {
                    // Failed or null results stop here as in loadLiveList; this filter shows the
                    // message and sets the refreshing state but leaves mPage as it is.
                    if (liveListMoreResult != null && liveListMoreResult.isSucc()) {
                        return true;
                    }
                    HToast.showShort(liveListMoreResult == null ? mApplication.getString(R.string.data_request_fail) : liveListMoreResult.errMsg);// 给用户展示错误信息
                    mRootView.setRefreshing(pullToRefresh);
                    return false;
                })
                .subscribe(new LoggingObserver<LiveListResult>() {
                    @Override
                    public void onNext(LiveListResult value) {
                        showResult(value);
                    }

                    public void showResult(LiveListResult liveListResult) {
                        mRootView.showLiveList(liveListResult, pullToRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "loadData:", e);
                        HToast.showShort(mApplication.getString(R.string.data_request_fail));
                        mRootView.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs the base detach first, then drops the references this presenter was given.
     */
    @Override
    public void detach() {
        super.detach();
        this.mErrorHandler = null;
        this.mappManager = null;
        this.mApplication = null;
    }
}
