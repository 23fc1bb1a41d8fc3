/*
 * Loads a long article's detail and submits an audit decision on it for an activity.
 * loadLongArticle shows the view's loading indicator around the request and routes the response
 * either to onArticleLoaded and onContentLoaded or to an error message. auditArticle builds an
 * OperationLiveParam from the logged-in user and the given ids, drops failed responses after a
 * toast, and confirms success with a toast followed by onOperationSuccess.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

@ActivityScope
public class LongArticlePresenter3 extends BasePresenter<LongArticleContract.Model, LongArticleContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public LongArticlePresenter3(LongArticleContract.Model model, LongArticleContract.View2 view, RxErrorHandler errorHandler,
                                 Application application, AppCache appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }


    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadLongArticle(long reportId, int contentType) {
        // The request parameter is built from reportId and contentType through articleId.
        LongArticleDetailParam longArticleDetailParam = new LongArticleDetailParam().articleId(reportId, contentType);
        // The first subscribeOn puts the request and its retries on io, and the second makes
        // doOnSubscribe run on the main thread, so showLoading touches the view there. Because
        // doOnSubscribe sits below retryWhen, up to 3 retries 2 seconds apart happen without
        // showing the loader again; doAfterTerminate hides it on the main thread after either
        // onNext or onError.
        model.getArticleDetail(longArticleDetailParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<LongArticleData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<LongArticleData> longArticleDataResponseEntity) {
                        // A null response or a failure shows "暂无内容" (no content); a failure whose
                        // status is "-2" shows the deleted-article message instead. A success with
                        // null data shows nothing at all.
                        if (longArticleDataResponseEntity != null) {
                            if (longArticleDataResponseEntity.isSucc()) {
                                if (longArticleDataResponseEntity.data != null) {
                                    view.onArticleLoaded(longArticleDataResponseEntity.data);
                                    view.onContentLoaded(longArticleDataResponseEntity.data.articleContentData);
                                }
                            } else {
                                if ("-2".equals(longArticleDataResponseEntity.status)) {
                                    view.showErrorMessage("该长文章已被删除");
                                } else {
                                    view.showErrorMessage("暂无内容");
                                }
                            }
                        } else {
                            view.showErrorMessage("暂无内容");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The message is shown before the error is handed to the RxErrorHandler.
                        view.showErrorMessage("暂无内容");
                        super.onError(t);
                    }
                });
    }

    public void auditArticle(long articleId, long reportId, int auditState) {
        OperationLiveParam operationLiveParam = new OperationLiveParam();
        // User info must already be set on MainApplication, since its id and orgId are read
        // directly.
        operationLiveParam.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        operationLiveParam.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        operationLiveParam.setReportId(reportId);
        operationLiveParam.setArticleId(articleId);
        operationLiveParam.setAuditState(auditState);
        model.operateArticle(operationLiveParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    // A null response toasts the data_request_fail string, while a failed one
                    // toasts the server's errMsg; either way the item is dropped, so onNext only
                    // ever receives successful responses.
                    if (responseEntity == null || !responseEntity.isSucc()) {
                        HToast.showShort(responseEntity==null? application.getString(R.string.data_request_fail) : responseEntity.errMsg);
                        return false;
                    }
                    return true;
                })
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        if (responseEntity.isSucc()) {
                            // An auditState of 4 selects the not_pass_success toast; any other
                            // value, for example 1, selects pass_success.
                            if (auditState == 4) {
                                HToast.showShort(application.getString(R.string.not_pass_success));
                            } else {
                                HToast.showShort(application.getString(R.string.pass_success));
                            }
                            view.onOperationSuccess();
                        }
                    }
                });
    }
}
