/*
 * Handles password reset in two steps: one call requests an SMS code and another submits the
 * reset. Both calls go through AppService from the inherited model and come back as that service's
 * Observables with nothing added.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.ResetPwdParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsResult;

@ActivityScope
public class PasswordModel extends BaseModel implements ResetPasswordContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public PasswordModel(AppConfig appConfig,Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then the Gson and Application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * Uses getSms, the same call that RegisterModel.sendRegisterSms makes, so anything that
     * separates a reset code from a registration code has to be carried in the SendSmsParam.
     */
    @Override
    public Observable<SendSmsResult> sendResetSms(SendSmsParam param) {
        return model.obtainService(AppService.class).getSms(param);
    }

    /**
     * The result is a plain BaseResponse with no typed payload.
     */
    @Override
    public Observable<BaseResponse> resetPassword(ResetPwdParam param) {
        return model.obtainService(AppService.class).resetPwd(param);
    }

}
