/*
 * Presenter that takes a model and view, which it hands to BasePresenter, plus an injected error
 * handler, the Application and an AppCache, and drops those three extra references in detach. It
 * defines no other behaviour.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.EmptyContract;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@FragmentScope
public class OrgInfoPresenter extends BasePresenter<EmptyContract.Model, EmptyContract.View2> {

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    /**
     * Dagger reaches this constructor through OrgInfoPresenter_Factory, which passes its five
     * providers' values in this parameter order.
     */
    @Inject
    public OrgInfoPresenter(EmptyContract.Model model, EmptyContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appCache) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }
}
