/*
 * Presenter for the system-message screen. It pages through system messages, sends an organization
 * join request, sends the read-all and clear requests, and approves or rejects institution
 * applications. Each method sends a model request with delayed retries on the io scheduler and
 * reacts on the main thread. Some use a filter that toasts and drops unsuccessful responses;
 * others use a subscriber that checks success itself. The only mutable state is pageIndex, which
 * loadSystemMessages advances before a load-more request and rolls back when that request fails.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.SystemMessage;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.ApplyInstitutionParam;

@ActivityScope
public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.Model, SystemMessageContract.View> {
    /**
     * Used by the approve and reject subscribers.
     */
    private RxErrorHandler errorHandler;
    /**
     * Used only to look up fallback failure strings.
     */
    private Application application;
    private AppCache dataManager;
    /**
     * The page last requested. It starts at 0, so the first load-more call asks for page 1, and a
     * refresh sets it to 1 directly.
     */
    private int pageIndex;

    @Inject
    public SystemMessagePresenter(SystemMessageContract.Model model, SystemMessageContract.View rootView,
                                  RxErrorHandler handler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }


    /**
     * isRetry true refreshes from page 1 and false asks for the next page; the page size is fixed
     * at 20.
     */
    public void loadSystemMessages(boolean isRetry) {
        // next page when loading more, back to the first page otherwise
        if(!isRetry) {
            pageIndex++;
        }else {
            pageIndex = 1;
        }
        BaseListParam param = new BaseListParam();
        param.setPage(pageIndex);
        param.setPageCount(20);
        // retryWhen is placed before subscribeOn here, but the request is still resubscribed on
        // the io scheduler, with up to three retries two seconds apart.
        mModel.getSystemMessages(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .filter(systemInfoListResponseEntity -> {
                    // On a null or failed response the filter toasts, calls showMessageLoading
                    // and, for a load-more, undoes the increment. For example, pageIndex goes from
                    // 3 to 4 for the request and back to 3, so the next attempt asks for page 4
                    // again.
                    if (systemInfoListResponseEntity != null && systemInfoListResponseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = systemInfoListResponseEntity == null ? application.getString(R.string.data_request_fail) : systemInfoListResponseEntity.errMsg;
                        HToast.showShort(errorMsg);
                        mView.showMessageLoading(isRetry);
                        if (!isRetry) pageIndex--;
                        return false;
                    }
                })
                .doFinally(() -> mView.hideLoading())
                .subscribe(new LoggingObserver<ListResponseEntity<SystemMessage>>() {
                    @Override
                    public void onNext(ListResponseEntity loadMoreEntity) {
                        handleResponse(loadMoreEntity);
                    }

                    public void handleResponse(ListResponseEntity<SystemMessage> loadMoreEntity) {
                        // Passes the list, whether this was a refresh, and the response's hasMore
                        // flag.
                        mView.showSystemMessages(loadMoreEntity.data, isRetry, loadMoreEntity.hasMore());
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(tag, "getSystemMessages:", t);
                        // An error left over after the retries rolls the page back the same way a
                        // failed response does; a refresh keeps pageIndex at 1.
                        if (!isRetry) pageIndex--;
                    }
                });
    }

    /**
     * Logs an analytics event with the organization and user ids before the join request is built,
     * so the event is recorded even if the request later fails.
     */
    public void addOrgUser(long orgId, int keyValue, String reason) {
        ArrayMap<String, String> eventArrayMap = new ArrayMap<>();
        eventArrayMap.put("organ_id", String.valueOf(orgId));
        eventArrayMap.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
        AnalyticsManager.getInstance().onEventWithParams("impadv_add", eventArrayMap);
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setOrgId(orgId);
        // Role and type are fixed for this request; the verify message is set only when reason is
        // non-empty.
        param.setRole("correspondent");
        param.setType(2);
        if (!TextUtils.isEmpty(reason))
            param.setVerifyMessage(reason);
        mModel.updateOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity loadApplyListDTO) {
                        handleResponse(loadApplyListDTO);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        if (responseEntity != null && responseEntity.isSucc()) {
                            HToast.showShort(responseEntity.errMsg);
                            // keyValue comes from the caller and is only handed back to the view,
                            // after a successful response.
                            mView.showMessageCount(keyValue);
                        } else {
                            // A failure toasts the server message, or activity_personal_fail_text
                            // for a null response; errors left after the retries are only logged.
                            HToast.showShort(responseEntity == null ? application.getString(R.string.activity_personal_fail_text) : responseEntity.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(tag, "addUser", t);
                    }
                });
    }

    /**
     * Sends readAllMessages. The unReadMessage argument is not sent to the server; after a success
     * it is given to showUnreadCount once the server message has been toasted.
     */
    public void loadMessageCount(int unReadMessage) {
        mModel.readAllMessages()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.activity_personal_fail_text) : responseEntity.errMsg;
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
                        HToast.showShort(responseEntity.errMsg);
                        mView.showUnreadCount(unReadMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(tag, "addUser", t);
                    }
                });
    }

    /**
     * Sends clearMessages; on success it only toasts the server message and makes no view call.
     */
    public void checkNewMessages() {
        mModel.clearMessages()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc())
                        return true;
                    else {
                        String errorMsg = responseEntity == null ? application.getString(R.string.activity_personal_fail_text) : responseEntity.errMsg;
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
                        HToast.showShort(responseEntity.errMsg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e(tag, "addUser", t);
                    }
                });
    }

    /**
     * 审核社交通过
     */
    public void approveInstitution(int pos, long organId, int keyVal) {
        // Builds an ApplyInstitutionParam from the organization id and key. The server message is
        // toasted whatever the outcome, and showMessagePosition gets the caller's position and key
        // only on success. Errors go to the shared RxErrorHandler.
        mModel.applyInstitution(new ApplyInstitutionParam(organId, keyVal))
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (null != response) {
                            HToast.showShort(response.errMsg);
                            if (response.isSucc()) {
                                mView.showMessagePosition(pos, keyVal);
                            }
                        }
                    }
                });
    }

    /**
     * 审核社交驳回
     */
    public void rejectInstitution(int pos, long organId, int keyVal) {
        // Same flow as approveInstitution with the same parameter, but the request goes through
        // cancelInstitutionApply.
        mModel.cancelInstitutionApply(new ApplyInstitutionParam(organId, keyVal))
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (null != response) {
                            HToast.showShort(response.errMsg);
                            if (response.isSucc()) {
                                mView.showMessagePosition(pos, keyVal);
                            }
                        }
                    }
                });
    }
}
