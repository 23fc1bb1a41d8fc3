/*
 * Activity-scoped model that fetches the user agreement. getUserAgreement calls
 * AppService.getUserAgreement with no arguments and returns its Observable. The injected Gson and
 * Application are dropped in onDestroy once the base class has torn down.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserAgreementParam;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class UserAgreementModel extends BaseModel implements UserAgreementContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public UserAgreementModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<ResponseEntity<UserAgreementParam>> getUserAgreement() {
        // The payload type is UserAgreementParam wrapped in ResponseEntity, so subscribers read
        // the agreement from that entity's data rather than from a dedicated result type.
        return model.obtainService(AppService.class).getUserAgreement();
    }
}
