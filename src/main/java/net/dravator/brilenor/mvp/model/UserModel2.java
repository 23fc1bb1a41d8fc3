/*
 * Provides the user info screen with two server calls: fetching user details from AppService and
 * logging out through UCService. Both return the service Observables unchanged. Gson and
 * Application are stored from injection and nulled in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.UserInfoContract.UserInfoModel;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.api.service.UCService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

@FragmentScope
public class UserModel2 extends BaseModel implements UserInfoModel {
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public UserModel2(AppConfig sdk, com.google.gson.Gson mGson, Application application) {
        super(sdk);
        this.gson = mGson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity<UserInfoData>> getUserInfo() {
        // Takes no arguments, so which user's details come back is decided outside this class.
        return model.obtainService(AppService.class).getUserInfo();
    }

    @Override
    public Observable<BaseResponse> logout() {
        // Logout is the only call routed through UCService; its reply type is BaseResponse rather
        // than a ResponseEntity.
        return model.obtainService(UCService.class).logout();
    }

}
