/*
 * Fetches home task lists for a view-scoped screen through two request paths.
 * requestHomeTaskPermission sends a permission-filtered query with a task attribute and asks the
 * view to append. requestHomeTask sends the common query and asks the view to show. Both run on
 * the io scheduler with retries, deliver on the main thread bound to the view's lifecycle, and
 * handle the response the same way: data goes to the view, server messages become toasts, and
 * showError covers fallbacks that depend on the page. flag goes unchanged from the caller into the
 * request and back out to showTaskStatus.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskCommonParam;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskPermissionParam;
import net.dravator.brilenor.mvp.model.entity.task.ResponseTaskEntity;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ViewScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ViewScope
public class HomeTaskPresenter extends BasePresenter<HomeTaskContract.Model, HomeTaskContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appCache;

    @Inject
    public HomeTaskPresenter(HomeTaskContract.Model model, HomeTaskContract.View2 rootView, RxErrorHandler errorHandler,
            Application application, AppCache appCache) {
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
     * page == 1 marks a first load. The view replaces its list, and a failure calls
     * showHomeLoading(true) instead of showing a toast.
     */
    public void requestHomeTaskPermission(final int page, int size, int taskType, int attribute, final int flag) {
        // taskAttribute is chained onto the param built from page, size, task type and flag, and
        // the result of that chain is what the model receives.
        HomeTaskPermissionParam param = new HomeTaskPermissionParam(page, size, taskType, flag)
                .taskAttribute(attribute);
        model.getHomeTasksByPermission(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .doFinally(() -> view.onHomeTaskEmpty())
                .subscribe(new ErrorHandleSubscriber<ResponseTaskEntity<List<HomeTaskData>>>(errorHandler) {
                    @Override
                    public void onNext(ResponseTaskEntity<List<HomeTaskData>> listCommonResponseEntity) {
                        if (null != listCommonResponseEntity) {
                            if (listCommonResponseEntity.isSucc()) {
                                if (listCommonResponseEntity.data != null) {
                                    // hasmore is an int flag. Only the value 1 means more pages
                                    // follow; 0 or any other value ends paging.
                                    view.appendHomeTasks(listCommonResponseEntity.data, page == 1, listCommonResponseEntity.hasmore == 1);
                                } else {
                                    showError(page, listCommonResponseEntity.errMsg);
                                }

                                // Called for every successful response, even when data is null and
                                // showError has already run, so the view gets the flag and the
                                // full response each time.
                                view.showTaskStatus(flag, listCommonResponseEntity);
                            } else {
                                // A failed response shows a toast only when the server sent a
                                // message. Otherwise nothing is shown apart from the doFinally
                                // callback.
                                if (!TextUtils.isEmpty(listCommonResponseEntity.errMsg)) {
                                    HToast.showShort(listCommonResponseEntity.errMsg);
                                }
                            }
                        } else {
                            showError(page, application.getString(R.string.data_request_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Once the error handler has reported the error, the loading state is
                        // switched off.
                        view.showHomeLoading(false);
                    }
                });
    }

    /**
     * Same flow as requestHomeTaskPermission but without the task attribute, and it ends in
     * showHomeTasks instead of appendHomeTasks.
     */
    public void requestHomeTask(final int page, int size, int taskType, final int flag) {
        HomeTaskCommonParam homeTaskCommonParam = new HomeTaskCommonParam(page, size, taskType, flag);
        model.getHomeTasks(homeTaskCommonParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .doFinally(() -> view.onHomeTaskEmpty())
                .subscribe(new ErrorHandleSubscriber<ResponseTaskEntity<List<HomeTaskData>>>(errorHandler) {
                    @Override
                    public void onNext(ResponseTaskEntity<List<HomeTaskData>> listCommonResponseEntity) {
                        if (null != listCommonResponseEntity) {
                            if (listCommonResponseEntity.isSucc()) {
                                if (listCommonResponseEntity.data != null) {
                                    view.showHomeTasks(listCommonResponseEntity.data, page == 1, listCommonResponseEntity.hasmore == 1);
                                } else {
                                    showError(page, listCommonResponseEntity.errMsg);
                                }

                                view.showTaskStatus(flag, listCommonResponseEntity);
                            } else {
                                if (!TextUtils.isEmpty(listCommonResponseEntity.errMsg)) {
                                    HToast.showShort(listCommonResponseEntity.errMsg);
                                }
                            }
                        } else {
                            showError(page, application.getString(R.string.data_request_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showHomeLoading(false);
                    }
                });
    }

    /**
     * Example: on page 1 with any message, showHomeLoading(true) is called. On page 3 with an
     * empty message nothing is shown, and on page 3 with a message that message appears as a short
     * toast.
     */
    private void showError(int page, String msg) {
        if (1 == page) {
            view.showHomeLoading(true);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                HToast.showShort(msg);
            }
        }
    }
}
