/*
 * Activity-scoped model for organisation member accounts. getOrgAccounts sends a search parameter
 * to AppService.searchUser and gets back a list envelope of OrgAccountInfo.Account items.
 * addOrDeleteOrgUser forwards its parameter to AppService.addUser. Both methods fetch the service
 * from the inherited model on each call and keep no state of their own, and onDestroy releases the
 * injected Gson and Application.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class OrgUserModel2 extends BaseModel implements OrgAccountContract3.Model {
    private Gson gson;
    private Application application;

    @Inject
    public OrgUserModel2(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<ListResponseEntity<OrgAccountInfo.Account>> getOrgAccounts(OrgAccountManagerParam orgAccountManagerParam) {
        // The ListResponseEntity is returned as is; callers unpack the Account items from it
        // themselves.
        return model.obtainService(AppService.class).searchUser(orgAccountManagerParam);
    }

    @Override
    public Observable<ResponseEntity> addOrDeleteOrgUser(AddOrDelOrgUserParam addOrDelOrgUserParam) {
        // Adding and deleting both go to the same addUser service method, and nothing here chooses
        // between them, so whatever tells them apart travels inside the param. The response is an
        // untyped ResponseEntity with no payload type.
        return model.obtainService(AppService.class).addUser(addOrDelOrgUserParam);
    }
}
