/*
 * Main-screen presenter with four independent actions. It closes every tracked activity except
 * MainActivity, loads the watermark settings into the application and downloads both watermark
 * images, fetches dial data for the view, and reports the network status without looking at the
 * result. The first three run their callbacks on the main thread. Only the injected references are
 * shared, and detach clears them.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.app.utils.WatermarkUtils;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.mvp.ui.activity.MainActivity;

@ActivityScope
public class MainPresenter extends BasePresenter<VideoCallContract.VideoCallModel, VideoCallContract.VideoCallView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public MainPresenter(VideoCallContract.VideoCallModel model, VideoCallContract.VideoCallView rootView
            , RxErrorHandler handler, Application application, AppCache tAppCache) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = tAppCache;
    }

    /**
     * Clears the injected references after the base detach so the presenter no longer holds them.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;

    }

    /**
     * Closes every activity the cache tracks other than MainActivity.
     */
    public void openMainActivity() {
        appManager.finishAllExcept(new Class[]{MainActivity.class});
    }

    public void loadWatermark() {
        // This chain is bound to the view lifecycle, so the watermark is not stored or
        // downloaded after the screen closes.
        model.getWaterMark()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(this.view))
                .subscribe(new LoggingObserver() {
                    // Acts only on a successful response with data. It stores the watermark data
                    // on the application and downloads both images with the key names given; any
                    // other response changes nothing.
                    public void onResult(ResponseEntity<WaterMarkData> responseEntity) {
                        if (responseEntity != null && responseEntity.isSucc() && responseEntity.data != null) {
                            ((MainApplication) MainApplication.getInstance()).setWaterMark(responseEntity.data);
                            WatermarkUtils.downloadWatermark(responseEntity.data.watermark, "SP_COMPANY_WATERMARK_PATH", application);
                            WatermarkUtils.downloadWatermark(responseEntity.data.defaultWatermark, "SP_DEFAULT_WATERMARK_PATH", application);
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        onResult((ResponseEntity<WaterMarkData>) obj);
                    }

                    // Errors still present after the retries are ignored.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Fetches dial data, retrying with RetryWithDelay(3, 2), and binds the request until the
     * activity is destroyed.
     */
    public void loadDialData() {
        model.getDialData()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(this.view))
                .subscribe(new LoggingObserver() {

                    // The response is passed on unchecked, so the view receives null or failed
                    // responses as they are.
                    public void onResult(ResponseEntity<DialData> responseEntity) {
                        view.showDialData(responseEntity);
                    }

                    @Override
                    public void onNext(Object obj) {
                        ResponseEntity<DialData> responseEntity = (ResponseEntity<DialData>) obj;
                        onResult(responseEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }


    /**
     * Reports the network type and name without handling the result. Errors are ignored,
     * after RetryWithDelay(2, 1).
     */
    public void reportStatus(int netType, String netWorkName) {
        // Of the two subscribeOn calls, RxJava uses the one nearest the source, so the query
        // subscribes on the IO scheduler. The chain has no lifecycle binding, so it is not tied to
        // the view.
        model.queryStatus(netType, netWorkName)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
