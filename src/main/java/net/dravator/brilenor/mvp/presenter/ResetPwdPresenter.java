/*
 * Handles password recovery: it requests a reset SMS code and then submits the mobile number, code
 * and 3DES-encrypted new password. Both requests run on the IO scheduler with RetryWithDelay(3, 2)
 * and report on the main thread through toasts and View2 callbacks. Neither subscription is bound
 * to the view lifecycle.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.CryptoUtils;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.entity.user.ResetPwdParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;

@ActivityScope
public class ResetPwdPresenter extends BasePresenter<ResetPasswordContract.Model, ResetPasswordContract.View2> {

    private RxErrorHandler rxErrorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public ResetPwdPresenter(ResetPasswordContract.Model model, ResetPasswordContract.View2 rootView
            , RxErrorHandler handler, Application application, AppCache appCache) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appManager = appCache;
    }

    @Override
    public void detach() {
        // Clears the injected references after base cleanup; the fallback toast in resetPassword
        // reads application.
        super.detach();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * send sms code
     */
    public void sendSmsCode(String phone, String isoCode) {
        SendSmsParam param = new SendSmsParam();
        param.phone = phone;
        param.type = 2;//发送短信根据type来区分业务，2表示修改密码或重置密码
        param.appId = "YOUR_APP_ID";
        param.isoCode = isoCode;
        mModel.sendResetSms(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSucc()) {
                        HToast.showResShort(R.string.register_sendcode_success);
                    } else {
                        // Only a rejected request resets the view's send-code state; a transport
                        // failure below just toasts.
                        mRootView.resetSendCode();
                        HToast.showShort(result.errMsg);
                    }
                }, throwable -> {
                    HToast.showResShort(R.string.register_sendcode_fail);

                });
    }

    /**
     * reset password
     */

    public void resetPassword(String mobile, String code, String password, String countryMobileCode) {
        ResetPwdParam data = new ResetPwdParam();
        data.mobile = mobile;
        data.code = code;
        // Only the new password is encrypted; this request carries no confirmation field.
        data.password = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", password);
        data.countryMobileCode = countryMobileCode;
        // Loading is shown on subscription and hidden after success or error alike.
        mModel.resetPassword(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView
                        .hideLoading())
                .subscribe(response -> {
                    if (response.isSucc()) {
                        HToast.showResShort(R.string.retrieve_pwd_success);
                        // Only success calls onResetPassword, always with true; rejections and
                        // errors just toast, using retrieve_pwd_fail when errMsg is empty.
                        mRootView.onResetPassword(true);
                    } else {
                        HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.retrieve_pwd_fail)
                                : response.errMsg);
                    }

                }, throwable -> {
                    HToast.showResShort(R.string.retrieve_pwd_fail);

                });
    }

}
