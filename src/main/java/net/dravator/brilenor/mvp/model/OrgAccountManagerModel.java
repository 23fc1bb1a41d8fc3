/*
 * Implements the organisation account contract by forwarding two requests to AppService: fetching
 * the organisation user list and submitting an add-or-delete user param. The model only relays the
 * presenter's param objects and returns the service Observables. Its stored Gson and Application
 * are released in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

@ActivityScope
public class OrgAccountManagerModel extends BaseModel implements OrgAccountContract.OrgAccountModel {
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public OrgAccountManagerModel(AppConfig sdk, com.google.gson.Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the fields are nulled; reads of gson or application after this
        // see null.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ListResponseEntity<OrgAccountInfo.Account>> manageOrgAccount(OrgAccountManagerParam params) {
        return model.obtainService(AppService.class).getOrgUserList(params);
    }

    @Override
    public Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam params) {
        // Calls deleteUser for both directions of the add-or-delete param; the param is passed on
        // unexamined.
        return model.obtainService(AppService.class).deleteUser(params);
    }

}
