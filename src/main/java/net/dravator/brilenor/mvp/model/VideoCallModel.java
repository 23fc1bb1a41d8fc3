/*
 * Backs a video call screen with three AppService requests: the watermark, dial data, and a
 * call-status update built from a status code and a channel id. Only queryStatus does more than
 * forward its input, because it assembles its request object locally before sending it.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;
import net.dravator.brilenor.mvp.model.entity.videocall.UpdateCallStatusParam;

@ActivityScope
public class VideoCallModel extends BaseModel implements VideoCallContract.VideoCallModel {
    private Gson gson;
    private Application application;


    @Inject
    public VideoCallModel(AppConfig sdk, Gson gson, Application application) {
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

    /**
     * Uses the same watermark endpoint as LiveControlModel.getWaterMark.
     */
    @Override
    public Observable<ResponseEntity<WaterMarkData>> getWaterMark() {
        return model.obtainService(AppService.class).getWaterMark();
    }

    @Override
    public Observable<ResponseEntity<DialData>> getDialData() {
        return model.obtainService(AppService.class).getDial();
    }

    @Override
    public Observable<StatusResult> queryStatus(int status, String channelId) {
        UpdateCallStatusParam param = new UpdateCallStatusParam();
        param.status(status);
        param.setChannelId(channelId);
        return model.obtainService(AppService.class).updateCallStatus(param);
    }
}
