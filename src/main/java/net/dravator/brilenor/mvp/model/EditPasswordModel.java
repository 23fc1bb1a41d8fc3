/*
 * Activity-scoped model that submits a password change. editPassword hands the
 * EditUserPasswordParam to AppService.editUserPassword and returns the Observable of BaseResponse
 * for the presenter to subscribe to. The injected Gson and Application are cleared in onDestroy
 * after the base teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.EditUserPasswordParam;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class EditPasswordModel extends BaseModel implements EditPasswordContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public EditPasswordModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<BaseResponse> editPassword(EditUserPasswordParam param) {
        // No validation of the param happens here; whatever the caller put in it goes to the
        // service untouched.
        return model.obtainService(AppService.class).editUserPassword(param);
    }
}
