/*
 * Turns the start-app contract's two account operations, logout and start-app, into observables
 * from the UCService interface. The service is fetched through the inherited model on every call.
 * The constructor receives the SDK config, a Gson and the Application, and onDestroy drops the
 * last two after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.api.service.UCService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class AccountModel extends BaseModel implements StartAppContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public AccountModel(AppConfig sdk, Gson gson, Application application) {
        // The config goes to BaseModel; the model field used below is not declared here, so it is
        // inherited from there.
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first and the references are cleared after it, so any later read of
        // gson or application sees null.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<BaseResponse> logout() {
        return model.obtainService(UCService.class).logout();
    }

    @Override
    public Observable<StartAppResult> startApp(StartAppParam startAppParam) {
        // The param is forwarded unchanged and nothing subscribes here, so the caller decides when
        // the observable is used.
        return model.obtainService(UCService.class).startApp(startAppParam);
    }

}
