/*
 * Carries the user editing contract's four update requests to AppService: profile info,
 * configuration, card mobile number and name card. Each method hands the caller's param object to
 * the matching service call and returns its BaseResponse Observable, so the param alone decides
 * what gets changed. The injected Gson and Application are kept until onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.UserEditContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.CardMobileParam;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateUserInfoParam;

@ActivityScope
public class UserSettingsModel extends BaseModel implements UserEditContract.UserEditModel {

    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public UserSettingsModel(AppConfig sdk, com.google.gson.Gson mGson, Application application) {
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
    public Observable<BaseResponse> updateUserInfo(UpdateUserInfoParam param) {
        return model.obtainService(AppService.class).updateUserInfo(param);
    }

    @Override
    public Observable<BaseResponse> updateConfig(UpdateConfigParam param) {
        // The contract's updateConfig maps to the service's upConfig method.
        return model.obtainService(AppService.class).upConfig(param);
    }

    @Override
    public Observable<BaseResponse> updateCardMobile(CardMobileParam param) {
        return model.obtainService(AppService.class).updateCardMobile(param);
    }

    @Override
    public Observable<BaseResponse> updateNameCard(EditNameCardParam param) {
        // updateNameCard maps to updateUserCard; the service method names differ from the
        // contract's, so search for both when tracing a request.
        return model.obtainService(AppService.class).updateUserCard(param);
    }
}
