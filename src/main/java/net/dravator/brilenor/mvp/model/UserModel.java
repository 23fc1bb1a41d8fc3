/*
 * Handles app startup, login, and the user, system and login-identity lookups, each as a one-line
 * call to a service obtained from the inherited model. User info, system info and login identity
 * come wrapped in ResponseEntity, while startApp, getAliyunKey and login return their result types
 * directly, so presenters must unwrap them differently.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.api.service.UCService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginResult;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityParam;

/**
 * Login and startup model. startApp and login go to UCService, and all other calls go to
 * AppService, so the two services must both be available.
 */
@ActivityScope
public class UserModel extends BaseModel implements LoginContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public UserModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<StartAppResult> startApp(StartAppParam param) {
        return model.obtainService(UCService.class).startApp(param);
    }

    @Override
    public Observable<AliyunKeyResult> getAliyunKey() {
        return model.obtainService(AppService.class).getAliyunKey();
    }

    /**
     * Routed to UCService, like startApp. The result type is LoginResult itself, not wrapped in
     * ResponseEntity.
     */
    @Override
    public Observable<LoginResult> login(LoginParam data) {
        return model.obtainService(UCService.class).login(data);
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
    public Observable<ResponseEntity<UserLoginIdentityData>> getLoginIdentity(UserLoginIdentityParam data) {
        return model.obtainService(AppService.class).getUserLoginIdentity(data);
    }
}
