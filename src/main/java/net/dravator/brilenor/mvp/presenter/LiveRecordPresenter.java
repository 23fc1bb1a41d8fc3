/*
 * Drives a live video push for one fragment. It builds a push configuration from the stored
 * resolution and watermark settings, then creates the SDK pusher with face-detect and
 * beauty-filter hooks. Its public methods map preview, push, pause, zoom, focus, flash and camera
 * switching onto that pusher. initPusher must run before the other pusher calls, because it
 * creates both pushConfig and livePusher. The SDK's info, network and error callbacks drive an
 * on-screen elapsed-time clock posted through a Handler. In external-stream mode they also start
 * and stop a microphone recorder whose frames are fed back into the pusher. Network calls fetch
 * the watermark images and report the end of a live session.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSoundFormat;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.DateUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.app.utils.WatermarkUtils;
import net.dravator.brilenor.mvp.AudioRecord.AudioDataListener;
import net.dravator.brilenor.mvp.AudioRecord.AudioRecorder;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ModelBitrate;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;

import log.util.DebugLog;

/**
 * 直播推流 Presenter
 */

@FragmentScope
public class LiveRecordPresenter extends BasePresenter<LivePlayerContract.Model, LivePlayerContract.View2> {


    /**
     * Used by the subscriber in reportLive; cleared in detach.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache sdkHelper;
    /**
     * Built by initPusher and kept so restartPush can init the pusher again with the same
     * settings; addWaterMark writes into it, so it must exist before any watermark is added.
     */
    private AlivcLivePushConfig pushConfig;
    /**
     * Starts false to match the back camera set in initPusher; toggleFlash refuses to act while it
     * is true.
     */
    private boolean frontCamera = false;
    /**
     * Last requested flash state; switchCamera turns the flash off through toggleFlash before
     * flipping cameras.
     */
    private boolean flashOn = false;
    /**
     * Desired beauty state, flipped on every toggle even when the pusher cannot apply it, so the
     * next toggle still starts from this value.
     */
    private boolean beautyOn = false;
    /**
     * Null before initPusher and after destroyPusher; startPush, stopPush, focusAt, setZoom,
     * toggleFlash and switchCamera call it without a null check, so they need an initialised
     * pusher.
     */
    private AlivcLivePusher livePusher;
    /**
     * Seconds shown by the clock; pausing only removes the callback, so the count carries on from
     * where it stopped.
     */
    private long elapsedSeconds = 0;
    /**
     * 1 selects an external stream fed through inputVideoFrame and the microphone recorder; any
     * other value leaves capture to the SDK and makes the audio recorder methods return at once.
     */
    private int pushMode;
    /**
     * Created lazily by startAudioRecord, and only in external-stream mode.
     */
    private AudioRecorder audioRecorder;
    private AlivcResolutionEnum resolution;
    /**
     * Bitrates filled by loadResolution from the stored resolution setting and copied into
     * pushConfig by initPusher.
     */
    private int initialVideoBitrate;
    private int targetVideoBitrate;
    private int minVideoBitrate;
    /**
     * Assigned inside the detect and filter callbacks the pusher invokes, so both stay null until
     * the SDK calls the create hooks.
     */
    TaoFaceFilter faceFilter;
    TaoBeautyFilter beautyFilter;
    private Handler handler = new Handler();
    /**
     * One-second tick that shows the elapsed time, counts up and reposts itself; every path that
     * stops or freezes the clock removes it with removeCallbacks.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // The count is shown before it is incremented, so at elapsedSeconds 65 the view gets
            // DateUtils.formatTime(65000).
            view.showPlayerUrl(DateUtils.formatTime(elapsedSeconds * 1000));
            elapsedSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 推流信息回调
     */
    AlivcLivePushInfoListener infoListener = new AlivcLivePushInfoListener() {
        /**
         * 直播开始预览回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.start_preview));
        }

        /**
         * 直播停止预览回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.stop_preview));
        }

        /**
         * 推流开始回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPushStarted(AlivcLivePusher alivcLivePusher) {
            view.showLiveMessage(application.getString(R.string.success_push));
            DebugLog.log(tag + "----------" + application.getString(R.string.start_push));
            // Pushing has begun, so this is where microphone capture starts feeding
            // inputAudioFrame in external-stream mode.
            startAudioRecord();
        }

        /**
         * 首个音视频帧推送回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {
            DebugLog.e("dev： onFirstAVFramePushed: ");
        }

        /**
         * 推流暂停回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.pause_push));
        }

        /**
         * 推流恢复回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPushResumed(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.resume_push));
        }

        /**
         * 推流停止回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPushStoped(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.stop_push));
            // Stops capture but keeps the recorder object, so a later onPushStarted reuses it.
            pauseAudioRecord();
        }

        /**
         * 推流重新开始
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPushRestarted(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.restart_success));
        }

        /**
         * 首帧预览回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.first_frame));
        }

        /**
         * 开始丢帧通知
         * @param alivcLivePusher 推流类
         * @param beforeDropVideoNum 丢帧前视频帧
         * @param afterDropVideoNum 丢帧后视频帧
         * */
        @Override
        public void onDropFrame(AlivcLivePusher alivcLivePusher, int beforeDropVideoNum, int afterDropVideoNum) {
            DebugLog.log(tag + "----------" + application.getString(R.string.drop_frame) + "丢帧前：" + beforeDropVideoNum + "丢帧后：" + afterDropVideoNum);
        }

        /**
         * 开始调整码率通知
         * @param currentBitrate 当前码率
         * @param targetBitrate  目标码率
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int currentBitrate, int targetBitrate) {
            DebugLog.log(tag + "----------" + application.getString(R.string.adjust_bitrate) + ", 当前码率：" + currentBitrate
                    + "Kps, 目标码率：" + targetBitrate + "Kps");
        }

        /**
         * 开始调整帧率通知
         * @param alivcLivePusher 推流类
         * @param currentFps 当前帧率
         * @param targetFps 目标帧率
         * */
        @Override
        public void onAdjustFps(AlivcLivePusher alivcLivePusher, int currentFps, int targetFps) {
            DebugLog.log(tag + "----------" + application.getString(R.string.adjust_fps) + ", 当前帧率：" + currentFps + ", 目标帧率：" + targetFps);
        }
    };
    /**
     * 推流网络连接回调
     */
    AlivcLivePushNetworkListener networkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onConnectionLost(AlivcLivePusher alivcLivePusher) {

        }

