/*
 * Fetches notification counts and stores each one in shared preferences under a key chosen by its
 * type, then tells the view to show them. The response list is flattened into single items, and
 * the preference writes happen on the IO scheduler before the switch to the main thread. When the
 * stream completes, view.showNotifyNum runs; an error goes to the injected error handler if the
 * presenter is still attached.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;

@ActivityScope
public class NotifyPresenter3 extends BasePresenter<NotifyNumContract.NotifyNumModel, NotifyNumContract.NotifyNumView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public NotifyPresenter3(NotifyNumContract.NotifyNumModel model, NotifyNumContract.NotifyNumView rootView
            , RxErrorHandler handler, Application application, AppCache tAppCache) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = tAppCache;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;

    }

    /**
     * A retried request whose items are written to preferences one by one; the view is told only
     * after all of them are stored.
     */
    public void loadNotifyCounts() {
        model.getNotifyNum()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .filter(resp -> resp != null && resp.isSucc() && resp.data != null)
                .flatMap(resp -> Observable.fromIterable(resp.data))
                .filter(data -> data != null)
                .doOnNext(data -> {
                    // Types 1 to 7 each have their own key and other types are skipped. For
                    // example, {type 5, num 3} stores 3 under SP_NOT_AUDIT_LONG_ARTICLE_COUNT.
                    switch (data.type) {
                        case 1:
                            SpUtils.put(application, "SP_NOT_AUDIT_REPORT_COUNT", data.num);
                            break;
                        case 2:
                            SpUtils.put(application, "SP_MESSAGE_COMMENT_MANAGER", data.num);
                            break;
                        case 3:
                            SpUtils.put(application, "SP_MESSAGE_COR_APPLY", data.num);
                            break;
                        case 4:
                            SpUtils.put(application, "SP_MESSAGE_RECEIVED_COMMENT", data.num);
                            break;
                        case 5:
                            SpUtils.put(application, "SP_NOT_AUDIT_LONG_ARTICLE_COUNT", data.num);
                            break;
                        case 6:
                            SpUtils.put(application, "SP_NOT_COMPLETED_TASK_COUNT", data.num);
                            break;
                        case 7:
                            SpUtils.put(application, "SP_MISS_VIDEO_CALL_COUNT", data.num);
                            break;
                        default:
                            break;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(this.view))
                .doOnComplete(() -> view.showNotifyNum())
                .subscribe(data -> {
                }, throwable -> {
                    // detach sets errorHandler to null, so the check avoids a null dereference for
                    // errors that arrive afterwards.
                    if (errorHandler != null) {
                        errorHandler.getHandlerFactory().handleError(throwable);
                    }
                });
    }

}
