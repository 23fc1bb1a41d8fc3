/*
 * Fetches the organization account list by passing an OrgAccountManagerParam to
 * AppService.getOrgUserList, which it obtains from the inherited model. The Observable is returned
 * without changes. Gson and Application are held from injection and set to null on destroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

/**
 * 机构账户账户列表
 */
@FragmentScope
public class OrgAccountModel extends BaseModel implements OrgAccountContract2.Model {

    private Gson gson;
    private Application application;

    @Inject
    public OrgAccountModel(AppConfig appConfig,Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then both injected references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The result uses ListResponseEntity of the nested OrgAccountInfo.Account type rather than the
     * ResponseEntity wrapper used elsewhere.
     */
    @Override
    public Observable<ListResponseEntity<OrgAccountInfo.Account>> queryOrgAccounts(OrgAccountManagerParam param) {
        return model.obtainService(AppService.class).getOrgUserList(param);
    }
}
