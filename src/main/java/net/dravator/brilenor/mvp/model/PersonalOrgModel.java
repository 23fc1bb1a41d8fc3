/*
 * Activity-scoped model for a user's organization page. It reads the personal organization info
 * and updates an organization user through AppService, which it reaches via the inherited model
 * field. Gson and Application are held until onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalOrgInfo;

@ActivityScope
public class PersonalOrgModel extends BaseModel implements PersonalOrgContract.Model {

    private Gson gson;

    private Application application;

    /**
     * The AppConfig passed to BaseModel supplies the model field that both service calls rely on.
     */
    @Inject
    public PersonalOrgModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs before the fields are nulled.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<ResponseEntity<PersonalOrgInfo>> getPersonalOrg(OrgParam orgParam) {
        // The OrgParam goes to getOrg, and the PersonalOrgInfo comes back wrapped in
        // ResponseEntity.
        return model.obtainService(AppService.class).getOrg(orgParam);
    }

    @Override
    public Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam updateOrgUserParam) {
        // Uses the same addUser endpoint as OrgApplicationModel and returns its untyped
        // ResponseEntity.
        return model.obtainService(AppService.class).addUser(updateOrgUserParam);
    }
}