        /**
         * 网络差回调，此时网络信号不好
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
            view.showLiveTitle("网络不给力，推流失败");
            // Poor network freezes the on-screen clock but does not stop the pusher;
            // onNetworkRecovery restarts the clock while the pusher is still pushing.
            handler.removeCallbacks(timerTask);
            DebugLog.log(tag + "----------" + application.getString(R.string.network_poor));
        }

        /**
         * 网络恢复回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
            // Restarts the clock only while the pusher is still pushing. Removing the callback
            // first stops a second copy of timerTask from being queued, which would advance the
            // count twice a second.
            if (alivcLivePusher != null && alivcLivePusher.getCurrentStatus() == AlivcLivePushStats.PUSHED) {
                view.showLiveTitle(application.getString(R.string.network_recovery));
                handler.removeCallbacks(timerTask);
                handler.postDelayed(timerTask, 1000);
            }
            DebugLog.log(tag + "----------" + application.getString(R.string.network_recovery));
        }

        /**
         * 推流地址验证过期回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
            return null;
        }

        /**
         * 推流重连回调连接通知
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.reconnect_start));
        }

        /**
         * 推流重连回调错误通知
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
            view.showLiveTitle("推流失败");
            // A failed reconnect freezes the clock; only startPush, resumePush or a later
            // onNetworkRecovery while pushing post it again.
            handler.removeCallbacks(timerTask);
            DebugLog.log(tag + "----------" + livePusher.getLivePushStatsInfo());
        }

        /**
         * 推流重连回调成功通知
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.reconnect_success));
        }

        /**
         * 发送数据超时回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
            DebugLog.log(tag + "----------" + application.getString(R.string.senddata_timeout));
        }

        /**
         * 直播连接服务器失败
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onConnectFail(AlivcLivePusher alivcLivePusher) {
            view.showLiveTitle("推流失败");
            handler.removeCallbacks(timerTask);
            DebugLog.log(tag + "----------" + application.getString(R.string.connect_fail));
        }

        /**
         * 发送消息回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onSendMessage(AlivcLivePusher alivcLivePusher) {

        }

        /**
         * 网络丢包回调
         * @param alivcLivePusher 推流类
         * */
        @Override
        public void onPacketsLost(AlivcLivePusher alivcLivePusher) {

        }
    };
    /**
     * 推流错误回调
     */
    AlivcLivePushErrorListener errorListener = new AlivcLivePushErrorListener() {
        /**
         * 直播系统级推流错误回调
         * @param alivcLivePusher 推流类
         * @param alivcLivePushError 错误码
         * */
        @Override
        public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            // System errors stop the clock but leave the pusher as it is.
            handler.removeCallbacks(timerTask);
            view.showLiveTitle("推流失败");
            DebugLog.log(tag + "----------" + alivcLivePushError.toString());
        }

        /**
         * 直播SDK级推流错误回调
         * @param alivcLivePusher 推流类
         * @param alivcLivePushError 错误码
         * */
        @Override
        public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            // A null error is ignored entirely and leaves the clock running.
            if (alivcLivePushError != null) {
                handler.removeCallbacks(timerTask);
                if (alivcLivePushError.equals(AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED)) {
                } else if (alivcLivePushError.equals(AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED)) {
                }
                view.showLiveTitle("推流失败");
                DebugLog.log(tag + "----------" + alivcLivePushError.toString());
            }
        }
    };
    /**
     * Receives recorder buffers and forwards them only while a pusher exists, so frames arriving
     * after destroyPusher are dropped.
     */
    private AudioDataListener audioDataListener = (data, dataSize) -> {
        if (livePusher != null && data != null) {
            inputAudioFrame(data, dataSize);
        }
    };

    /**
     * Constructed by dependency injection; sdkHelper is stored but not used by the methods shown.
     */
    @Inject
    public LiveRecordPresenter(LivePlayerContract.Model model, LivePlayerContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache sdkHelper) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.sdkHelper = sdkHelper;
    }

    /**
     * Drops the injected references and releases the audio recorder in external mode. The pusher
     * itself is not touched here, so destroyPusher has to be called separately to free it.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.sdkHelper = null;
        this.application = null;

        stopAudioRecord();
    }

    /**
     * 获取水印图片的路径
     */
    public void loadWaterMark() {
        // Retries the request up to 3 times with a delay before failing; work runs on the io
        // scheduler and results are handled on the main thread.
        mModel.getWaterMark().retryWhen(new RetryWithDelay(3, 2)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {

                    @Override
                    public void onNext(Object response) {
                        handleWaterMark((ResponseEntity<WaterMarkData>) response);
                    }

                    public void handleWaterMark(ResponseEntity<WaterMarkData> data) {
                        // An unsuccessful or empty response leaves the application's watermark
                        // data and the images untouched.
                        if (data == null || !data.isSucc() || data.data == null) {
                            return;
                        }

                        ((MainApplication) MainApplication.getInstance()).setWaterMark(data.data);
                        // The company and default images are fetched separately under their own
                        // keys, matching the two watermark kinds initPusher can add.
                        WatermarkUtils.downloadWatermark(data.data.watermark, "SP_COMPANY_WATERMARK_PATH", application);
                        WatermarkUtils.downloadWatermark(data.data.defaultWatermark, "SP_DEFAULT_WATERMARK_PATH", application);
                    }

                    // Failures are ignored, so any watermark data already held by the application
                    // stays in effect.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 直播结束
     *
     * @param liveId   直播ID
     * @param reportId 资讯ID
     */
    public void reportLive(long liveId, long reportId) {
        // The user and company ids come from the user info held by the application.
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(reportId);
        param.setLiveId(liveId);
        // Retries up to 3 times and is bound to the view's lifecycle, so the result is not
        // delivered once the view has gone.
        mModel.operateLive(param).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    @Override
                    public void onNext(Object response) {
                        handleReport((ResponseEntity) response);
                    }

                    public void handleReport(ResponseEntity response) {
                        if (response == null || !response.isSucc()) {
                            // A null response shows a string resource and any other failure shows
                            // the server's errMsg; in both cases the view is not advanced.
                            String msg = response == null ? application.getString(R.string.live_end_success) : response.errMsg;
                            HToast.showShort(msg);
                            return;
                        }
                        // Only a successful report moves the view on through startPlayer.
                        view.startPlayer();
                    }
                });
    }

    /**
     * 把视频的yuv数据发送到SDK
     */
    public void inputVideoFrame(byte[] data) {
        // Frames are dropped before initPusher or after destroyPusher.
        if (livePusher != null) {
            // Passes 1280, 720 and 1280 as fixed frame dimensions, the whole array length as the
            // size, a microsecond timestamp from System.nanoTime() / 1000 and 0.
            livePusher.inputStreamVideoData(data, 1280, 720, 1280, data.length, System.nanoTime() / 1000, 0);
        }
    }

    /**
     * 音频数据输入方法。
     *
     * @param data    音频数据
     * @param dataLen 此次送入的音频数据长度
     */
    private void inputAudioFrame(byte[] data, int dataLen) {
        // 44100 and one channel match what initPusher configures for external audio; the caller
        // must already have checked that livePusher is non-null, as audioDataListener does.
        livePusher.inputStreamAudioData(data, dataLen, 44100, 1, System.nanoTime() / 1000);
    }

    /**
     * 推流器初始化
     *
     * @param isLandscape 是否为横屏
     */
    public void initPusher(boolean isLandscape, int pushMode) {
        // Stored first because the recorder methods read it later from the SDK callbacks.
        this.pushMode = pushMode;
        // Must run before the bitrate setters below, which copy the fields it fills.
        loadResolution();
        pushConfig = new AlivcLivePushConfig();

        // External mode takes NV21 video frames and 16-bit audio from the app instead of the SDK's
        // own capture.
        if (pushMode == 1) {
            pushConfig.setExternMainStream(true, AlivcImageFormat.IMAGE_FORMAT_YUVNV21, AlivcSoundFormat.SOUND_FORMAT_S16);
            pushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);// 设置外部音频源的采样率
            pushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);// 设置外部音频源的通道数
        } else {
            pushConfig.setExternMainStream(false);
        }

        // 设置摄像头、预览模式和视频分辨率
        pushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        pushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        pushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
        pushConfig.setTargetVideoBitrate(targetVideoBitrate);// 目标视频码率
        pushConfig.setInitialVideoBitrate(initialVideoBitrate);// 初始视频码率
        pushConfig.setMinVideoBitrate(minVideoBitrate);// 最小视频码率
        pushConfig.setBeautyOn(false);
        pushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
        pushConfig.setFps(AlivcFpsEnum.FPS_30);

        // 设置横屏或竖屏
        AlivcPreviewOrientationEnum orientation = isLandscape ?
                AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT : AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
        pushConfig.setPreviewOrientation(orientation);

        // Watermarks go into pushConfig before init. Each flag must equal 1 for its image to be
        // added.
        WaterMarkData waterMarkData = ((MainApplication) MainApplication.getInstance()).getWaterMarkData();
        if(waterMarkData!=null){
            if(waterMarkData.isShowWater==1){
                //公司水印
                addWaterMark(waterMarkData.position, WatermarkUtils.getCompanyWatermarkPath(application));
            }

            if(waterMarkData.isShowDefaultWater==1){
                //默认水印
                addWaterMark(waterMarkData.defaultWaterPosition, WatermarkUtils.getDefaultWatermarkPath(application));
            }
        }

        // init failures are only printed; the listeners and hooks below are attached either way,
        // and restartPush can run init again later with the same pushConfig.
        livePusher = new AlivcLivePusher();
        try {
            livePusher.init(application, pushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        livePusher.setLivePushErrorListener(errorListener);
        livePusher.setLivePushInfoListener(infoListener);
        livePusher.setLivePushNetworkListener(networkListener);

        // Face-detection hook: the detector is built when the SDK calls create, and process
        // returns 0 while none exists.
        livePusher.setCustomDetect(new AlivcLivePushCustomDetect() {
            @Override
            public void customDetectCreate() {
                faceFilter = new TaoFaceFilter(application);
                faceFilter.customDetectCreate();
            }

            @Override
            public long customDetectProcess(long buf, int format, int width, int height, int rotation, long ts) {
                if (faceFilter != null) {
                    return faceFilter.customDetectProcess(buf, format, width, height, rotation, ts);
                }
                return 0;
            }

            @Override
            public void customDetectDestroy() {
                if (faceFilter != null) {
                    faceFilter.customDetectDestroy();
                }
            }
        });

        // Beauty hook: process passes the input texture through unchanged while no filter exists,
        // and destroy nulls the field so a later create builds a fresh one.
        livePusher.setCustomFilter(new AlivcLivePushCustomFilter() {
            @Override
            public void customFilterCreate() {
                beautyFilter = new TaoBeautyFilter();
                beautyFilter.customFilterCreate();
            }

            @Override
            public void customFilterUpdateParam(float strengthWhiten, float strengthDermabrasion, float strengthRuddy, float strengthChin,
                                                float strengthForehead, float strengthThinNose, float strengthMouth) {
                if (beautyFilter != null) {
                    beautyFilter.customFilterUpdateParam(strengthWhiten, strengthDermabrasion, strengthRuddy, strengthChin,
                            strengthForehead, strengthThinNose, strengthMouth);
                }
            }

            @Override
            public void customFilterSwitch(boolean open) {
                if (beautyFilter != null) {
                    beautyFilter.customFilterSwitch(open);
                }
            }

            @Override
            public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
                if (beautyFilter != null) {
                    return beautyFilter.customFilterProcess(inputTexture, textureWidth, textureHeight, extra);
                }
                return inputTexture;
            }

            @Override
            public void customFilterDestroy() {
                if (beautyFilter != null) {
                    beautyFilter.customFilterDestroy();
                }
                beautyFilter = null;
            }
        });

    }

    /**
     * @param position      水印位置
     * @param waterMarkPath 水印图片路径
     */
    private void addWaterMark(int position, String waterMarkPath) {
        // Chooses a base offset and width, smaller while the view reports playing, then moves them
        // into the requested corner; all values are fractions of the preview.
        float markx;
        float marky;
        float markw;

        if (view.isPlaying()) {
            //当前是播放状态
            markx = 0.028125001f;
            marky = 0.020000001f;
            markw = 0.084375f;
        } else {
            markx = 0.05f;
            marky = 0.0084375f;
            markw = 0.15f;
        }

        //0：右上角，1：左上角，2：左下角，3：右下角
        if (position == 0) {
            // Top right mirrors x; while playing, x = 1 - 0.084375 - 0.028125 = 0.8875.
            markx = 1 - markw - markx;
        } else if (position == 3) {
            markx = 1 - markw - markx;
            // Bottom right when not playing gives x = 1 - 0.15 - 0.05 = 0.8 and y = 0.9625 -
            // 0.0084375 = 0.9540625. Position 1 keeps the base values as the top-left corner.
            marky = 0.9625f - marky;
        } else if (position == 2) {
            marky = 0.9625f - marky;
        }
        DebugLog.log(tag + "-------x=" + markx + "  y=" + marky + "  width=" + markw);
        // A blank path or a missing file skips the watermark without any error.
        if(!TextUtils.isEmpty(waterMarkPath) && new File(waterMarkPath).exists()){
            // x、y 和宽度均为相对预览画面的比例
            pushConfig.addWaterMark(waterMarkPath, markx, marky, markw);
        }
    }


    /**
     * 开始预览
     */
    public void startPreview() {
        // Needs initPusher first; the preview goes to the view's surface view, and argument or
        // state errors from the SDK are caught here.
        if (livePusher != null) {
            try {
                livePusher.startPreview(view.getSurfaceView());
            } catch (IllegalArgumentException e) {
                e.toString();
            } catch (IllegalStateException e) {
                e.toString();
            }
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (livePusher != null) {
            livePusher.stopPreview();
        }
    }

    /**
     * 开始推流
     *
     * @param pushUrl 推流地址
     */
    public void startPush(String pushUrl) {

        // No null check, so initPusher must have run. The clock is posted at once, so its first
        // tick shows zero, and it is scheduled only if startPush does not throw.
        try {
            livePusher.startPush(pushUrl);
            handler.post(timerTask);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束推流
     */
    public void stopPush() {
        try {
            livePusher.stopPush();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The clock stops even if stopPush throws.
        handler.removeCallbacks(timerTask);
    }

    /**
     * 暂停推流
     */
    public void pausePush() {
        if (livePusher != null) {
            try {
                // pause is requested only while pushing, but the clock is removed regardless.
                if (livePusher.isPushing()) {
                    livePusher.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            handler.removeCallbacks(timerTask);
        }
    }

    /**
     * 恢复推流
     */
    public void resumePush() {
        if (livePusher != null) {
            try {
                livePusher.resume();
                // The clock resumes one second later, and only if resume did not throw.
                handler.postDelayed(timerTask, 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放推流器
     */
    public void destroyPusher() {
        // Stops the clock even when no pusher exists.
        handler.removeCallbacks(timerTask);
        if (livePusher != null) {
            try {
                // Stop errors are ignored so destroy always runs and the field is cleared; after
                // this the null-guarded methods do nothing.
                livePusher.stopPush();
                livePusher.stopPreview();
            } catch (Exception e) {
            }
            livePusher.destroy();
            livePusher.setLivePushInfoListener(null);
            livePusher = null;
        }
    }

    /**
     * 再次推流
     */
    public void restartPush() {
        if (livePusher != null) {
            try {
                // A null stats object makes this run init again with the pushConfig from
                // initPusher before restarting.
                if (livePusher.getLivePushStatsInfo() == null) {
                    livePusher.init(application, pushConfig);
                }

                livePusher.restartPush();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 触摸聚焦
     */
    public void focusAt(float x, float y, boolean auto) {
        // Focus is applied only while previewing or pushing, and the pusher must exist.
        if (livePusher.getCurrentStatus() == AlivcLivePushStats.PREVIEWED || livePusher.getCurrentStatus() == AlivcLivePushStats.PUSHED) {
            livePusher.focusCameraAtAdjustedPoint(x, y, auto);
        }
    }

    /**
     * 缩放镜头
     *
     * @param zoom 缩放级别
     */
    public void setZoom(int zoom) {
        try {
            // Clamps to the camera's maximum: with a maximum of 10, a request of 15 sets 10.
            // IllegalStateException is ignored.
            if (zoom >= livePusher.getMaxZoom()) {
                zoom = livePusher.getMaxZoom();
            }

            livePusher.setZoom(zoom);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * 美颜开关
     */
    public void toggleBeauty() {
        if (livePusher != null) {
            // The flag flips before the state check, so it changes even when the SDK is not
            // PREVIEWED, PUSHED or PAUSED and nothing is applied; the view is told through
            // setWaterMarkVisible either way.
            beautyOn = !beautyOn;
            try {
                if (livePusher.getCurrentStatus() == AlivcLivePushStats.PREVIEWED
                        || livePusher.getCurrentStatus() == AlivcLivePushStats.PUSHED
                        || livePusher.getCurrentStatus() == AlivcLivePushStats.PAUSED) {
                    livePusher.setBeautyOn(beautyOn);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            view.setWaterMarkVisible(beautyOn);
        }
    }

    /**
     * 闪光灯开关
     */
    public void toggleFlash() {

        // Flash is refused on the front camera and flashOn stays unchanged.
        if (frontCamera) {
            HToast.showShort(application.getString(R.string.record_video_front_camera_flash_not_support));
            return;
        }
        flashOn = !flashOn;

        try {
            livePusher.setFlash(flashOn);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The view gets the new flash state through setPlayerVisible, even if setFlash threw.
        view.setPlayerVisible(flashOn);
    }

    /**
     * 前后置摄像头切换
     */
    public void switchCamera() {
        // The flash goes off while frontCamera is still false, so toggleFlash passes its
        // front-camera guard. Flipping the flag first would block that call and leave flashOn
        // true.
        if (flashOn) {
            // 需要先关闭闪光灯
            toggleFlash();
        }

        // The flag flips before the SDK call is made.
        frontCamera = !frontCamera;
        try {
            livePusher.switchCamera();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载码率和分辨率
     */
    private void loadResolution() {

        // A stored 1, 2 or 3 picks 720P, 540P or 360P with matching bitrates, and a missing
        // setting defaults to 1. Any other value leaves the previous fields, which are zero or
        // null on first use.
        int configResolution = SpUtils.getInt(application, "SP_CONFIG_LIVE_RESOLUTION", 1);

        if (configResolution == 1) {
            resolution = AlivcResolutionEnum.RESOLUTION_720P;
            minVideoBitrate = 400;
            targetVideoBitrate = 1500;
            initialVideoBitrate = 1500;
        } else if (configResolution == 2) {
            resolution = AlivcResolutionEnum.RESOLUTION_540P;
            minVideoBitrate = 200;
            targetVideoBitrate = 1200;
            initialVideoBitrate = 1200;
        } else if (configResolution == 3) {
            resolution = AlivcResolutionEnum.RESOLUTION_360P;
            minVideoBitrate = 200;
            targetVideoBitrate = 800;
            initialVideoBitrate = 800;
        }

        // A per-device list can override only the resolution, not the bitrates. Entries are
        // matched on Build.MODEL, and since the loop does not break, the last match wins.
        List<ModelBitrate> modelBitrateList = ((MainApplication) MainApplication.getInstance()).getModelBitrateList();
        if (modelBitrateList == null || modelBitrateList.size() == 0) {
            return;
        }

        String model = Build.MODEL;
        for (ModelBitrate mb : modelBitrateList) {
            if (model.equals(mb.model)) {
                // Codes 0 to 4 map to 240P, 360P, 480P, 540P and 720P; other codes keep the
                // resolution chosen from the stored setting.
                if (mb.bitrate == 0) {
                    resolution = AlivcResolutionEnum.RESOLUTION_240P;
                } else if (mb.bitrate == 1) {
                    resolution = AlivcResolutionEnum.RESOLUTION_360P;
                } else if (mb.bitrate == 2) {
                    resolution = AlivcResolutionEnum.RESOLUTION_480P;
                } else if (mb.bitrate == 3) {
                    resolution = AlivcResolutionEnum.RESOLUTION_540P;
                } else if (mb.bitrate == 4) {
                    resolution = AlivcResolutionEnum.RESOLUTION_720P;
                }
            }
        }
    }

    /**
     * Called from onPushStarted, and only external-stream mode records. One recorder is reused
     * across pushes, and 44100 matches the configured sample rate.
     */
    private void startAudioRecord() {
        if (pushMode != 1) {
            return;
        }
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(44100, 513, 769);
        }
        // A recorder whose state is not 1 is released instead of started, and the field still
        // holds it afterwards.
        if (audioRecorder.getState() != 1) {
            audioRecorder.release();
        } else {
            audioRecorder.setCallback(audioDataListener);
            audioRecorder.start();
        }
    }

    /**
     * Called when the push stops; it stops capture but keeps the recorder for the next start.
     */
    private void pauseAudioRecord() {
        if (pushMode != 1) {
            return;
        }

        if (audioRecorder == null) {
            return;
        }
        audioRecorder.stop();
    }

    /**
     * Called from detach; it releases the recorder but leaves the field set.
     */
    private void stopAudioRecord() {
        if (pushMode != 1) {
            return;
        }

        if (audioRecorder == null) {
            return;
        }
        audioRecorder.release();
    }
}
