/*
 * Activity-scoped model that forwards app start-up, key lookup, login, user info, system info and
 * one call-status update to remote services, returning each service Observable unchanged. Dagger
 * builds it through the @Inject constructor with the shared config, Gson and Application, and
 * onDestroy lets go of the last two. startApp and login go to UCService and the rest go to
 * AppService. Each method fetches its service from the inherited model on every call, so the class
 * keeps no request state between calls.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.SystemConfigContract;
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
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;
import net.dravator.brilenor.mvp.model.entity.videocall.UpdateCallStatusParam;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class CallStatusModel extends BaseModel implements SystemConfigContract.Model {
    /**
     * Held from injection until onDestroy sets it to null.
     */
    private Gson gson;
    private Application application;

    @Inject
    public CallStatusModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first; only after it are the injected references dropped, so this
        // model no longer holds the Application once destroyed.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<StartAppResult> startApp(StartAppParam startAppParam) {
        return model.obtainService(UCService.class).startApp(startAppParam);
    }

    @Override
    public Observable<AliyunKeyResult> getAliyunKey() {
        return model.obtainService(AppService.class).getAliyunKey();
    }

    @Override
    public Observable<LoginResult> login(LoginParam param) {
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
    public Observable<StatusResult> getVideoCallStatus() {
        // Sends a fixed status of 4 without setting a channel id, so every call produces the same
        // request; VideoCallModel3.getCallStatus is the variant where the caller picks status and
        // channel.
        return model.obtainService(AppService.class).updateCallStatus(new UpdateCallStatusParam().status(4));
    }
}
