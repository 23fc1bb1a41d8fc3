/*
 * Groups four account calls: logout and startup configuration go to UCService, while user info and
 * the comment-notification state go to AppService, and both services are obtained from the
 * inherited model. Each method returns the service's Observable unchanged. Gson and Application
 * are held until onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.api.service.UCService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentStateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

@ActivityScope
public class UserInfoModel2 extends BaseModel implements MineContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public UserInfoModel2(AppConfig appConfig,Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then the two references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * Logout sends no parameters from here and returns only a BaseResponse.
     */
    @Override
    public Observable<BaseResponse> logout() {
        return model.obtainService(UCService.class).logout();
    }

    @Override
    public Observable<ResponseEntity<UserInfoData>> getUserInfo() {
        return model.obtainService(AppService.class).getUserInfo();
    }

    /**
     * Calls upCommentNotify with the given ReceivedCommentStateParam, and the response carries
     * nothing beyond BaseResponse.
     */
    @Override
    public Observable<BaseResponse> updateCommentState(ReceivedCommentStateParam param) {
        return model.obtainService(AppService.class).upCommentNotify(param);
    }

    /**
     * Startup configuration is fetched through UCService.startApp and returned as a
     * StartAppResult, not wrapped in ResponseEntity.
     */
    @Override
    public Observable<StartAppResult> startAppConfig(StartAppParam param) {
        return model.obtainService(UCService.class).startApp(param);
    }
}
