/*
 * Fragment-scoped presenter that pairs a StubContract model with its view and holds the injected
 * error handler, application and cache until detach, with no requests of its own.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.StubContract;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@FragmentScope
public class OrgPresenter extends BasePresenter<StubContract.StubModel, StubContract.StubView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public OrgPresenter(StubContract.StubModel model, StubContract.StubView rootView, RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // Once the base detach has run, the three injected references are set to null.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }
}
