/*
 * Supplies the live list screen with pages of past live sessions through
 * AppService.getHistoryList. Paging state lives only in the BaseListParam the caller passes,
 * because this model keeps no page counter of its own.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListResult;

@ActivityScope
public class LiveHistoryModel extends BaseModel implements LiveListContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public LiveHistoryModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<LiveListResult> getLiveList(BaseListParam data) {
        return model.obtainService(AppService.class).getHistoryList(data);
    }

    /**
     * Further pages come from the same history endpoint as the first page.
     */
    @Override
    public Observable<LiveListResult> getLiveListMore(BaseListParam data) {
        return model.obtainService(AppService.class).getHistoryList(data);
    }
}
