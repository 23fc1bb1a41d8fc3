/*
 * Fetches notification counts and share settings through the ShareInventoryContract model and
 * reports to View2. loadNotifyCount flattens the count list and writes each known type's number to
 * preferences on the io thread. It then calls showShareInventoryEmpty on completion.
 * loadShareInventory turns the share switch on or off from the server flag and shows the share
 * info when it is on. Both requests retry up to 3 times, 2 seconds apart, and are bound to the
 * view's lifecycle.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryResult;

/**
 * Loads the notification counts and the share inventory settings.
 */
@FragmentScope
public class NotifyPresenter2 extends BasePresenter<ShareInventoryContract.Model, ShareInventoryContract.View2> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;

    private AppCache mCacheManager;

    /**
     * Built by Dagger, or by NotifyPresenterFactory2, with the model, view and shared app
     * services.
     */
    @Inject
    public NotifyPresenter2(ShareInventoryContract.Model model, ShareInventoryContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache cacheManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mCacheManager = cacheManager;
    }

    /**
     * Releases the injected services after the base detach. Code that runs later must not read
     * them.
     */
    @Override
    public void detach() {
        super.detach();
        this.mErrorHandler = null;
        this.mCacheManager = null;
        this.mApplication = null;
    }

    /**
     * Only a non-null successful response with a data list continues. Its entries are emitted one
     * by one and null entries are skipped. The retry sits before the filter, so it retries failed
     * requests, not responses that the filter rejects.
     */
    public void loadNotifyCount() {
        mModel.getNotifyNum()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .filter(notifyListDataEntityResponseEntity -> {
                    return notifyListDataEntityResponseEntity != null && notifyListDataEntityResponseEntity.isSucc() && notifyListDataEntityResponseEntity.data != null;
                })
                .flatMap(notifyListDataEntityResponseEntity -> Observable.fromIterable(notifyListDataEntityResponseEntity.data))
                .filter(notifyListDataEntity -> notifyListDataEntity != null)
                .doOnNext(notifyListDataEntity -> {
                    // Each type from 1 to 7 writes its num under one preference key. Any other
                    // type is not stored but still reaches onNext. These writes run before
                    // observeOn, so they happen on the io thread.
                    switch (notifyListDataEntity.type) {
                        case 1://未审核报料数
                            SpUtils.put(mApplication, "SP_NOT_AUDIT_REPORT_COUNT", notifyListDataEntity.num);
                            break;
                        case 2://评论管理
                            SpUtils.put(mApplication, "SP_MESSAGE_COMMENT_MANAGER", notifyListDataEntity.num);
                            break;
                        case 3://通讯员申请
                            SpUtils.put(mApplication, "SP_MESSAGE_COR_APPLY", notifyListDataEntity.num);
                            break;
                        case 4://收到的评论
                            SpUtils.put(mApplication, "SP_MESSAGE_RECEIVED_COMMENT", notifyListDataEntity.num);
                            break;
                        case 5://未审核长文数
                            SpUtils.put(mApplication, "SP_NOT_AUDIT_LONG_ARTICLE_COUNT", notifyListDataEntity.num);
                            break;
                        case 6://未完成任务数
                            SpUtils.put(mApplication, "SP_NOT_COMPLETED_TASK_COUNT", notifyListDataEntity.num);
                            break;
                        case 7://未接视频来电
                            SpUtils.put(mApplication, "SP_MISS_VIDEO_CALL_COUNT", notifyListDataEntity.num);
                            break;
                        default:
                            break;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁

                .doOnComplete(() -> mRootView.showShareInventoryEmpty())
                .subscribe(new ErrorHandleSubscriber<NotifyNumData>(mErrorHandler) {
                    // Runs once per entry that passed the filters, so stopConfig may be called
                    // several times in one load.
                    @Override
                    public void onNext(NotifyNumData notifyNumData) {
                        ((MainApplication) MainApplication.getInstance()).stopConfig();
                    }
                });
    }

    /**
     * Does nothing when the response is null, failed or has no data, so the previous share state
     * stays as it was.
     */
    public void loadShareInventory() {
        mModel.getShareInventory()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<ShareInventoryResult>>(mErrorHandler) {

                    @Override
                    public void onNext(ResponseEntity<ShareInventoryResult> response) {
                        if (response != null && response.isSucc() && response.data != null) {
                            // isOpen 1 enables sharing and shows the share info. Any other value,
                            // for example 0, only disables it.
                            if (1 == response.data.getIsOpen()) {
                                mRootView.setShareEnabled(true);
                                mRootView.showShareInventory(response.data.getShareInfo());
                            } else {
                                mRootView.setShareEnabled(false);
                            }
                        }
                    }
                });
    }
}
