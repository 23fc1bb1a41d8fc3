/*
 * Loads the guide pages once through the model and hands them to the view. loadGuidePages runs the
 * request on the IO scheduler and delivers the result on the main thread, where handleResult
 * decides whether the view gets anything. Stream errors go to the injected RxErrorHandler through
 * ErrorHandleSubscriber. detach drops the injected references after the base class detaches.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GuidePageData;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class GuidePagePresenter extends BasePresenter<GuidePageContract.Model, GuidePageContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache sdkConfig;

    /**
     * Stores the injected collaborators; the model and view go to BasePresenter, which exposes
     * them as mModel and mRootView.
     */
    @Inject
    public GuidePagePresenter(GuidePageContract.Model model, GuidePageContract.View2 rootView
            , RxErrorHandler handler
            , Application application, AppCache appConfig) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.sdkConfig = appConfig;
    }

    @Override
    public void detach() {
        // The base class detaches first, then the local references are cleared.
        super.detach();
        this.errorHandler = null;
        this.sdkConfig = null;
        this.application = null;
    }

    public void loadGuidePages() {
        // RetryWithDelay(3, 2) resubmits a failed request up to three times, two seconds apart,
        // before the error reaches errorHandler. The lifecycle composition ties delivery to
        // mRootView.
        mModel.getGuidePages(
        ).retryWhen(new RetryWithDelay(3, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<ResponseEntity<GuidePageData>>(errorHandler) {
            @Override
            public void onNext(ResponseEntity<GuidePageData> stringResponseEntity) {
                 handleResult(stringResponseEntity);
            }

            public void handleResult(ResponseEntity<GuidePageData> stringResponseEntity) {

                // The view is called only for a successful response whose guidePageList has at
                // least one entry. A null response, a failure, null data or an empty list all
                // leave the view untouched. showGuidePageEnd is called before showGuidePages.
                if (null != stringResponseEntity && stringResponseEntity.isSucc() && null != stringResponseEntity.data && null != stringResponseEntity.data.guidePageList && stringResponseEntity.data.guidePageList.size() > 0) {
                    mRootView.showGuidePageEnd();
                    mRootView.showGuidePages(stringResponseEntity.data.guidePageList);
                }
            }
        });
    }

}
