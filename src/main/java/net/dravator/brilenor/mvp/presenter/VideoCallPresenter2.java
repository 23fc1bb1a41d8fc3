/*
 * Coordinates a video call screen. It sends authentication, status, hang-up and call-back requests
 * through the model, runs a 30-second no-answer timer, drives an AliRtcEngine passed in by the
 * caller for publishing, subscribing and speaker routing, and loads a blurred avatar bitmap for
 * the view. Network requests run on the io scheduler with up to two retries one second apart and
 * deliver on the main thread; only authenticate is bound to the view lifecycle. timerDisposable is
 * the only state carried between calls: startCallTimeout sets it and cancelCallTimeout disposes
 * it.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alivc.rtc.AliRtcEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.BitmapUtils;
import com.dravator.xinhuasdk.utils.HToast;

import log.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateResult;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;

@ActivityScope
public class VideoCallPresenter2 extends BasePresenter<VideoCallContract2.Model, VideoCallContract2.View2> {

    /**
     * errorHandler backs the ErrorHandleSubscribers, and application is the context for the avatar
     * image load.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;
    /**
     * Disposable of the most recent startCallTimeout timer. A second start overwrites it, so
     * cancelCallTimeout can only stop the latest timer.
     */
    private Disposable timerDisposable;

    @Inject
    public VideoCallPresenter2(VideoCallContract2.Model model, VideoCallContract2.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appCache) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * 视频通话鉴权
     */
    public void authenticate(String videoCallRoomNumber, long videoCallUserId) {
        // With two subscribeOn calls, the one nearer the source wins in RxJava, so the request
        // subscribes on io. The later mainThread one only moves the first subscribe step, which
        // the io one then overrides for the source.
        model.authenticate(videoCallRoomNumber, videoCallUserId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    @Override
                    public void onNext(Object result) {
                        handleAuthResult((AuthenticateResult) result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // There is no super call here, so the error handler never sees these
                        // failures; they go only to the crash reporter, together with the error's
                        // text.
                        CrashReport.postCatchedException(
                                new Exception(
                                        "VideoCallActivity-doVideoCallAuthenticate-网络异常：" + t.toString()
                                )
                        );
                    }

                    public void handleAuthResult(AuthenticateResult authenticateResult) {
                        if (authenticateResult != null && authenticateResult.isSucc()) {
                            // showCallGuide is called before onAuthenticated, so the guide shows before
                            // it applies the new credentials.
                            view.showCallGuide();
                            view.onAuthenticated(authenticateResult.getData());
                        } else {
                            // A failed authentication result is reported with its errCode, and the
                            // view is not told anything.
                            CrashReport.postCatchedException(
                                    new Exception(
                                            "VideoCallActivity-doVideoCallAuthenticate-鉴权结果异常码：" + authenticateResult.errCode
                                    )
                            );
                        }
                    }
                });
    }

    public void updateCallStatus(int status) {
        // Sends the same request with an empty reason.
        updateCallStatus(status, "");
    }

    public void updateCallStatus(int status, String reason) {
        // The status reply and any error left after the retries are both discarded, so callers get
        // no confirmation that the status was recorded.
        model.getCallStatus(status, reason)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleStatus((StatusResult) response);
                    }

                    public void handleStatus(StatusResult statusResult) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    public void startCallTimeout(boolean showHint) {
        // timer emits a single value 30 seconds after subscription and then completes. observeOn
        // moves that value to the main thread for the toast.
        Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // onSubscribe runs during the subscribe call, so the disposable is stored
                        // before startCallTimeout returns, and an immediate cancelCallTimeout
                        // already stops the timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aLong) {
                        handleTimeout((Long) aLong);
                    }

                    public void handleTimeout(Long aLong) {
                        // With showHint false the timer still runs out but shows nothing.
                        if (showHint) {
                            HToast.showLong("对方手机可能不在身边，建议稍后尝试");
                        }
                    }
                });
    }

    public void cancelCallTimeout() {
        // Does nothing when no timer was started or the timer is already disposed. Disposing
        // before the 30 seconds are up keeps the hint from showing.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
    }

    /**
     * 挂断呼叫
     */
    public void endCall() {
        // The hang-up reply and any error left after the retries are ignored; the caller is not
        // told whether the server accepted the hang-up.
        model.hangUp()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object result) {
                        handleHangUp((BaseResponse) result);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    public void handleHangUp(BaseResponse baseResponse) {
                    }
                });
    }

    /**
     * 设置远端用户视图
     */
    public void setupRemoteStream(AliRtcEngine mRtcEngine, String peerId) {
        // A null or empty peerId leaves the engine untouched. Otherwise the local preview stops,
        // audio and camera are set to publish with the camera track muted, and the local streams
        // are published; only then is the peer's audio and camera configured and subscribed.
        if (!TextUtils.isEmpty(peerId)) {
            mRtcEngine.stopPreview();
            mRtcEngine.configLocalAudioPublish(true);
            mRtcEngine.configLocalCameraPublish(true);
            mRtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            mRtcEngine.publish();
            mRtcEngine.configRemoteAudio(peerId, true);
            mRtcEngine.configRemoteCameraTrack(peerId, true, false);
            mRtcEngine.subscribe(peerId);
        }
    }

    /**
     * 切换听筒或扬声器
     */
    public void toggleSpeaker(AliRtcEngine aliRtcEngine) {
        // Reads the engine's current speaker state and sets the opposite, so the view callback
        // always receives the new value.
        if (aliRtcEngine.isSpeakerOn()) {
            setSpeakerphone(aliRtcEngine, false);
        } else {
            setSpeakerphone(aliRtcEngine, true);
        }
    }

    /**
     * 设置听筒、扬声器
     */
    public void setSpeakerphone(AliRtcEngine aliRtcEngine, boolean on) {
        aliRtcEngine.enableSpeakerphone(on);
        // The view is updated after the engine, with the same flag, so it mirrors what was just
        // requested.
        view.onCallStateChanged(on);
    }

    public void loadAvatar(String avatarUrl) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // get blocks until the image is loaded, which is why the source runs on the io
                // scheduler. The bitmap then passes through BitmapUtils.blur before it is emitted.
                // The emitter never completes, so only one onNext or an onError follows.
                emitter.onNext(
                        BitmapUtils.blur(
                                ImageLoader.with(application)
                                        .asBitmap()
                                        .load(avatarUrl)
                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get()
                                , 20, true));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {

                    @Override
                    public void onNext(Object result) {
                        handleAvatar((Bitmap) result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleAvatar(Bitmap bitmap) {
                        view.onPreviewFrame(bitmap);
                    }
                });
    }

    public void pushCallBack(boolean isHangUp, String videoCallRoomNumber, boolean hasStartCall) {
        DebugLog.e("dev： doCallBackPush: ");
        // callType is 1 when the call had been started and 2 otherwise.
        int callType = hasStartCall ? 1 : 2;
        // The result and a final error are both discarded.
        model.sendCallRequest(isHangUp, videoCallRoomNumber, callType)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object result) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }
}
