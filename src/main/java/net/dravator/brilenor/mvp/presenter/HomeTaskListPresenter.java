/*
 * Loads one page of home tasks at a time and hands it to the view. loadPage builds a request for
 * 20 items on the given page and runs it on the io scheduler with retries. It delivers the result
 * on the main thread, bound to the view's lifecycle, and reports the outcome through view
 * callbacks. onLoadFailed is the shared fallback for failures on a page. The error handler,
 * Application and cache are held until detach.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class HomeTaskListPresenter extends BasePresenter<HomeTaskListContract.Model, HomeTaskListContract.View2>{
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appCache;

    @Inject
    public HomeTaskListPresenter(HomeTaskListContract.Model model, HomeTaskListContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, AppCache appCache) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appCache = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        appCache = null;
        application = null;
    }

    /**
     * page counts from 1. page == 1 tells the view to replace its list rather than append, and it
     * also decides how onLoadFailed reacts.
     */
    public void loadPage(final int page) {
        BaseListParam param = new BaseListParam();
        param.setPage(page);
        param.setPageCount(20);
        // RetryWithDelay(3, 2) resubscribes up to 3 times, 2 seconds apart, before an error
        // reaches onError. doFinally then calls onHomeListRefresh after the stream completes,
        // fails or is disposed, so the view's refresh state is reset on every outcome.
        model.getHomeTaskList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .doFinally(() -> view.onHomeListRefresh())
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<HomeTaskData>>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<HomeTaskData> listCommonResponseEntity) {
                        if (null != listCommonResponseEntity) {
                            // A response that is not successful still counts as usable if data
                            // holds items. This check reads data.size() only after checking data for
                            // null first.
                            if (listCommonResponseEntity.isSucc() || (null != listCommonResponseEntity.data && listCommonResponseEntity.data.size() > 0)) {
                                // Reached when isSucc() is true or data is non-empty. Example:
                                // isSucc() true with null data goes to onLoadFailed with the
                                // server's errMsg, while isSucc() false with 3 items still shows
                                // those items.
                                if (listCommonResponseEntity.data != null) {
                                    view.showHomeTaskList(listCommonResponseEntity.data, page == 1, listCommonResponseEntity.hasMore());
                                } else {
                                    onLoadFailed(page, listCommonResponseEntity.errMsg);
                                }
                            } else {
                                if (listCommonResponseEntity == null || listCommonResponseEntity.data == null || listCommonResponseEntity.data.size() <= 0) {
                                    if (TextUtils.isEmpty(listCommonResponseEntity.errMsg)) {
                                    }
                                }
                            }
                        } else {
                            // A null response uses the data_request_fail resource string in place
                            // of a server message.
                            onLoadFailed(page, application.getString(R.string.data_request_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passes the error to the injected RxErrorHandler. The view gets no
                        // callback here; it is reset only by doFinally.
                        super.onError(t);
                    }
                });
    }

    public void onLoadFailed(int page, String msg) {
        // On the first page the view shows its empty state, and msg is not used on that path.
        if (1 == page) {
            view.onHomeListEmpty();
        } else {
            if (TextUtils.isEmpty(msg)) {
            }
        }
    }
}
