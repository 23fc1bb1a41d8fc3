/*
 * Presenter for the change-password screen: it encrypts the old and new passwords, sends them
 * through the model, and reports the outcome to the view on the main thread. The injected error
 * handler, application and app cache are held until detach clears them. Because this chain has no
 * lifecycle binding, the callback checks view and application first, so a response that arrives
 * after detach does nothing.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.CryptoUtils;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.EditUserPasswordParam;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class ChangePasswordPresenter extends BasePresenter<EditPasswordContract.Model, EditPasswordContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public ChangePasswordPresenter(EditPasswordContract.Model model, EditPasswordContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Runs the base detach first and then drops the references. A request still in flight sees
     * these nulls and returns early in onNext.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void changePassword(String oldPwd, String newPwd) {
        // Both passwords are encrypted before being sent to the server
        EditUserPasswordParam param = new EditUserPasswordParam(CryptoUtils.encrypt3DES("YOUR_3DES_KEY", oldPwd), CryptoUtils.encrypt3DES("YOUR_3DES_KEY", newPwd));
        // The request runs on the IO scheduler and is retried up to 3 times through
        // RetryWithDelay(3, 2). Results arrive on the main thread, and errors that remain after
        // the retries go to the ErrorHandleSubscriber's handling through errorHandler.
        model.editPassword(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                if (view == null || application == null) {
                    return;
                }
                handleResponse((BaseResponse)o);
            }

            public void handleResponse(BaseResponse response){
                if(response!=null){
                    if(response.isSucc()){
                        view.showPasswordResult(true,null);
                    }else {
                        // A non-empty server errMsg is shown as is; a null or empty one falls back
                        // to the pwd_update_fail string.
                        view.showPasswordResult(false, TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.pwd_update_fail) : response.errMsg);
                    }
                }else {
                    // A null response is treated as a failure with the generic pwd_update_fail
                    // message.
                    view.showPasswordResult(false, application.getString(R.string.pwd_update_fail));
                }
            }

        });
    }
}
