/*
 * Polls the model for danmaku of one program and channel and pushes each new batch to the view.
 * loadDanmaku records the ids and sends a request carrying the creation time of the last item seen
 * so far. It then schedules refreshRunnable on a Handler to call loadDanmaku again with the same
 * ids 5 seconds later. A successful non-empty batch moves lastTime forward to its last item's
 * gmtCreate, so each poll asks from where the previous one ended. Failures are dropped silently
 * and polling goes on.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.PresenterScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuParm;

@PresenterScope
public class DanmakuPresenter extends BasePresenter<DanmakuContract.Model, DanmakuContract.View2> {
    /**
     * Ids from the latest loadDanmaku call, which refreshRunnable reuses for every poll.
     */
    private long programId;
    private long channelId;
    /**
     * Creation time of the last danmaku delivered so far. It starts at 0 and is not reset when
     * loadDanmaku is called with different ids.
     */
    private long lastTime;
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadDanmaku(programId,channelId);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so refreshRunnable runs on the looper of the
     * thread that constructed the presenter.
     */
    private Handler handler = new Handler();

    @Inject
    public DanmakuPresenter(DanmakuContract.Model model, DanmakuContract.View2 rootView, RxErrorHandler handler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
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

    public void loadDanmaku(long programId,long channelId) {
        this.programId = programId;
        this.channelId = channelId;

        DanmakuParm params = new DanmakuParm(channelId, programId);
        params.time = lastTime;
        // Every poll shows and hides the loading indicator. The second subscribeOn puts the
        // subscription and showLoading on the main thread while the request runs on io, and this
        // stream is not bound to the view lifecycle.
        mModel.getDanmakuList(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mView.hideLoading();
                }).subscribe(new LoggingObserver() {
            @Override
            public void onNext(Object o) {
                ResponseEntity<List<DanmakuData>> entity = (ResponseEntity<List<DanmakuData>>) o;
                handleDanmakuResult(entity);
            }

            // Errors are swallowed, so a failed poll leaves lastTime unchanged and the next poll
            // asks again from the same time.
            @Override
            public void onError(Throwable t) {

            }

            public void handleDanmakuResult(ResponseEntity<List<DanmakuData>> entity) {
                if (entity!=null && entity.isSucc() && entity.data!=null && entity.data.size()!=0){
                    mView.onDanmakuLoaded(entity.data);
                    // Takes the gmtCreate of the list's last element; for example, a batch whose
                    // last item has gmtCreate 1500 makes the next request send time 1500.
                    lastTime = entity.data.get(entity.data.size()-1).gmtCreate;
                }


            }
        });
        // polls again after 5 seconds until stopRefresh is called
        handler.removeCallbacks(refreshRunnable);
        // Removing before posting keeps at most one poll queued, even when loadDanmaku is called
        // again before the previous 5000 ms delay has passed.
        handler.postDelayed(refreshRunnable,5000);
    }

    /**
     * Only cancels the next scheduled poll. A request already in flight still completes and can
     * deliver its batch to the view.
     */
    public void stopRefresh(){
        handler.removeCallbacks(refreshRunnable);
    }
}
