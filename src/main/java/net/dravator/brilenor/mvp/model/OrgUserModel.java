/*
 * Serves the personal-info contract with three operations: it loads header info for a person, adds
 * or removes an organisation user, and leaves the organisation. Each method obtains AppService
 * from the inherited model and returns that service's observable without subscribing. The injected
 * Gson and Application are nulled in onDestroy after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalInfo;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class OrgUserModel extends BaseModel implements PersonalInfoContract.PersonalInfoModel {
    private Gson gson;
    private Application application;

    @Inject
    public OrgUserModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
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
    public Observable<ResponseEntity<PersonalInfo>> getPersonalInfo(LiveListParam param) {
        // A LiveListParam serves as the query for getHeadInfo, and the wrapped result is a
        // PersonalInfo.
        return model.obtainService(AppService.class).getHeadInfo(param);
    }

    @Override
    public Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam param) {
        // There is no branching here; the param goes to addUser unchanged whether the change adds
        // or removes a user.
        return model.obtainService(AppService.class).addUser(param);
    }

    @Override
    public Observable<ResponseEntity> exitOrg() {
        // Takes no input and calls the same AppService exitOrg endpoint that ProfileModel uses.
        return model.obtainService(AppService.class).exitOrg();
    }
}
