/*
 * Presenter that fetches the user agreement and passes its sysValue text to the view. It holds the
 * injected error handler, application and app cache until detach clears them. The request runs on
 * the IO scheduler with up to 3 retries and reports back on the main thread.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserAgreementParam;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class UserAgreementPresenter extends BasePresenter<UserAgreementContract.Model, UserAgreementContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public UserAgreementPresenter(UserAgreementContract.Model model, UserAgreementContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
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

    public void loadUserAgreement() {
        // Errors that remain after the retries go to the ErrorHandleSubscriber's default handling
        // through errorHandler.
        model.getUserAgreement().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber(errorHandler) {

            @Override
            public void onNext(Object o) {
                handleEntity((ResponseEntity<UserAgreementParam>) o);
            }

            public void handleEntity(ResponseEntity<UserAgreementParam> entity) {
                // A null entity or a failed response is ignored with no message. On success the
                // sysValue string goes to view.showAgreementError, the only view call this
                // presenter makes.
                if (entity != null && entity.isSucc()) {
                    view.showAgreementError(entity.data.sysValue);
                }
            }

        });
    }


}
