/*
 * Activity-scoped presenter that pairs a SpareContract model with its view and holds the injected
 * error handler, application and cache until detach, with no request logic of its own.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.SpareContract;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

// 由于此类的构造方法上面使用 @Inject 注解,又被 @ActivityScope 修饰所以会被 Dagger 管理
@ActivityScope
public class ContentPresenter extends BasePresenter<SpareContract.SpareModel, SpareContract.SpareView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public ContentPresenter(SpareContract.SpareModel model, SpareContract.SpareView rootView, RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs first; then the three injected references are set to null, so the
        // presenter keeps none of them after detach.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }
}
