/*
 * Activity-scoped model for user certification that also carries the same start-up, login, info
 * and key calls as CallStatusModel. certifyUser and updateCertifiedAddress post their params to
 * AppService.getCertification and updateCertification. login and startApp go to UCService, and
 * user info, system info and the key lookup go to AppService. Every method is a one-line
 * pass-through that returns the service Observable, with the service fetched from the inherited
 * model on each call.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.api.service.UCService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginResult;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedAddressUpdateParam;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class UserCertificationModel extends BaseModel implements UserContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public UserCertificationModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the injected references are nulled; neither reference is read
        // again after this.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse> certifyUser(UserCertifiedParam param) {
        // The certification param goes to a service method named with a get prefix; only a
        // BaseResponse comes back, so success is read from the response, not from returned data.
        return model.obtainService(AppService.class).getCertification(param);
    }

    @Override
    public Observable<BaseResponse> updateCertifiedAddress(UserCertifiedAddressUpdateParam param) {
        // Address changes use a separate param type and service method from the initial
        // certification.
        return model.obtainService(AppService.class).updateCertification(param);
    }

    @Override
    public Observable<LoginResult> login(LoginParam param) {
        // Login goes to UCService, not AppService, like startApp below; keep that pairing if the
        // service split changes.
        return model.obtainService(UCService.class).login(param);
    }

    @Override
    public Observable<ResponseEntity<UserInfoData>> getUserInfo() {
        return model.obtainService(AppService.class).getUserInfo();
    }

    @Override
    public Observable<ResponseEntity<SystemInfoData>> getSystemInfo() {
        return model.obtainService(AppService.class).getSystemInfo();
    }

    @Override
    public Observable<StartAppResult> startApp(StartAppParam param) {
        // Same UCService start-up call as CallStatusModel.startApp; both must change together if
        // the contract changes.
        return model.obtainService(UCService.class).startApp(param);
    }

    @Override
    public Observable<AliyunKeyResult> getAliyunKey() {
        return model.obtainService(AppService.class).getAliyunKey();
    }
}
