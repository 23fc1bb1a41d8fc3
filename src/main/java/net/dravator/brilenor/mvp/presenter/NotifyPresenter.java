/*
 * Loads, searches and pages a list of CorrespondentData for a fragment's view, submits an
 * application, and reports a notification count back to the server. Each action builds a param
 * object, calls the matching CorrespondentContract.Model method, retries on failure, and hands the
 * response to an anonymous ErrorHandleSubscriber on the main thread. That subscriber then calls
 * view callbacks or shows a toast. The list and count chains are bound to the view lifecycle
 * through RxLifecycleUtils. Loading the first page of the plain list also triggers updateNotifyNum
 * with the total count the server returns.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CorrespondentApplicationParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;

@FragmentScope
public class NotifyPresenter extends BasePresenter<CorrespondentContract.Model, CorrespondentContract.View2> {

    /**
     * Used by every subscriber in this class; cleared in detach.
     */
    private RxErrorHandler rxErrorHandler;
    /**
     * Used to look up fallback message strings such as search_done, success and fail.
     */
    private Application application;
    private AppCache dataHandler;

    @Inject
    public NotifyPresenter(CorrespondentContract.Model model, CorrespondentContract.View2 rootView,
                           RxErrorHandler rxErrorHandler, Application application,
                           AppCache dataHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.dataHandler = dataHandler;
    }

    @Override
    public void detach() {
        // The base detach runs first, then the presenter drops its own references.
        super.detach();
        this.rxErrorHandler = null;
        this.dataHandler = null;
        this.application = null;
    }


    /**
     * page counts from 1: page 1 replaces the list in the view, and any later page is appended to
     * it.
     */
    public void loadNotifyList(int page) {
        NotifyKeyWordListParam param = new NotifyKeyWordListParam(
                page, 20, 1);
        // The first subscribeOn puts the network call on io. The later subscribeOn(mainThread)
        // makes doOnSubscribe, and so showLoading, run on the main thread.
        mModel.getCorrespondentList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<CorrespondentData>>(rxErrorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<CorrespondentData> entity) {
                        handleList(entity);
                    }

                    public void handleList(ListResponseEntity<CorrespondentData> notifyData) {
                        // A null or failed response is dropped here without a message; transport
                        // errors have already gone to rxErrorHandler.
                        if (null != notifyData && notifyData.isSucc()) {
                            if (null != notifyData.data && notifyData.data.size() > 0) {
                                if (1 == page) {
                                    // Both branches send the server's totalcount, with 0 when
                                    // totalcount is 0, so a first-page load always reports the
                                    // current count back.
                                    if (notifyData.totalcount != 0) {
                                        // 更新通知数量
                                        updateNotifyNum(notifyData.totalcount);
                                    } else {
                                        updateNotifyNum(0);
                                    }
                                    // false tells the view to replace its list; hasMore() decides
                                    // whether the view may ask for the next page.
                                    mView.onCorrespondentListLoaded(notifyData.data, false,
                                            notifyData.hasMore());
                                } else {
                                    mView.onCorrespondentListLoaded(notifyData.data, true,
                                            notifyData.hasMore());
                                }
                            } else {
                                // An empty first page calls onSubmitSuccess, while an empty later
                                // page is ignored and the view keeps what it has.
                                if (1 == page) {
                                    mView.onSubmitSuccess();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same paging and threading as loadNotifyList, but the param also carries the search word, and
     * an empty first page shows the empty layout.
     */
    public void searchNotifyList(int page, String searchWord) {
        NotifyKeyWordListParam param = new NotifyKeyWordListParam(page,
                20, 1).key(searchWord);
        mModel.getCorrespondentList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<CorrespondentData>>(rxErrorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<CorrespondentData> entity) {
                        handleSearch(entity);
                    }

                    public void handleSearch(ListResponseEntity<CorrespondentData> searchResult) {
                        if (null != searchResult) {
                            if (searchResult.isSucc()) {
                                if (null != searchResult.data && !searchResult.data.isEmpty()) {
                                    if (1 == page) {
                                        mView.onCorrespondentListLoaded(searchResult.data, false,
                                                searchResult.hasMore());
                                    } else {
                                        mView.onCorrespondentListLoaded(searchResult.data, true,
                                                searchResult.hasMore());
                                    }
                                } else {
                                    if (1 == page) {
                                        mView.initEmptyLayout();
                                    }
                                }
                            } else {
                                // A failed search shows the server's errMsg, or search_done when
                                // errMsg is empty.
                                HToast.showLong(TextUtils.isEmpty(searchResult.errMsg)
                                        ? application.getString(R.string.search_done)
                                        : searchResult.errMsg);
                            }
                        } else {
                            HToast.showLong(application.getString(R.string.search_done));
                        }
                    }

                    // Overriding onError without calling super keeps the error from reaching
                    // rxErrorHandler, so a failed search only shows the empty layout.
                    @Override
                    public void onError(Throwable t) {
                        mView.initEmptyLayout();
                    }
                });
    }


    /**
     * 提交通讯员申请信息
     */
    public void submitCorrespondentApplication(int fundingsType, long fundingsId,
                                               int cooperateCount, long cooperateId,
                                               String remark) {
        // When there is no connection, a toast is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            HToast.showLong(application.getString(R.string.check_network));
            return;
        }

        CorrespondentApplicationParam param = new CorrespondentApplicationParam(fundingsId,
                cooperateCount, cooperateId, remark);
        mModel.cancelCorrespondentApplication(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse entity) {
                        handleSubmit(entity);
                    }

                    public void handleSubmit(BaseResponse submitResult) {
                        if (null != submitResult) {
                            if (submitResult.isSucc()) {
                                // On success the server message is preferred, with success as the
                                // fallback. The view then gets the caller's fundingsType and
                                // cooperateCount so it can update its counts.
                                mView.onOperationResult(true, TextUtils.isEmpty(submitResult.errMsg)
                                        ? application.getString(R.string.success)
                                        : submitResult.errMsg);
                                mView.onCountUpdated(fundingsType, cooperateCount);
                            } else {
                                mView.onOperationResult(false, TextUtils.isEmpty(submitResult.errMsg)
                                        ? application.getString(R.string.fail)
                                        : submitResult.errMsg);
                            }
                        } else {
                            // A null response is reported as a failure with the generic fail
                            // string.
                            mView.onOperationResult(false, application.getString(R.string.fail));
                        }
                    }
                });
    }


    /**
     * 更新通知数量
     * @param count 通知数量
     */
    public void updateNotifyNum(long count) {
        // Called from loadNotifyList on page 1 with the list's totalcount.
        NotifyUpdateNumParam param = new NotifyUpdateNumParam(3, count);
        // Only failures matter here: they reach rxErrorHandler after the retries, and the response
        // body gets no further handling.
        mModel.updateCorrespondentCount(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse entity) {
                        handleUpdate(entity);
                    }

                    public void handleUpdate(BaseResponse result) {

                    }
                });
    }
}
