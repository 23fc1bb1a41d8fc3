/*
 * Activity-scoped model for a video call that authenticates a channel, reports call status, hangs
 * up, and pushes a notice about an unconnected call. Each operation builds its request object and
 * forwards it to AppService through the inherited model. Dagger uses the three-argument
 * constructor. The one-argument constructor passes only the config to BaseModel.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateResult;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;
import net.dravator.brilenor.mvp.model.entity.videocall.UpdateCallStatusParam;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallParams;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoNotConnectedCallBackPushParam;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class VideoCallModel3 extends BaseModel implements VideoCallContract2.Model {
    private Gson gson;
    private Application application;

    /**
     * Built this way, gson and application are never assigned, so they stay null for the whole
     * life of the instance.
     */
    public VideoCallModel3(AppConfig sdk) {
        super(sdk);
    }

    @Inject
    public VideoCallModel3(AppConfig sdk, Gson gson, Application application) {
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
    public Observable<AuthenticateResult> authenticate(String channelId, long id) {
        // The request is built from the channel id and object id with no checks, so a null
        // channelId is sent as given.
        VideoCallParams params = new VideoCallParams();
        params.setChannelID(channelId);
        params.setObjectId(id);
        return model.obtainService(AppService.class).doAuthenticate(params);
    }

    @Override
    public Observable<StatusResult> getCallStatus(int status, String channelId) {
        // The caller chooses both status and channel; by contrast,
        // CallStatusModel.getVideoCallStatus always sends 4 with no channel set.
        UpdateCallStatusParam param = new UpdateCallStatusParam();
        param.status(status);
        param.setChannelId(channelId);
        return model.obtainService(AppService.class).updateCallStatus(param);
    }

    @Override
    public Observable<BaseResponse> hangUp() {
        // No channel or id goes with this request, unlike authenticate and getCallStatus.
        return model.obtainService(AppService.class).hangUpVideo();
    }

    @Override
    public Observable<BaseResponse> sendCallRequest(boolean isCallOrCance, String channelName, int status) {
        // Argument order changes here: the constructor takes channelName, isCallOrCance and
        // status, while this method takes isCallOrCance first. Keep them lined up if either
        // signature changes.
        return model.obtainService(AppService.class).notConnectedCallBackPush(new VideoNotConnectedCallBackPushParam(channelName,isCallOrCance,status));
    }
}
