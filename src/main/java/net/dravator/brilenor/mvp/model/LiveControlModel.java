/*
 * Backs the live player with two AppService calls: reading the watermark configuration and sending
 * a live operation to closeLive. It is annotated FragmentScope, while the other models in this
 * package use ActivityScope.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;

@FragmentScope
public class LiveControlModel extends BaseModel implements LivePlayerContract.Model {
    private Gson gson;
    private Application application;


    @Inject
    public LiveControlModel(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<ResponseEntity<WaterMarkData>> getWaterMark() {
        return model.obtainService(AppService.class).getWaterMark();
    }

    @Override
    public Observable<ResponseEntity> operateLive(OperationLiveParam data) {
        return model.obtainService(AppService.class).closeLive(data);
    }
}
