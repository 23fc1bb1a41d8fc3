/*
 * Presenter for StubContract2 that gives its model and view to BasePresenter and holds an error
 * handler, the Application and an AppCache until detach. It defines no request methods.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.StubContract2;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class DetailPresenter extends BasePresenter<StubContract2.Model, StubContract2.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appCache;


    @Inject
    public DetailPresenter(StubContract2.Model model, StubContract2.View2 view, RxErrorHandler errorHandler,
            Application application, AppCache appCache) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appCache = appCache;
    }

    @Override
    public void detach() {
        // super.detach() runs while the references still exist. Only after it returns are the
        // fields nulled, so the presenter then keeps none of them.
        super.detach();
        errorHandler = null;
        appCache = null;
        application = null;
    }
}
