/*
 * Fetches the share data for one ranking entry and passes it to the view. loadRankShare() builds
 * the request from a ranking id, page and count, runs the model call on an IO thread with retries,
 * and delivers the result on the main thread. The subscription is handed to the base presenter
 * through addDisposable instead of being bound to the view lifecycle, and no loading indicator is
 * shown.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.PresenterScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareData;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareParam;

@PresenterScope
public class RankSharePresenter extends BasePresenter<RankShareContract.Model, RankShareContract.View2> {

    private RxErrorHandler errorHandler;
    private AppCache sdkManager;
    private Application application;

    @Inject
    public RankSharePresenter(RankShareContract.Model model, RankShareContract.View2 view, RxErrorHandler errorHandler
            , Application application, AppCache sdkManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.sdkManager = sdkManager;
    }

    /**
     * Clears the injected references after the base detach; no request should be started once this
     * has run.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.sdkManager = null;
        this.application = null;
    }


    //分享排行榜单的具体条目
    public void loadRankShare(long rankingId, int page, int count){
        // Page and count are passed through unchecked; the caller chooses which slice of the
        // ranking is shared.
        RankShareParam rankShareParam = new RankShareParam(rankingId, page, count);
        // Retries up to 3 times with 2 seconds between attempts before an error reaches the error
        // handler.
        mModel.shareRank(rankShareParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleRankShare(responseEntity);
                    }

                    public void handleRankShare(ResponseEntity<RankShareData> responseEntity){
                        // Null, unsuccessful or data-less responses are dropped silently; the view
                        // is only called when data is present.
                        if(responseEntity==null || !responseEntity.isSucc() || null == responseEntity.data){
                            return;
                        }
                        mView.showRankShare(responseEntity.data);

                    }
                });

    }
}
