/*
 * Backs the organisation account editing contract with two AppService calls: listing organisation
 * users and changing membership. Both methods pass the caller's param object straight to the
 * service and return its Observable, so the presenter alone sets the request content. The injected
 * Gson and Application are stored until onDestroy releases them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

@ActivityScope
public class OrgAccountListModel extends BaseModel implements OrgAccountEditContract.OrgAccountEditModel{
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public OrgAccountListModel(AppConfig sdk, com.google.gson.Gson gson, Application application) {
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
    public Observable<ListResponseEntity<OrgAccountInfo.Account>> manageOrgAccount(OrgAccountManagerParam params) {
        // Maps the contract's manageOrgAccount to the service's getOrgUserList; results come back
        // as a list of OrgAccountInfo.Account.
        return model.obtainService(AppService.class).getOrgUserList(params);
    }

    @Override
    public Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam params) {
        // Both add and delete requests reach deleteUser, because this method does not inspect the
        // param.
        return model.obtainService(AppService.class).deleteUser(params);
    }
}
