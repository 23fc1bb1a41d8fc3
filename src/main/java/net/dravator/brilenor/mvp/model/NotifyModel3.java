/*
 * Fragment-scoped model behind CorrespondentContract.Model. Each of its four methods forwards one
 * parameter object to an AppService call and returns that Observable untouched, with no mapping or
 * error handling of its own. The service is obtained from the inherited model field on every call
 * rather than cached. Dagger constructs it through the @Inject constructor, and onDestroy releases
 * the Gson and Application references after the base class has cleaned up.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CorrespondentApplicationParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;

@FragmentScope
public class NotifyModel3 extends BaseModel
implements CorrespondentContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public NotifyModel3(AppConfig appConfig, Gson gson, Application application) {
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
    public Observable<ListResponseEntity<CorrespondentData>> getCorrespondentList(NotifyKeyWordListParam param) {
        return this.model.obtainService(AppService.class).getApplyList(param);
    }

    @Override
    public Observable<BaseResponse> submitCorrespondentApplication(CorrespondentApplicationParam param) {
        return this.model.obtainService(AppService.class).setCorApplyReply(param);
    }

    @Override
    public Observable<BaseResponse> cancelCorrespondentApplication(CorrespondentApplicationParam param) {
        return this.model.obtainService(AppService.class).setOrgReply(param);
    }

    @Override
    public Observable<BaseResponse> updateCorrespondentCount(NotifyUpdateNumParam param) {
        return this.model.obtainService(AppService.class).notifyUpdateNum(param);
    }
}
