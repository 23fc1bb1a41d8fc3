/*
 * Serves the missed call screen: it pages through missed video calls, updates the notification
 * count and requests a call-back result, all through AppService. The paging parameters and the
 * call-back request are built here, while the caller supplies the notification update param. The
 * client id for a call-back comes from the MainApplication singleton, not from the injected
 * Application; that Application and Gson are only held until onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackParams;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackResult;

@ActivityScope
public class VideoCallModel2 extends BaseModel implements MissedCallContract.MissedCallModel {
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public VideoCallModel2(AppConfig sdk, com.google.gson.Gson gson, Application application) {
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
    public Observable<ListResponseEntity<MissVideoCallData>> getMissedCalls(int page) {
        // Page size is fixed at 10 and the page number is passed on unchecked, so requesting page
        // 3 sends page 3 with count 10; the server decides which page number comes first.
        SimpleListParam param = new SimpleListParam();
        param.setPage(page);
        param.setCount(10);

        return model.obtainService(AppService.class).getMissVideoCallList(param);
    }

    @Override
    public Observable<BaseResponse> updateNotifyNum(NotifyUpdateNumParam param) {
        return model.obtainService(AppService.class).notifyUpdateNum(param);
    }

    @Override
    public Observable<ResponseEntity<VideoCallBackResult>> getCallBackResult(long contentId, long time) {
        // The cast assumes the global instance is a MainApplication; any other type would throw
        // ClassCastException here.
        MainApplication app = (MainApplication) MainApplication.getInstance();
        String cId = app.resolveClientId();
        VideoCallBackParams params = new VideoCallBackParams(contentId, time, cId);
        return model.obtainService(AppService.class).doCallBack(params);
    }
}
