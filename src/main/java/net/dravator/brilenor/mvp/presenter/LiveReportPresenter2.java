/*
 * Presenter for managing live reports. Each public method builds a request parameter, sends it
 * through one of the model's observables on the io scheduler with delayed retries, and calls the
 * view on the main thread. Most live operations put the current user's id and organization id,
 * read from the MainApplication singleton, on an OperationLiveParam together with the live and
 * report ids. The delete, finish, audit and top calls share one filter that passes only successful
 * responses and toasts a message for the rest, so their observers see only successes.
 * loadLongArticle and approveComment instead use an ErrorHandleSubscriber and check for success
 * themselves.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentApproveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

/**
 * desc： 直播管理presenter
 */
@FragmentScope
public class LiveReportPresenter2 extends BasePresenter<LongArticleManageContract.Model, LongArticleManageContract.View> {
    /**
     * Passed to the two ErrorHandleSubscribers, so errors in loadLongArticle and approveComment go
     * through the shared handler.
     */
    private RxErrorHandler errorHandler;
    /**
     * Used only to resolve fallback string resources for toasts when a response is null.
     */
    private Application application;
    private AppCache dataManager;

    /**
     * Dagger calls this constructor; the model and view go to BasePresenter and are read back as
     * mModel and mView in every request method.
     */
    @Inject
    public LiveReportPresenter2(LongArticleManageContract.Model model, LongArticleManageContract.View rootView,
                                RxErrorHandler handler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.dataManager = dataManager;
    }

    /**
     * Runs the base detach first, then clears the three injected references held by this class.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * Sets or clears the collection mark on a live report and reports the result through
     * showDeleteProgress. On success the view gets the requested isCollection; on a failed
     * response or an error it gets the opposite. For example, a request for true that fails
     * reports false.
     */
    public void setLiveCollection(long liveId, long longArticleId, boolean isCollection) {
        OperationLiveParam param = new OperationLiveParam();
        // The user info is read from the application singleton on every call rather than being
        // kept in the presenter.
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(longArticleId);
        param.setLiveId(liveId);
        param.setCollection(isCollection);
        // RetryWithDelay(3, 2) resubscribes after an error up to three times, two seconds apart,
        // before onError runs. Because observeOn comes before subscribe, the view calls run on the
        // main thread.
        mModel.collectLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        if (responseEntity.isSucc()) {
                            mView.showDeleteProgress(isCollection);
                        } else {
                            mView.showDeleteProgress(!isCollection);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error left over after the retries is treated like a failed response,
                        // so the view again gets the opposite of the requested state.
                        mView.showDeleteProgress(!isCollection);
                    }
                });
    }

    /**
     * This only reports to the view through onArticleDeleted, and only when the response
     * succeeds.
     */
    public void deleteLive(long liveId, long longArticleId) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(longArticleId);
        param.setLiveId(liveId);
        // The filter comes after observeOn, so its toast runs on the main thread. A null or
        // unsuccessful response toasts the server errMsg, or data_request_fail when the response
        // itself is null, and is then dropped before onNext.
        mModel.deleteLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        // Only successful responses pass the filter, so this needs no status
                        // check.
                        mView.onArticleDeleted();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Deletes a long article by its id alone; unlike the live operations, no user, organization or
     * live id is attached.
     */
    public void deleteLongArticle(long id) {
        LongArticleDeleteParam param = new LongArticleDeleteParam()
                .Id(id);
        mModel.deleteLongArticle(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        // Since the filter admits only successful responses, the view is told
                        // about the deletion first and then the server's message is toasted.
                        mView.onArticleDeleted();
                        if (responseEntity.isSucc()) {
                            HToast.showShort(responseEntity.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Calls the model's endLive and reports success through onApproveSuccess.
     */
    public void finishLive(long liveId, long longArticleId) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(longArticleId);
        param.setLiveId(liveId);
        // The filter is the same as in deleteLive, so onApproveSuccess fires only for a successful
        // end-live response.
        mModel.endLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        mView.onApproveSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Sends an audit decision for a live item. auditState is sent unchanged and also decides the
     * toast and the value given to showTabIndex.
     */
    public void auditLiveArticle(long liveId, long reportId, long articleId, int auditState) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(reportId);
        param.setLiveId(liveId);
        param.setAuditState(auditState);
        // When articleId is 0 the article field is left unset on the parameter; any other value is
        // sent.
        if(articleId != 0) {
            param.setArticleId(articleId);
        }
        mModel.auditLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        // 2: audit passed
                        if(2 == auditState) {
                            // Only for state 2 the server's message is toasted, with pass_success
                            // as the fallback when errMsg is null or empty. Other states show no
                            // toast.
                            HToast.showShort(TextUtils.isEmpty(responseEntity.errMsg) ? application.getString(R.string.pass_success) : responseEntity.errMsg);
                        }
                        // Runs for every successful audit whatever its state; for example,
                        // auditState 3 passes 3 to showTabIndex.
                        mView.showTabIndex(auditState);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Calls the model's topLive; on success the view only gets onLoadComplete.
     */
    public void topLive(long liveId, long longArticleId) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(longArticleId);
        param.setLiveId(liveId);
        // Filtered like the other live operations, so onLoadComplete is reached only after a
        // successful top request.
        mModel.topLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        return false;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        mView.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Fetches the long-article data for a live but hands only a success flag and the server
     * message to showApproveResult; the data itself is not passed to the view.
     */
    public void loadLongArticle(long liveId) {
        LongArticleParam param = new LongArticleParam()
                .liveId(liveId);
        mModel.getLongArticle(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<LongArticleData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<LongArticleData> responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity<LongArticleData> dataResponseEntity) {
                        if (dataResponseEntity != null) {
                            if (dataResponseEntity.isSucc()) {
                                // A successful response whose data is null produces no view call
                                // at all.
                                if (null != dataResponseEntity.data) {
                                    mView.showApproveResult(true, dataResponseEntity.errMsg);
                                }
                            } else {
                                mView.showApproveResult(false, dataResponseEntity.errMsg);
                            }
                        } else {
                            // A null response reports failure with a null message.
                            mView.showApproveResult(false, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the shared handler runs, the view gets failure with the
                        // throwable's message, which may itself be null.
                        mView.showApproveResult(false, t.getMessage());
                    }
                });
    }
    /**
     * 设置社交评论审核方式
     */
    public void approveComment(long reportId, int approveType, Manuscript manuscript) {
        // Sets how comments on a report are approved. An approveType of 1 is treated as review;
        // any other value is treated as publish.
        CommentApproveParam param = new CommentApproveParam(approveType, reportId);
        mModel.approveComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        if (responseEntity != null) {
                            if (responseEntity.isSucc()) {
                                // On success the given Manuscript is changed in place. Type 1 is
                                // stored as 1 and any other requested value is stored as 2; for
                                // example, approveType 3 stores 2.
                                if (1 == approveType) {
                                    HToast.showResShort(R.string.set_comment_approve_type_review);
                                    manuscript.setCommentApproveType(1);
                                } else {
                                    HToast.showResShort(R.string.set_comment_approve_type_publish);
                                    manuscript.setCommentApproveType(2);
                                }
                            } else {
                                // A failed response shows a fixed string rather than the server
                                // message. A null response shows nothing.
                                HToast.showResShort(R.string.comment_approve_def);
                            }
                        }
                    }
                });
    }
}
