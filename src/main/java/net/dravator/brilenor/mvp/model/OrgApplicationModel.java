/*
 * Fragment-scoped model for reviewing organization applications. It lists applications and changes
 * an organization user, and each method forwards its parameter object to one AppService call via
 * the inherited model field. Gson and Application are kept from injection and released in
 * onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;

@FragmentScope
public class OrgApplicationModel extends BaseModel implements OrgApplicationContract.Model {

    private Gson gson;

    private Application application;

    /**
     * AppConfig goes to BaseModel, which makes the model field available to the requests below.
     */
    @Inject
    public OrgApplicationModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the held references are dropped.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<ListResponseEntity<FindOrgApplicationData>> findOrgApplications(FindOrgApplicationParam paramIndex) {
        // FindOrgApplicationParam is passed to getFindOrgList, and the result comes back as a
        // ListResponseEntity of FindOrgApplicationData.
        return model.obtainService(AppService.class).getFindOrgList(paramIndex);
    }

    @Override
    public Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam addOrDelOrgUserParam) {
        // updateOrgUser calls the service's addUser endpoint, the same one PersonalOrgModel uses,
        // and returns a raw ResponseEntity with no typed payload.
        return model.obtainService(AppService.class).addUser(addOrDelOrgUserParam);
    }
}
