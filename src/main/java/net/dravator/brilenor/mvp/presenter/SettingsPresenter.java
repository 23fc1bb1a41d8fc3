/*
 * Presenter that only holds the injected error handler, activity cache and application, and
 * releases them in detach() after the base class detaches.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Inject;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.BlankContract;

@FragmentScope
public class SettingsPresenter extends BasePresenter<BlankContract.Model, BlankContract.View> {

    private RxErrorHandler errorHandler;
    private AppCache appManager;
    private Application application;

    @Inject
    public SettingsPresenter(BlankContract.Model modelModel, BlankContract.View view, RxErrorHandler rxErrorHandler,
                             Application application, AppCache appCache) {
        super(modelModel, view);
        this.errorHandler = rxErrorHandler;
        this.application = application;
        this.appManager = appCache;
    }

    /**
     * After detach these fields are null, so any method added here must not use them once the view
     * is gone.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }
}
