/*
 * Removes a user from an organisation by passing the caller's AddOrDelOrgUserParam to
 * AppService.deleteUser and returning that Observable. Gson and Application arrive through
 * injection and are dropped in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;

@ActivityScope
public class OrgUserRemovalModel extends BaseModel implements OrgUserDeleteContract.OrgUserDeleteModel {
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public OrgUserRemovalModel(AppConfig sdk, com.google.gson.Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Teardown order is base class first, then local references, so the model holds neither
        // object once destroyed.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity> deleteOrgUser(AddOrDelOrgUserParam params) {
        // No check is made on params here; a null or incomplete param reaches the service
        // unchanged.
        return model.obtainService(AppService.class).deleteUser(params);
    }
}
