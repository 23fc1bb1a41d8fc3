/*
 * Gives the system-message screen access to message and organisation requests on AppService: a
 * paged message list, an organisation-user update, clearing messages and an institution
 * application, plus two further calls. Every method obtains the service and returns its Observable
 * as is, so any parsing of the reply and any error handling happen in the caller. Gson and
 * Application are held from injection and released in onDestroy after the base teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.SystemMessage;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.ApplyInstitutionParam;

/**
 * Description :组织机构类型：系统消息Model
 */
@ActivityScope
public class OrgMessageModel extends BaseModel implements SystemMessageContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Receives AppConfig, Gson and Application in the order used by OrgMessageModelFactory.get;
     * only AppConfig reaches BaseModel.
     */
    @Inject
    public OrgMessageModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Runs the base teardown before clearing the two fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The BaseListParam is forwarded unchanged, so any paging values it holds are not validated
     * here.
     */
    @Override
    public Observable<ListResponseEntity<SystemMessage>> getSystemMessages(BaseListParam entity) {
        return model.obtainService(AppService.class)
                .getSystemMessages(entity);
    }

    /**
     * Delegates to the service's addUser request with the parameter passed through untouched.
     */
    @Override
    public Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam entity) {
        return model.obtainService(AppService.class)
                .addUser(entity);
    }

    @Override
    public Observable<ResponseEntity> readAllMessages() {
        return model.obtainService(AppService.class)
                .exitOrg();
    }

    /**
     * No parameter object is sent with this request.
     */
    @Override
    public Observable<ResponseEntity> clearMessages() {
        return model.obtainService(AppService.class)
                .clearMessagesList();
    }

    @Override
    public Observable<BaseResponse> cancelInstitutionApply(ApplyInstitutionParam entity) {
        return model.obtainService(AppService.class)
                .inviteStrategicInstitution(entity);
    }

    /**
     * Unlike the user and message calls, this reply is typed as BaseResponse rather than
     * ResponseEntity.
     */
    @Override
    public Observable<BaseResponse> applyInstitution(ApplyInstitutionParam param) {
        return model.obtainService(AppService.class)
                .applicationCooperativeInstitution(param);
    }
}
