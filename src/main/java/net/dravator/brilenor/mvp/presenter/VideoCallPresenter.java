/*
 * Presenter for the missed video call list and for calling back. loadMissVideoCalls pages through
 * missed calls and, after showing a non-empty page, reports the total count through
 * updateNotifyNum. startVideoCall asks the server whether the callback may go ahead and passes the
 * result to the view only when neither busy flag is set. Every request runs on IO with up to three
 * retries, returns on the main thread and is bound to the view lifecycle.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.MissedCallContract.MissedCallModel;
import net.dravator.brilenor.mvp.contract.MissedCallContract.MissedCallView;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackResult;

@ActivityScope
public class VideoCallPresenter extends BasePresenter<MissedCallModel, MissedCallView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public VideoCallPresenter(MissedCallModel model, MissedCallView view, RxErrorHandler errorHandler,
                              Application application, AppCache dataManager) {
        super(model, view);
        this.errorHandler = errorHandler;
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
     * page is treated as 1-based: only page 1 shows the empty message and is flagged to the view
     * as the first page, so a caller starting at 0 gets neither.
     */
    public void loadMissVideoCalls(int page) {
        // doFinally hides loading whether the stream completes, fails or is disposed by the
        // lifecycle binding.
        model.getMissedCalls(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<MissVideoCallData>>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<MissVideoCallData> data) {
                        onMissVideoCallsLoaded(data);
                    }

                    protected void onMissVideoCallsLoaded(ListResponseEntity<MissVideoCallData> response) {
                        // Null, unsuccessful and empty responses all count as no data. For page 3,
                        // an empty result returns silently and leaves the list already shown as it
                        // is.
                        if (response == null ||
                                !response.isSucc() || response.data == null || response.data.size() <= 0) {
                            // 仅第一页为空时提示
                            if (page == 1) {
                                view.showEmptyMessage(application.getString(R.string.miss_video_call_list_empty));
                            }
                            return;
                        }
                        // page == 1 tells the view whether this is the first page, and hasMore
                        // comes from the response. For example, page 2 with data gives (data,
                        // false, hasMore).
                        view.showMissedCalls(response.data, page == 1, response.hasMore());
                        // Runs once per non-empty page, each time with the response's totalcount,
                        // so the count is sent again for every page loaded.
                        updateNotifyNum(response.totalcount);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the empty-data path, an error shows the empty message on any
                        // page. super then passes the error on to the RxErrorHandler.
                        view.showEmptyMessage(application.getString(R.string.miss_video_call_list_empty));
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Both success and failure are ignored, so the view never learns whether the count was stored.
     * The 7 is sent as given alongside num.
     */
    public void updateNotifyNum(long num) {
        NotifyUpdateNumParam param = new NotifyUpdateNumParam(7, num);
        model.updateNotifyNum(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(result -> { }, throwable -> { });
    }

    /**
     * callType is not sent to the server and is only handed to the view with the result. Null,
     * failed or dataless responses end silently.
     */
    public void startVideoCall(long stationId, int callType, long callUId) {
        model.getCallBackResult(stationId, callUId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<VideoCallBackResult>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<VideoCallBackResult> entity) {
                        onVideoCallResult(entity);
                    }

                    protected void onVideoCallResult(ResponseEntity<VideoCallBackResult> result) {
                        if (result == null || !result.isSucc() || result.data == null) return;
                        // isConversatio is checked first, so when both flags are set the busy-line
                        // toast wins and the view is not told.
                        if (result.data.isConversatio) {
                            HToast.showText("通话占线，呼叫结束");
                            return;
                        } else if (result.data.isSelfConversatio) {
                            HToast.showText("该账号正在其他设备处理通话");
                            return;
                        } else {
                            view.showCallBackResult(result.data, callType);
                        }
                    }
                });
    }
}
