/*
 * Serves the update-check contract by forwarding each request to AppService, obtained from the
 * inherited model field. It also keeps Gson and Application references, which onDestroy clears.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.CheckUpdateContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;

@ActivityScope
public class AppUpdateModel extends BaseModel implements CheckUpdateContract.CheckUpdateModel {

    private Gson gson;

    private Application application;

    /**
     * AppConfig goes to BaseModel, which supplies the model field that checkUpdate relies on.
     */
    @Inject
    public AppUpdateModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the local references are dropped so the model
        // stops holding the Application.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<CheckUpdateResult> checkUpdate(CheckUpdateParam paramCheckUpdate) {
        // Returns the service Observable unchanged, so scheduling and error handling are left to
        // the subscriber.
        return model.obtainService(AppService.class).checkUpdate(paramCheckUpdate);
    }
}
