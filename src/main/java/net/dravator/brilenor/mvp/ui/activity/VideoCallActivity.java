/*
 * Runs one video call screen: it reads the caller or answerer role and the channel from the
 * launching intent, asks the presenter to authenticate, joins the RTC channel with the returned
 * credentials, and then drives publishing, subscribing, rendering, ringtones, timers and optional
 * screen recording until the call ends. The shared state is videoCallStatus, which moves from
 * CALL_ING or ANSWER_ING through Call_Connection to Call_ON and finally Call_Off. Engine and timer
 * callbacks arrive off the main thread and hop back through runOnUiThread before touching views.
 * The expected order is setupCall, then onAuthenticated (joins the channel), then showCallGuide
 * and the permission grant, then startCall; a call counts as connected when onSubscribeResult
 * succeeds for mOriginUid. hangUp is the teardown path used by buttons, timeouts, network loss,
 * remote unsubscribe and event-bus messages, and onDestroy repeats the same release steps.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import log.util.DebugLog;
import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.FileHelper;
import net.dravator.brilenor.app.utils.NavigationBarUtils;
import net.dravator.brilenor.app.utils.NetWorkStateChangeReceiver;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.ScreenRecorder;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.VideoCallComponent;
import net.dravator.brilenor.di.module.VideoCallModule2;
import net.dravator.brilenor.mvp.contract.VideoCallContract2;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateInfo;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallStatus;
import net.dravator.brilenor.mvp.model.holder.KeyValue;
import net.dravator.brilenor.mvp.model.holder.LongSingleton;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenter2;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmButtonDialog;
import net.dravator.brilenor.mvp.ui.widget.FingerMoveViewContainer;
import net.dravator.brilenor.cydarex.DensityUtils;

import org.simple.eventbus.Subscriber;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

/**
 * Implements the presenter's view contract so the presenter can call back into onAuthenticated,
 * showCallGuide, onPreviewFrame and onCallStateChanged, and the small-window click listener so
 * taps on the draggable window are routed through onViewClicked.
 */
public class VideoCallActivity extends HBaseActivity<VideoCallPresenter2> implements VideoCallContract2.View2, FingerMoveViewContainer.OnSmallClickListener {

    /**
     * Tag shared by every engine callback log below, so all RTC events can be filtered together.
     */
    public static final String ALI_RTC_ENGINE_TAG = "AliRtcEngine";

    /**
     * Ring timeout in seconds; startRingTimeout multiplies it by 1000, so the one-shot timer fires
     * after 60000 ms.
     */
    public static final int CALL_TIMEOUT_SECONDS = 60;
    public static final int STATUS_INTERVAL_SECONDS = 30;
    /**
     * 是否是回拨呼叫状态
     */
    public static final String KEY_IS_DO_CALL_BACK_STATUS = "IS_DO_CALL_BACK_STATUS";
    /**
     * 是否是推送提醒状态
     */
    public static final String KEY_IS_AUTOMATIC_PUSH = "IS_AUTOMATIC_PUSH";
    /**
     * 当前的通话状态 true 为呼叫对方 false 为接听对方
     */
    public static final String KEY_BUNDLE_STATUS = "BUNDLE_KEY_STATUS";
    /**
     * 频道ID
     */
    public static final String KEY_CHANNEL_ID = "BUNDLE_KEY_CHANNEL_ID";
    /**
     * 当前通话的数据对象ID
     */
    public static final String KEY_OBJECT_ID = "BUNDLE_KEY_OBJECT_ID";

    @BindView(R.id.tv_callIng)
    TextView tvCallIng;

    @BindView(R.id.iv_userAvatar)
    ImageView ivUserAvatar;

    @BindView(R.id.iv_showV)
    ImageView ivShowV;

    @BindView(R.id.tv_userNickName)
    TextView tvUserNickName;

    @BindView(R.id.iv_callSelectCamera)
    ImageView ivCallSelectCamera;

    @BindView(R.id.iv_callOff)
    ImageView ivCallOff;

    @BindView(R.id.iv_callMute)
    ImageView ivCallMute;

    @BindView(R.id.ll_callOff)
    LinearLayout llCallOff;

    @BindView(R.id.ll_callMute)
    LinearLayout llCallMute;

    @BindView(R.id.ll_answerHangUp)
    LinearLayout ll_answerHangUp;

    @BindView(R.id.ll_answerAccept)
    LinearLayout ll_answerAccept;

    @BindView(R.id.ll_answerBottom)
    LinearLayout mAnswerBottom;

    @BindView(R.id.ll_controlBottom)
    LinearLayout mControlBottom;

    @BindView(R.id.iv_video_call)
    ImageView ivVideoCall;

    @BindView(R.id.fl_videocall)
    FrameLayout mFullVideoBg;

    @BindView(R.id.ll_call_select_camera)
    LinearLayout mLlCallSelectCamera;

    /**
     * Holds whichever surface view is currently shown small (remote by default, local after a
     * swap), or the connecting placeholder; its click callback reaches onSmallClick.
     */
    @BindView(R.id.fl_SmallVideoContainer)
    FingerMoveViewContainer mSmallVideoContainer;

    @BindView(R.id.rl_user_avatar)
    RelativeLayout rlUserAvatar;

    /**
     * Shows the HH:MM:SS text produced by the one-second duration timer; it is hidden and shown
     * together with the control bar.
     */
    @BindView(R.id.tv_onCallUserTime)
    TextView tvCallDuration;
    /**
     * 当前登录用户昵称
     */
    String nickName;

    /**
     * Created lazily in setupCall, so a second setupCall run from onNewIntent reuses the same
     * instance.
     */
    RxPermissions rxPermissions;

    /**
     * 是否为回拨呼叫
     */
    private boolean mIsDoCallBackStatus;
    /**
     * 阿里RTC sdk对象
     */
    private AliRtcEngine mAliRtcEngine;
    /**
     * Binds mLocalSurfaceView to the engine; it is created once in setupLocalPreview after
     * permissions are granted.
     */
    private AliRtcEngine.AliVideoCanvas mLocalVideoCanvas;
    /**
     * Null until a remote camera track is subscribed, and reset to null when the track becomes
     * AliRtcVideoTrackNo; updateDisplay only swaps windows while it is non-null.
     */
    private AliRtcEngine.AliVideoCanvas mRemoteVideoCanvas;
    /**
     * Local and remote surfaces are moved between the full and small containers by showLocalSmall
     * and showRemoteSmall, which dereference both, so both must exist before a swap.
     */
    private SophonSurfaceView mLocalSurfaceView;
    private SophonSurfaceView mRemoteSurfaceView;

    /**
     * One-shot 60 s ring timeout; cancelled when the subscription is confirmed or on hang-up.
     */
    private Timer mRingTimer;
    /**
     * One-shot 5 s timer that hides the controls; every click cancels it and reschedules it
     * afterwards.
     */
    private Timer mControlTimer;
    /**
     * Repeating one-second tick that refreshes tvCallDuration from mCallStartTime.
     */
    private Timer mCallDurationTimer;


    /**
     * 当前通话状态
     */
    private VideoCallStatus videoCallStatus = VideoCallStatus.ANSWER_ING;
    /**
     * 当前接收通知的信息ID
     */
    private long objectId;
    /**
     * 阿里RTC SDK加入房间必须参数
     */
    private AuthenticateInfo mAuthInfo;
    /**
     * 阿里云RTC频道通话ID
     */
    private String channelId;
    /**
     * Id of the remote user whose stream is subscribed; taken from getDailUID on authentication,
     * or from the first remote track notice if still null, and compared in onSubscribeResult and
     * onParticipantUnsubscribeNotify.
     */
    private String mOriginUid;
    /**
     * 当前登录用户ID
     */
    long userId;

    /**
     * Created in initSoundPool and set to null 1.5 s after a release is scheduled; playSound and
     * stopSound do nothing while it is null.
     */
    private SoundPool mSoundPool;
    /**
     * 呼叫铃声 id
     */
    private volatile int mCallSoundID;
    /**
     * 结束呼叫铃声 id
     */
    private volatile int mHangUpSoundID;
    /**
     * 呼叫铃声播放流 id
     */
    private int mCallStreamId = -1;
    /**
     * 挂断铃声播放流 id
     */
    private int mHangUpStreamId = -1;

    /**
     * 计时器时间跟格式化变量
     */
    private StringBuilder mDurationBuilder;
    /**
     * Wall-clock milliseconds when the call connected; 0 means the call never connected, which
     * getCallDurationText reports as "0".
     */
    private long mCallStartTime;
    /**
     * 网络状态观察者
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private ServiceConnection connServiceC;
    /**
     * 远端用户流是否可用
     */
    private boolean remoteAvailable;
    private boolean finishJoinRoom;
    /**
     * 页面是否已初始化
     */
    private boolean isEngineInit;
    /**
     * 是否为推送自动弹出
     */
    private boolean mIsActive;
    /**
     * 是否切换为语音通话
     */
    private boolean isUseVoiceHandsFree;
    /**
     * 麦克风是否静音
     */
    private boolean isMuted = false;
    /**
     * 判断当前大小窗口是够切换了
     */
    private boolean isChange = false;
    /**
     * 是否关闭扬声器
     */
    private boolean speakerDisabled;

    @BindView(R.id.tv_video_module_voice_call)
    TextView mTvVideoModuleVoiceCall;

    @BindView(R.id.iv_voice_hands_free)
    ImageView mIvVoiceHandsFree;

    @BindView(R.id.ll_voice_hands_free)
    LinearLayout mLlVoiceHandsFree;

    @BindView(R.id.tv_userAffiliatedInstitutions)
    TextView tvUserAffiliatedInstitutions;

    @BindView(R.id.ll_userInfoContainer)
    LinearLayout mUserInfoContainer;

    @BindView(R.id.fl_FullVideoContainer)
    FrameLayout mFullVideoContainer;

    @BindView(R.id.fl_video_portrait_bg)
    FrameLayout mFlVideoPortraitBg;

    @BindView(R.id.iv_video_portrait_bg)
    ImageView mIvVideoPortraitBg;

    @BindView(R.id.recode_tips)
    TextView mTvRecodeTips;

    /**
     * Repeating timer that reports the call status through the presenter; it runs only while
     * connected.
     */
    private Timer mStatusTimer;
    /**
     * Request code passed with the screen-capture permission request and matched in
     * onActivityResult.
     */
    private int mRequestCodeRec = 1;
    /**
     * 判断应用是否在前台
     */
    private boolean mInForeground = true;
    /**
     * Once true, hangUp, onStart and onStop leave the screen recorder alone; it is set on a switch
     * to voice, on a refused capture, and at the end of hangUp.
     */
    private boolean mSwitchToVoice = false;
    /**
     * True only after the capture permission is granted; at connection it triggers the record tip
     * animation, and at hang-up it triggers stopRecording.
     */
    private boolean mRecording = false;
    /**
     * Marks that publishing or the call-back push has already happened; doCallBackPush and the
     * remote-track path check it so neither runs twice.
     */
    private boolean mHasConnected;

    /**
     * 通话状态监听
     */
    private AliRtcEngineEventListener mAliRtcEngineEventListener = new AliRtcEngineEventListener() {

        /**
         * 加入频道回调
         *
         */
        @Override
        public void onJoinChannelResult(int result) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onJoinChatResult -- 参与聊天回调=" + result);
            DebugLog.e("xyz： 本地用户行为回调 : onJoinChannelResult: " + result);
            // The engine reports the join result on its own thread, so the UI work is posted. A
            // result of 0 means the join succeeded and only changes the caller's hint text; any
            // other code notifies the server and tears the call down through hangUp(true).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == 0) {
                        if (videoCallStatus == VideoCallStatus.CALL_ING) {
                            tvCallIng.setText("正在等待对方接听");
                        }
                    } else {
                        HToast.showShort("通话连接异常");
                        hangUp(true);
                    }
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onLeaveChatResult -- 离开聊天回调=" + result);
            DebugLog.e("xyz：离开聊天 ");
        }

        /**
         * 发布本地音视频流回调
         * @param result
         * @param publishId
         */
        @Override
        public void onPublishResult(int result, String publishId) {
            DebugLog.e("xyz： 发布本地流回调: " + result + "：：：publishId： " + publishId);
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onPublishResult -- 发布流回调=" + result + "publishId=" + publishId);
        }

        /**
         * 取消发布本地音视频流回调
         * @param result
         */
        @Override
        public void onUnpublishResult(int result) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onUnpublishResult -- 取消发布失败=" + result);
            DebugLog.e("xyz： 取消发布本地流回调: ");
        }

        /**
         * 订阅远端音视频流回调视频
         * @param uid
         * @param result
         * @param aliRtcVideoTrack
         * @param aliRtcAudioTrack
         */
        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onSubscribeResult -- 订阅远端用户的视频流=" + result + "uid=" + uid);
            DebugLog.e("xyz： 订阅流回调，可以做UI及数据的更新: result: " + result);
            DebugLog.e("xyz： 订阅流回调，可以做UI及数据的更新: result:  uid： " + uid);
            DebugLog.e("xyz： 订阅流回调，可以做UI及数据的更新: result:  mOriginUid： " + mOriginUid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a successful subscription to mOriginUid counts as the call being picked
                    // up; subscriptions to any other uid are ignored, and any non-zero result ends
                    // the call.
                    if (result == 0) {
                        if (uid.equals(mOriginUid)) {
                            mPresenter.endCall();
                            updateDisplay(uid, aliRtcVideoTrack, aliRtcAudioTrack);
                            tvCallIng.setText("");
                            stopSound(mCallStreamId);
                            // The first confirmed subscription switches to Call_ON and starts the
                            // duration timer, status polling and control auto-hide while stopping
                            // the ring timer; a repeated success for the same uid skips this block
                            // because the state is already Call_ON.
                            if (videoCallStatus != VideoCallStatus.Call_ON) {
                                HToast.showShort("已接通");
                                videoCallStatus = VideoCallStatus.Call_ON;
                                DebugLog.e("xyz： VideoCallStatus.Call_ON: ");
                                updateBottomControls();
                                startDurationTimer();
                                cancelRingTimer();
                                startStatusPolling();
                                startControlHideTimer();
                                mHasConnected = true;
                                // Recording started before connection, so the tip animates only
                                // now that the call is live.
                                if (mRecording) {
                                    animateRecordTips();
                                }
                                // In video mode, a placeholder view sits in the small window until
                                // onFirstFramereceived replaces it with the remote surface.
                                if (!isUseVoiceHandsFree) {
                                    tvCallIng.setText("正在获取对方画面...");
                                    mSmallVideoContainer.addView(LayoutInflater.from(VideoCallActivity.this).inflate(R.layout.view_video_connection, null));
                                }
                                if (mIsDoCallBackStatus) {
                                    mTvVideoModuleVoiceCall.setVisibility(View.VISIBLE);
                                }
                            }
                            // In voice mode, both video containers are cleared and hidden and the
                            // caller's portrait is loaded instead; updateCallLayout(true) swaps
                            // the camera controls for the hands-free and mute controls.
                            if (isUseVoiceHandsFree) {
                                mSmallVideoContainer.removeAllViews();
                                mSmallVideoContainer.setVisibility(View.GONE);
                                mFullVideoContainer.setVisibility(View.GONE);
                                mPresenter.loadAvatar(mAuthInfo.getPortrait());
                                updateCallLayout(true);
                            }
                            // Stops the presenter-side timeout that startRingTimeout started
                            // alongside the local ring timer.
                            mPresenter.cancelCallTimeout();
                        }
                    } else {
                        // A failed subscription is treated as a failed answer and goes through the
                        // same teardown as a remote hang-up.
                        DebugLog.e("xyz： onSubscribeResult通话接听异常: " + result);
                        HToast.showShort("通话接听异常");
                        hangUp(true);
                    }
                }
            });
        }

        /**
         * 取消订阅远端音视频流回调视频
         * @param result
         * @param uid
         */
        @Override
        public void onUnsubscribeResult(int result, String uid) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onUnsubscribeResult -- 返回取消订阅的结果=" + result + "userId=" + uid);
            DebugLog.e("xyz： 返回取消订阅的结果: ");
        }

        /**
         * 网络质量变化
         * @param networkQuality
         */
        @Override
        public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality networkQuality) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onNetworkQualityChanged -- 网络质量变化时发出的消息=" + networkQuality);
        }

        /**
         * Engine出现warning
         * @param warning
         */
        @Override
        public void onOccurWarning(int warning) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onOccurWarning -- engine出现warning，通过这个回调通知app=" + warning);
            DebugLog.e("xyz： onOccurWarning: ");
        }

        /**
         * Engine出现error
         * @param error 错误码
         */
        @Override
        public void onOccurError(int error) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onOccurError -- engine出现error，通过这个回调通知app=" + error);
            CrashReport.postCatchedException(new Throwable("AliRtcEngineEventListener-onOccurError-视频通话发生异常"));
        }
    };

    /**
     * sdk状态监听事件
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine engine, String rtcVideoTrack) {
            DebugLog.e("xyz： 当远端用户停止发布时回调: ");
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onRemoteUserUnPublish -- 其他人取消发布媒体流=" + rtcVideoTrack);

        }

        @Override
        public void onRemoteUserOnLineNotify(String rtcUserOnlineInfo) {
            DebugLog.e("xyz： onRemoteUserOnLineNotify: ");
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onRemoteUserOnLineNotify -- 远端用户上线=" + rtcUserOnlineInfo);
        }

        @Override
        public void onRemoteUserOffLineNotify(String rtcUserOfflineInfo) {
            DebugLog.e("xyz： 远端用户下线通知: ");
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onRemoteUserOffLineNotify -- 远端用户下线=" + rtcUserOfflineInfo);
        }

        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onRemoteTrackAvailableNotify -- 用户的流发生变化=" + s + mOriginUid);
            DebugLog.e("xyz： 远端用户音视频流发生变化时回调: " + s);
            // Authentication normally supplies the remote uid; this covers the case where it did
            // not, and the first remote user to appear becomes the subscription target.
            if (mOriginUid == null) {
                mOriginUid = s;
            }
            // The answer button checks this flag. If accept was tapped before the remote track
            // appeared, publishing happens here instead.
            remoteAvailable = true;
            runOnUiThread(() -> {
                // Call_Connection is set only by the accept button, so this runs only when accept
                // was tapped before the remote track existed; mHasConnected stops later track
                // changes from publishing again.
                if (videoCallStatus == VideoCallStatus.Call_Connection && !mHasConnected) {
                    publishAndSubscribe();
                    doCallBackPush(true);
                    mHasConnected = true;
                }
            });
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            DebugLog.e("xyz： onSubscribeChangedNotify: ");
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onSubscribeChangedNotify -- 订阅情况发生变化=" + s);
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i) {
            DebugLog.e("xyz： onParticipantSubscribeNotify: ");
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onParticipantSubscribeNotify -- ");
        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onFirstFramereceived -- ");
            DebugLog.e("xyz： onFirstFramereceived: " + String.valueOf(mRemoteSurfaceView));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first decoded remote frame replaces the placeholder in the small window
                    // with the remote surface; in voice mode the containers stay hidden and
                    // nothing is added.
                    if (!isUseVoiceHandsFree) {
                        tvCallIng.setText("");
                        if (mRemoteSurfaceView != null) {
                            mSmallVideoContainer.removeAllViews();
                            mSmallVideoContainer.addView(mRemoteSurfaceView);
                        }
                    }
                }
            });
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int i) {
            DebugLog.e("xyz： onParticipantUnsubscribeNotify: ");
            StringBuilder ids = new StringBuilder();
            // Joins the unsubscribing user ids into a comma-terminated string, e.g. "123,456,",
            // and treats the call as ended by the remote side when the string contains mOriginUid.
            for (AliParticipantInfo participantInfo : aliParticipantInfos) {
                ids.append(participantInfo.user_id + ",");
            }
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onParticipantUnsubscribeNotify -- 远端用户取消订阅 ids" + ids.toString());
            if (ids.toString().contains(mOriginUid)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.e("xyz： 遍历远端取消订阅用户id: ");
                        showHangUpReason(true);
                        hangUp(true);
                    }
                });
            }
        }

        // Only logged; ending the call relies on the unsubscribe notice, the network receiver or
        // event-bus messages.
        @Override
        public void onBye(int i) {
            DebugLog.tag(ALI_RTC_ENGINE_TAG).d("onBye -- 会议结束频道=" + i);
        }
    };

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the dependency-injection component with a module bound to this view and injects
        // it, which is how mPresenter is set before initData runs.
        VideoCallComponent
                .builder()
                .setAppComponent(appComponent).setModule(new VideoCallModule2(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // isEngineInit is cleared by hangUp, so a new launch intent restarts setup only after the
        // previous call was torn down; while a call is live the new intent is ignored.
        if (!isEngineInit) {
            setupCall();
        }
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initStatusBar() {
        // Notched screens keep a black status bar; all other screens go fullscreen so the video
        // covers the status bar area.
        if (ScreenRecorder.isHuaweiNotch(VideoCallActivity.this)) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.initStatusBar();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keeps the display awake for the whole call; isEngineInit is set first so onNewIntent
        // does not run setup a second time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isEngineInit = true;
        setupCall();
    }

    private void setupCall() {
        // Swipe-back is disabled so the screen can only close through the hang-up paths. Extras
        // must be read before initEngine, because initRtcEngine chooses the auto-publish mode from
        // videoCallStatus, mIsDoCallBackStatus and mIsActive, and authenticate needs channelId and
        // objectId.
        setSwipeBackEnable(false);
        readIntentExtras();
        initEngine();
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        mSmallVideoContainer.setMoveViewClick(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A true KEY_BUNDLE_STATUS makes this side the caller. Missing extras fall back to the
        // answering role, objectId -1, a null channelId and false for both flags.
        if (intent.getBooleanExtra(KEY_BUNDLE_STATUS, false)) {
            //当前状态是直接呼叫别人
            videoCallStatus = VideoCallStatus.CALL_ING;
        } else {
            //当前是接听别人
            videoCallStatus = VideoCallStatus.ANSWER_ING;
        }
        //  当前通话页面，数据主体对象ID
        objectId = intent.getLongExtra(KEY_OBJECT_ID, -1);
        //  房间频道号
        channelId = intent.getStringExtra(KEY_CHANNEL_ID);
        //  是否为回拨呼叫
        mIsDoCallBackStatus = intent.getBooleanExtra(KEY_IS_DO_CALL_BACK_STATUS, false);
        //  是否为推送自动弹出
        mIsActive = intent.getBooleanExtra(KEY_IS_AUTOMATIC_PUSH, false);
        //  当前登录用户id
        userId = ((MainApplication) MainApplication.getInstance()).getUserInfo().id;
        //  当前登录用户名字
        nickName = ((MainApplication) MainApplication.getInstance()).getUserInfo().nick;
    }

    private void initEngine() {
        //  注册网络监听广播，当网络突然断开回到页面提示用户通话结束
        registerNetWorkBroadcastReceiver();
        //  创建声音处理类
        initSoundPool();
        //  初始化RTC
        initRtcEngine();
        //  请求鉴权信息
        mPresenter.authenticate(channelId, objectId);
    }

    /**
     * 权限通过后开始本地预览、响铃计时，并按设置申请录屏
     */
    private void startCall() {
        // Runs only after permissions are granted. The local preview fills the full container
        // first, the controls are set for the current role, and the ring timeout starts.
        setupLocalPreview();
        updateBottomControls();
        startRingTimeout();
        // Recording is offered only when the recorder supports the device and the
        // "save_call_status" preference (default true) is on; the free size divided by 1048576
        // must then exceed 4, so with integer division 5,000,000 gives 4 and recording is skipped
        // with a toast.
        if (ScreenRecorder.isSupported() && SpUtils.getBoolean(this, "save_call_status", true)) {
            if (FileHelper.getAvailableSize() / 1048576L > 4L) {
                ScreenRecorder.requestPermission(this, mRequestCodeRec);
            } else {
                HToast.showLong("内存不足，将不会录制您的通话，建议及时清除");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than an OK answer to the capture request takes the else branch,
        // including results for other request codes. That branch disables recording and sets
        // mSwitchToVoice, so hangUp and the lifecycle hooks no longer touch the recorder.
        if (requestCode == mRequestCodeRec && resultCode == RESULT_OK) {
            AnalyticsManager.getInstance().onEvent("videocall_rec_android");
            mRecording = true;
            ScreenRecorder.startProjection(resultCode, data);
        } else {
            mRecording = false;
            mSwitchToVoice = true;
            AnalyticsManager.getInstance().onEvent("videocall_notallowed_android");
            HToast.showLong("拒绝录屏");
        }
    }

    @Override
    public void onAuthenticated(AuthenticateInfo authenticateInfo) {
        // A null result leaves the screen unchanged and the channel unjoined, so only the ring
        // timeout or a hang-up can end the screen.
        if (authenticateInfo == null) {
            return;
        }
        mAnswerBottom.setVisibility(View.VISIBLE);
        tvCallIng.setVisibility(View.VISIBLE);
        //是回拨状态
        if (mIsDoCallBackStatus) {
            mAnswerBottom.setVisibility(View.GONE);
            mTvVideoModuleVoiceCall.setVisibility(View.GONE);
        }
        mAuthInfo = authenticateInfo;
        //检测当前加入通话后，由对方还是自己订阅别人流
        mOriginUid = authenticateInfo.getDailUID();
        DebugLog.e("xyz： 鉴权成功回调: mOriginUid: " + mOriginUid);
        // 设置头像.昵称
        showCallerInfo(mAuthInfo);
        // 加入频道
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setConferenceId(authenticateInfo.getChannel());
        aliRtcAuthInfo.setUserId(authenticateInfo.getUser_id());
        aliRtcAuthInfo.setAppid(authenticateInfo.getAppid());
        aliRtcAuthInfo.setNonce(authenticateInfo.getNonce());
        aliRtcAuthInfo.setTimestamp(authenticateInfo.getTimestamp());
        aliRtcAuthInfo.setToken(authenticateInfo.getToken());
        aliRtcAuthInfo.setGslb(authenticateInfo.getGslb());
        if (mAliRtcEngine != null) {
            mAliRtcEngine.joinChannel(aliRtcAuthInfo, String.valueOf(userId));
        }
    }

    /**
     * 首次通话时展示录制引导，之后申请权限
     */
    @Override
    public void showCallGuide() {
        // The guide is shown only once, while "call_guide_status" is false and saving calls is
        // enabled. Confirming it stores the flag and requests permissions, and the back key is
        // consumed, so confirming is the only path shown here that leads on to the call.
        if (!SpUtils.getBoolean(this, "call_guide_status", false) && SpUtils.getBoolean(this, "save_call_status", true)) {
            ConfirmButtonDialog dialog = new ConfirmButtonDialog(this);
            dialog.setTextsAndImage(getString(R.string.video_call_guide_title),
                    getString(R.string.video_call_guide_main_title),
                    getString(R.string.video_call_guide_ensure_text),
                    getDrawable(R.mipmap.xcy_luzhitu)).setOnConfirmListener(() -> {
                SpUtils.putBoolean(this, "call_guide_status", true);
                requestCallPermissions();
            });
            // 屏蔽返回键
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            dialog.show();
            tvCallIng.setText("");
            // While the guide is up, a call-back caller sees the control bar and other users see
            // the answer bar, matching what updateBottomControls would show for each role.
            if (mIsDoCallBackStatus) {
                mControlBottom.setVisibility(View.VISIBLE);
                mAnswerBottom.setVisibility(View.GONE);
                mTvVideoModuleVoiceCall.setVisibility(View.GONE);
            } else {
                mControlBottom.setVisibility(View.GONE);
                mAnswerBottom.setVisibility(View.VISIBLE);
            }
        } else {
            requestCallPermissions();
        }
    }

    /**
     * 申请通话所需权限，OPPO 机型被拒后再申请一次
     */
    private void requestCallPermissions() {
        // The request emits one combined result for all four permissions. If it reports a denial
        // but PermissionCallback.hasPermissions still finds them granted, the call starts anyway.
        rxPermissions.request("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        startCall();
                    } else if (!PermissionCallback.hasPermissions(this)) {
                        // Devices whose lower-cased manufacturer name contains the checked text
                        // get one more request before giving up; on a second denial the flow is
                        // the same as the plain denial branch.
                        if (Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                            rxPermissions.request("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                    .subscribe(grantedAgain -> {
                                        if (grantedAgain) {
                                            startCall();
                                        } else {
                                            HToast.showShort("界面所需的必须权限被您拒绝了");
                                            // Reports status 4, the same code hangUp sends, then
                                            // releases sound and engine; releaseSoundPool also
                                            // calls finish after its delay.
                                            mPresenter.updateCallStatus(4, channelId);
                                            releaseSoundPool();
                                            releaseEngine();
                                            finish();
                                        }
                                    });
                        } else {
                            HToast.showShort("界面所需的必须权限被您拒绝了");
                            mPresenter.updateCallStatus(4, channelId);
                            releaseSoundPool();
                            releaseEngine();
                            finish();
                        }
                    } else {
                        startCall();
                    }
                });
    }

    @Override
    public void showMessage(@NonNull String message) {
        HToast.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Left empty so the back key cannot leave a ringing or live call; the screen closes only
     * through the hang-up paths.
     */
    @Override
    public void onBackPressed() {

    }

    public void onRequestFinish() {
        finish();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Shows a bitmap supplied by the presenter in the background portrait layer above the video
     * containers.
     */
    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        mFlVideoPortraitBg.setVisibility(View.VISIBLE);
        mIvVideoPortraitBg.setImageBitmap(bitmap);
    }

    @Override
    public void onCallStateChanged(boolean useHandsFree) {
        // Called by the presenter after toggleSpeaker, so the icon follows the speaker state the
        // presenter chose.
        mIvVoiceHandsFree.setImageDrawable(getDrawable(useHandsFree ? R.mipmap.ic_voice_hands_free_open : R.mipmap.ic_voice_hands_free_close));
    }

    @OnClick({R.id.ll_answerHangUp, R.id.iv_callSelectCamera, R.id.ll_answerAccept, R.id.ll_callOff, R.id.ll_callMute, R.id.tv_video_module_voice_call, R.id.fl_FullVideoContainer, R.id.iv_voice_hands_free, R.id.tv_voice_call, R.id.iv_video_portrait_bg, R.id.fl_SmallVideoContainer})
    public void onViewClicked(View view) {
        // Each click stops the auto-hide timer and startControlHideTimer reschedules it at the
        // end, so the controls stay up for 5 s after the last tap; the early return in the
        // full-screen case skips the reschedule.
        cancelControlTimer();
        switch (view.getId()) {
            case R.id.ll_answerHangUp: // 挂断
                AnalyticsManager.getInstance().onEvent("videocall_decline");
                // The reason is shown before hangUp because hangUp sets Call_Off, for which
                // showHangUpReason has no message. The push is sent afterwards with false, and
                // only if no connection was made.
                showHangUpReason(false);
                hangUp(true);
                DebugLog.e("xyz： onViewClicked: ll_answerHangUp");
                doCallBackPush(false);
                break;
            case R.id.fl_SmallVideoContainer: //切换大小
                // Passing the inverse of isChange toggles which surface is large.
                showSmallWindow(!isChange);
                break;
            case R.id.iv_video_portrait_bg:
            case R.id.fl_FullVideoContainer:
                // 全屏点击事件
                if ((videoCallStatus == VideoCallStatus.CALL_ING) || videoCallStatus == VideoCallStatus.ANSWER_ING) {
                    return;
                }
                toggleControls();
                break;
            case R.id.ll_answerAccept: // 接受
                AnalyticsManager.getInstance().onEvent("videocall_accept");
                // Call_Connection makes updateBottomControls show the "connecting" text and
                // disable the accept button, so a second tap cannot publish twice.
                videoCallStatus = VideoCallStatus.Call_Connection;
                updateBottomControls();
                // If the remote track is not available yet, the tap only shows "connecting" and
                // logs an exception. The call is picked up once the remote track arrives.
                if (remoteAvailable) {
                    //订阅主动方画面并推视频流
                    publishAndSubscribe();
                    DebugLog.e("xyz： onViewClicked: ll_answerAccept");
                    doCallBackPush(true);
                    mHasConnected = true;
                } else {
                    Exception e = new Exception("接听按钮按得太快，用户还未加入房间！");
                    CrashReport.postCatchedException(e);
                }
                break;
            case R.id.iv_callSelectCamera: // 切换摄像头
                // Switches between front and back cameras for the local stream.
                mAliRtcEngine.switchCamera();
                break;
            case R.id.iv_voice_hands_free: // 免提 / 提听筒
                // The presenter flips the speaker and reports the new state back through
                // onCallStateChanged.
                mPresenter.toggleSpeaker(mAliRtcEngine);
                break;
            case R.id.ll_callMute: // 麦克风控制
                AnalyticsManager.getInstance().onEvent("videocall_mute");
                toggleMute();
                break;
            case R.id.ll_callOff: // 挂断按钮
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                // Duration is sent as milliseconds since connection, or "0" if the call never
                // connected.
                arrayMap.put("videocall_hangup", getCallDurationText());
                AnalyticsManager.getInstance().onEventWithParams("videocall_hangup", arrayMap);
                showHangUpReason(false);
                hangUp(true);
                DebugLog.e("xyz： onViewClicked: ll_callOff");
                doCallBackPush(false);
                break;
            case R.id.tv_video_module_voice_call:
                // No break follows this case: after marking the voice switch and stopping any
                // recording, execution falls into the tv_voice_call steps.
                mSwitchToVoice = true;
                HToast.showLong("已切换到语音接听");
                if (mRecording) {
                    ScreenRecorder.stopRecording(getString(R.string.switch_save_call_tips));
                }
            case R.id.tv_voice_call:
                // Voice mode uses the earpiece, and the presenter sets up the remote stream for
                // mOriginUid. doCallBackPush runs before mHasConnected is set, so the push is sent
                // at most once.
                mAliRtcEngine.enableSpeakerphone(false);
                DebugLog.e("xyz： onViewClicked: tv_voice_call");
                isUseVoiceHandsFree = true;
                mPresenter.setupRemoteStream(mAliRtcEngine, mOriginUid);
                doCallBackPush(true);
                mHasConnected = true;
                AnalyticsManager.getInstance().onEvent("videocall_voice");
                break;
        }
        startControlHideTimer();
    }

    public void doCallBackPush(boolean hasStartCall) {
        DebugLog.e("xyz： doCallBackPush: " + hasStartCall);
        // Sends the call-back push only while nothing has connected. For example, accepting calls
        // this with true and then sets mHasConnected, so a later hang-up calling it with false
        // sends nothing.
        if (!mHasConnected) {
            DebugLog.e("xyz：挂断 回拨推送");
            mPresenter.pushCallBack(mIsDoCallBackStatus, channelId, hasStartCall);
        }
    }

    public void updateCallLayout(boolean isChange) {

        // true selects the voice layout: it hides camera switching and the switch-to-voice text
        // and shows hands-free and mute; false restores the video layout.
        mLlCallSelectCamera.setVisibility(isChange ? View.GONE : View.VISIBLE);
        mTvVideoModuleVoiceCall.setVisibility(isChange ? View.GONE : View.VISIBLE);
        mLlVoiceHandsFree.setVisibility(isChange ? View.VISIBLE : View.GONE);
        llCallMute.setVisibility(isChange ? View.VISIBLE : View.GONE);

        // Re-anchors the user info block horizontally centered 42 dp from the top, and centers the
        // role text under the nickname.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DensityUtils.dp2px(42.0F);
        mUserInfoContainer.setLayoutParams(params);

        LinearLayout.LayoutParams nickNameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nickNameLp.gravity = Gravity.CENTER_HORIZONTAL;
        tvUserAffiliatedInstitutions.setLayoutParams(nickNameLp);

    }

    /**
     * 通话中点击画面显示或隐藏控制栏
     */
    private void toggleControls() {
        // Controls are shown only when they are INVISIBLE and the call is live; any other
        // combination, including GONE, hides them.
        if (mControlBottom.getVisibility() == View.INVISIBLE && videoCallStatus == VideoCallStatus.Call_ON) {
            mControlBottom.setVisibility(View.VISIBLE);
            mUserInfoContainer.setVisibility(View.VISIBLE);
            tvCallDuration.setVisibility(View.VISIBLE);
        } else {
            mControlBottom.setVisibility(View.INVISIBLE);
            mUserInfoContainer.setVisibility(View.INVISIBLE);
            tvCallDuration.setVisibility(View.INVISIBLE);
        }
    }

    private void updateBottomControls() {
        // Both bars start GONE and accept starts clickable, so each state below only turns on what
        // it needs; Call_Off shows neither bar.
        mControlBottom.setVisibility(View.GONE);
        mAnswerBottom.setVisibility(View.GONE);
        ll_answerAccept.setClickable(true);
        if (videoCallStatus == VideoCallStatus.CALL_ING) {
            //  当前正在呼叫别人
            rlUserAvatar.setVisibility(View.VISIBLE);
            mControlBottom.setVisibility(View.VISIBLE);
            tvCallIng.setText("拨号中...");
            DebugLog.e("xyz： VideoCallStatus.CALL_ING: ");

        } else if (videoCallStatus == VideoCallStatus.Call_ON) {
            //视频画面
            DebugLog.e("xyz： VideoCallStatus.Call_ON: ");
            rlUserAvatar.setVisibility(View.GONE);
            mFullVideoBg.setVisibility(View.GONE);
            mControlBottom.setVisibility(View.VISIBLE);
        } else if (videoCallStatus == VideoCallStatus.ANSWER_ING) {
            //  别人正在呼叫我们 等待我们呼叫状态
            DebugLog.e("xyz： VideoCallStatus.ANSWER_ING: ");
            rlUserAvatar.setVisibility(View.VISIBLE);
            mAnswerBottom.setVisibility(View.VISIBLE);
            tvCallIng.setText("邀请您视频通话...");
        } else if (videoCallStatus == VideoCallStatus.Call_Off) {
            //  挂断
            DebugLog.e("xyz： VideoCallStatus.Call_Off: ");
            mSmallVideoContainer.removeAllViews();
            rlUserAvatar.setVisibility(View.VISIBLE);
            tvCallIng.setText("通话被挂断...");
        } else if (videoCallStatus == VideoCallStatus.Call_Connection) {
            DebugLog.e("xyz： VideoCallStatus.Call_Connection: ");
            rlUserAvatar.setVisibility(View.VISIBLE);
            mAnswerBottom.setVisibility(View.VISIBLE);
            tvCallIng.setText("连接中...");
            ivVideoCall.setImageResource(R.mipmap.video_call_accept);
            ll_answerAccept.setClickable(false);
        }
    }

    private void showCallerInfo(AuthenticateInfo authenticateInfo) {
        // Loads the caller's portrait as a circle with a default head placeholder; the hint text
        // depends only on whether this is a call-back call.
        ImageLoaderFacade.newRequest(this)
                .circleCrop()
                .load(authenticateInfo.getPortrait())
                .placeholder(R.mipmap.userhead_default)
                .into(ivUserAvatar);
        tvUserNickName.setText(authenticateInfo.getNick());
        ivShowV.setVisibility(authenticateInfo.isShowV() ? View.VISIBLE : View.GONE);
        tvUserAffiliatedInstitutions.setText(authenticateInfo.getRole());
        if (mIsDoCallBackStatus) {
            tvCallIng.setText("拨号中...");
        } else {
            tvCallIng.setText("邀请您视频通话...");
        }
    }


    private void updateDisplay(final String uid, final AliRtcEngine.AliRtcVideoTrack videoTrack,
                               AliRtcEngine.AliRtcAudioTrack audioTrack) {

        DebugLog.e("xyz： runOnUiThread: updateDisplay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLog.e("xyz： run: updateDisplay");
                //视频流为空删除远端画面
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    mRemoteVideoCanvas = null;
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    // 设置远端camera
                    if (mRemoteVideoCanvas == null || mRemoteSurfaceView == null) {
                        mRemoteVideoCanvas = new AliRtcEngine.AliVideoCanvas();
                        mRemoteSurfaceView = new SophonSurfaceView(VideoCallActivity.this);
                        // A translucent surface drawn on top, as a media overlay, keeps the small
                        // remote window visible above the full-screen local surface.
                        mRemoteSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        mRemoteSurfaceView.setZOrderOnTop(true);
                        mRemoteSurfaceView.setZOrderMediaOverlay(true);
                        mRemoteVideoCanvas.view = mRemoteSurfaceView;
                        mRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                        mAliRtcEngine.setRemoteViewConfig(mRemoteVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        mSmallVideoContainer.removeAllViews();
                        mSmallVideoContainer.addView(mRemoteSurfaceView);
                    }
                }

                // Forces the remote view back into the small window whenever a remote canvas
                // exists, undoing a local-small swap.
                if (mRemoteVideoCanvas != null) {
                    // 远端预览
                    showSmallWindow(false);
                }
            }
        });
    }

    private void startRingTimeout() {
        //  说明一进入响铃页面 开启60秒倒计时
        if (videoCallStatus == VideoCallStatus.ANSWER_ING || videoCallStatus == VideoCallStatus.CALL_ING) {
            // Arms only in the ringing states, with a one-shot 60000 ms task on the timer thread
            // that hops to the UI to hang up; the presenter starts its own timeout as well.
            if (mRingTimer == null) {
                mRingTimer = new Timer();
            }
            mRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    DebugLog.e("xyz： onNext: 60秒");
                    runOnUiThread(() -> {
                        if (mIsDoCallBackStatus) {
                            HToast.showIconRes(0, Gravity.CENTER, "连接超时，呼叫结束");
                        } else {
                            HToast.showIconRes(0, Gravity.CENTER, "对方已挂断，呼叫结束");
                        }
                        hangUp(true);
                    });
                }
            }, CALL_TIMEOUT_SECONDS * 1000);
            mPresenter.startCallTimeout(mIsDoCallBackStatus);
        }
    }

    private void startControlHideTimer() {
        // Schedules a one-shot 5000 ms task only while Call_ON that hides the controls, the user
        // info and the duration text if the control bar is still visible.
        if (videoCallStatus == VideoCallStatus.Call_ON) {
            if (mControlTimer == null) {
                mControlTimer = new Timer();
            }
            mControlTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (mControlBottom.getVisibility() == View.VISIBLE) {
                            mControlBottom.setVisibility(View.INVISIBLE);
                            mUserInfoContainer.setVisibility(View.INVISIBLE);
                            tvCallDuration.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }, 5 * 1000);
        }
    }

    private void publishAndSubscribe() {
        // Does nothing until a remote uid is known. Posting with a 0 ms delay runs the engine
        // calls on a later main-loop pass, after the current click or callback finishes. It
        // publishes local audio and camera, then enables and subscribes to the remote audio and
        // camera tracks.
        if (!TextUtils.isEmpty(mOriginUid)) {
            mFullVideoContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLog.e("xyz： 推送本地流并订阅远端流");
                    mAliRtcEngine.configLocalAudioPublish(true);
                    mAliRtcEngine.configLocalCameraPublish(true);
                    mAliRtcEngine.publish();
                    mAliRtcEngine.configRemoteAudio(mOriginUid, true);
                    mAliRtcEngine.configRemoteCameraTrack(mOriginUid, true, true);
                    mAliRtcEngine.subscribe(mOriginUid);

                }
            }, 0);
        }
    }

    // 麦克风控制
    private void toggleMute() {
        // Flips the flag, updates the icon to match and applies it to the local microphone.
        isMuted = !isMuted;
        if (isMuted) {
            ivCallMute.setImageResource(R.mipmap.video_call_muted);
        } else {
            ivCallMute.setImageResource(R.mipmap.video_call_mute);
        }
        mAliRtcEngine.muteLocalMic(isMuted);
    }

    /**
     * 切换大小窗口通屏
     */
    public void showSmallWindow(boolean change) {
        // After any swap, the first child of the small container and the container itself are
        // forced visible, even when the swap was skipped because the state already matched.
        swapVideoViews(change);
        if (mSmallVideoContainer.getChildCount() > 0) {
            mSmallVideoContainer.getChildAt(0).setVisibility(View.VISIBLE);
        }
        mSmallVideoContainer.setVisibility(View.VISIBLE);
    }

    private void swapVideoViews(boolean change) {
        // Returns early when the requested layout is already shown; true puts local in the small
        // window and remote in full, false the reverse.
        if (isChange == change) {
            return;
        }
        isChange = change;

        if (isChange) {
            showLocalSmall();
        } else {
            showRemoteSmall();
        }
    }

    private void showLocalSmall() {
        // Both containers are cleared before adding, because a view can have only one parent. The
        // small window's surface is put on top in Z-order so it draws over the full-screen
        // surface.
        mSmallVideoContainer.removeAllViews();
        mFullVideoContainer.removeAllViews();
        mFullVideoContainer.addView(mRemoteSurfaceView);
        mSmallVideoContainer.addView(mLocalSurfaceView);
        mLocalSurfaceView.setZOrderOnTop(true);
        mLocalSurfaceView.setZOrderMediaOverlay(true);
        mRemoteSurfaceView.setZOrderOnTop(false);
        mRemoteSurfaceView.setZOrderMediaOverlay(false);
    }

    private void showRemoteSmall() {
        // Mirror of showLocalSmall: remote small and on top, local full and underneath.
        mSmallVideoContainer.removeAllViews();
        mFullVideoContainer.removeAllViews();
        mSmallVideoContainer.addView(mRemoteSurfaceView);
        mFullVideoContainer.addView(mLocalSurfaceView);
        mRemoteSurfaceView.setZOrderOnTop(true);
        mRemoteSurfaceView.setZOrderMediaOverlay(true);
        mLocalSurfaceView.setZOrderOnTop(false);
        mLocalSurfaceView.setZOrderMediaOverlay(false);

    }

    /**
     * 播放呼叫状态以及挂断状态的声音条件
     *
     * @param soundId
     */
    private void playSound(final int soundId) {
        //同一铃声未在播放时才播放
        if (mSoundPool != null && (soundId == mCallSoundID && mCallStreamId == -1 || soundId == mHangUpSoundID && mHangUpStreamId == -1)) {
            //音量
            float volume = 0.1f;
            //循环播放
            int loop = -1;
            //播放速率
            float rate = 1.0F;
            // The guard above lets the call ring start only while mCallStreamId is -1 and the
            // hang-up tone only while mHangUpStreamId is -1, so the same sound never plays twice
            // at once. Both play at volume 0.1 with priority 1, loop -1 (repeat until stopped) and
            // normal rate, and the returned stream id is stored for stopSound.
            int streamId = mSoundPool.play(soundId, volume, volume, 1, loop, rate);
            if (soundId == mCallSoundID) {
                mCallStreamId = streamId;
            } else {
                mHangUpStreamId = streamId;
            }
        }

    }

    /**
     * 停止播放 Sound
     *
     * @param streamId
     */
    private void stopSound(int streamId) {
        if (mSoundPool != null) {
            // Pauses rather than stops the stream. The matching stored id is reset to -1 so
            // playSound can start that sound again; any id that is not the call stream resets the
            // hang-up id.
            mSoundPool.pause(streamId);
            if (streamId == mCallStreamId) {
                mCallStreamId = -1;
            } else {
                mHangUpStreamId = -1;
            }
        }
    }

    /**
     * 初始化声音播放类
     */
    private void initSoundPool() {
        // A pool of at most one stream on the voice-call audio stream. Both sounds are loaded on a
        // background thread, and the listener starts the ring only when the call sound finishes
        // loading while the call is still ringing.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, Integer.MAX_VALUE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCallSoundID = mSoundPool.load(VideoCallActivity.this, R.raw.call_ing, 1);//播放声音文件
                mHangUpSoundID = mSoundPool.load(VideoCallActivity.this, R.raw.hang_up, 1);//播放声音文件
            }
        }, "loadSoundThread").start();

        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == mCallSoundID) {
                if (videoCallStatus == VideoCallStatus.CALL_ING) {
                    playSound(mCallSoundID); //开始拨号,播放声音
                } else if (videoCallStatus == VideoCallStatus.ANSWER_ING) {
                    playSound(mCallSoundID); //接听,播放声音
                }
            }
        });
    }

    /**
     * 通话计时
     */
    private void startDurationTimer() {
        // Runs immediately and then every 1000 ms, reusing one builder. For 3,723,000 ms elapsed
        // it yields hour 1, minute 2, second 3 and shows "01:02:03"; hours wrap through the modulo
        // by one day.
        mCallStartTime = System.currentTimeMillis();
        if (mCallDurationTimer == null) {
            mCallDurationTimer = new Timer();
        }
        if (mDurationBuilder == null) {
            mDurationBuilder = new StringBuilder();
        }
        mCallDurationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long time = System.currentTimeMillis() - mCallStartTime;
                int hour = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
                int minute = (int) (time % (1000 * 60 * 60) / (1000 * 60));
                int second = (int) (time % (1000 * 60) / 1000);
                mDurationBuilder.delete(0, mDurationBuilder.length());
                if (hour < 10) {
                    mDurationBuilder.append("0" + hour + ":");
                } else {
                    mDurationBuilder.append(hour + ":");
                }
                if (minute < 10) {
                    mDurationBuilder.append("0" + minute + ":");
                } else {
                    mDurationBuilder.append(minute + ":");
                }
                if (second < 10) {
                    mDurationBuilder.append("0" + second);
                } else {
                    mDurationBuilder.append(second);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCallDuration.setText(mDurationBuilder.toString());//时间格式化
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * 获取通话结束用户通话时长
     *
     * @return
     */
    private String getCallDurationText() {
        // Reports "0" unless the call is live and has a start time; otherwise it returns the
        // elapsed milliseconds as a string.
        if (videoCallStatus != VideoCallStatus.Call_ON || mCallStartTime == 0) {
            return "0";
        }
        return String.valueOf(System.currentTimeMillis() - mCallStartTime);
    }

    @Subscriber
    public void onEvent(KeyValue keyValue) {
        DebugLog.e("xyz： onEvent: ");
        // A non-empty value is shown as the reason; an empty one falls back to the passive hang-up
        // message. An empty key ends the call without telling the server, a key equal to channelId
        // ends it with a server update, and any other key only shows the message.
        if (keyValue != null) {
            if (!TextUtils.isEmpty(keyValue.getValue())) {
                //  显示悬浮窗挂断原因
                HToast.showShort(keyValue.getValue());
            } else {
                showHangUpReason(true);
            }
            //  没有ID 任意都挂断
            if (TextUtils.isEmpty(keyValue.getKey())) {
                hangUp(false);
            }
            if (!TextUtils.isEmpty(keyValue.getKey())) {
                //  判断当前频道
                if (keyValue.getKey().equals(channelId)) {
                    hangUp(true);
                }
            }
        }
    }


    /**
     * 10秒轮询上报通话状态
     */
    private void startStatusPolling() {
        // Reports immediately and then every 10000 ms on the timer thread, using the code from
        // getCallStatusCode.
        if (mStatusTimer == null) {
            mStatusTimer = new Timer();
        }

        mStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.updateCallStatus(getCallStatusCode(), channelId);
                }
            }
        }, 0, 10 * 1000);
    }

    public int getCallStatusCode() {
        // Returns 4 for Call_Off and 1 for every other state.
        int status = 1;
        if (videoCallStatus == VideoCallStatus.Call_ON) {
            status = 1;
        } else if (videoCallStatus == VideoCallStatus.Call_Off) {
            status = 4;
        }
        return status;
    }

    /**
     * 大视频窗口开始切换
     *
     * @param view 小窗口容器
     */
    @Override
    public void onSmallClick(View view) {
        // Forwards the container's click, so its view id selects the window-swap case in
        // onViewClicked.
        onViewClicked(view);
    }

    /**
     * 展示挂断回调 true 是被动 false 是主动
     */
    private void showHangUpReason(boolean isHangUp) {
        // true means the other side ended the call and false means this user did; the message
        // depends on the current state, and Call_Connection and Call_Off show nothing.
        if (isHangUp) {
            // true 表示 被动挂断 【对方】
            if (videoCallStatus == VideoCallStatus.CALL_ING) {
                // 当前正在呼叫别人 断开了 = 拒绝
                HToast.showShort("对方拒绝了您的通话请求");
            } else if (videoCallStatus == VideoCallStatus.ANSWER_ING) {
                //  别人正在呼叫我们 等待我们呼叫状态
                HToast.showShort("对方已挂断，呼叫结束");
            } else if (videoCallStatus == VideoCallStatus.Call_ON) {
                HToast.showShort("对方已挂断，通话结束");
            }
        } else {
            // false 表示主动挂断
            if (videoCallStatus == VideoCallStatus.CALL_ING) {
                // 当前正在呼叫别人 断开了 = 无人接听
                if (mIsDoCallBackStatus) {
                    HToast.showShort("呼叫结束");
                } else {
                    HToast.showShort("呼叫已取消");
                }
            } else if (videoCallStatus == VideoCallStatus.ANSWER_ING) {
                //  别人正在呼叫我们 等待我们呼叫状态 断开 拒接
                HToast.showShort("呼叫结束");
            } else if (videoCallStatus == VideoCallStatus.Call_ON) {
                HToast.showShort("通话结束");
            }
        }
    }

    /**
     * @param isShow 是否通知服务端挂断
     */
    private void hangUp(boolean isShow) {
        // Recording is stopped only if it is running, was not already ended by a switch to voice,
        // and the call actually connected.
        if (mRecording && !mSwitchToVoice) {
            if (mHasConnected) {
                ScreenRecorder.stopRecording(getString(R.string.switch_save_call_tips));
            }
        }
        DebugLog.e("xyz： 挂电话，hangUp: " + isShow);
        // Clearing isEngineInit lets onNewIntent set up a new call, and Call_Off makes any status
        // poll still running report 4. The server is told only when isShow is true.
        isEngineInit = false;
        videoCallStatus = VideoCallStatus.Call_Off;
        if (mPresenter != null && isShow) {
            //  通知后台挂断
            mPresenter.updateCallStatus(4, channelId);
            mPresenter.endCall();
        }
        //  挂断了关闭所有计时器
        cancelDurationTimer();
        cancelRingTimer();
        cancelStatusTimer();
        cancelControlTimer();
        mPresenter.cancelCallTimeout();
        //  停止播放Sound
        stopSound(mCallStreamId);
        //  播放通话结束铃声
        playSound(mHangUpSoundID);
        //  释放声音
        releaseSoundPool();
        //  离开频道释放engine
        releaseEngine();

        // Leaves both flags so that onStop, onStart and any second hangUp skip the recorder.
        mRecording = false;
        mSwitchToVoice = true;
    }

    private void cancelDurationTimer() {
        // A cancelled Timer cannot accept new tasks, so the field is cleared and the next start
        // method creates a new one; the same holds for the three cancel methods below.
        if (mCallDurationTimer != null) {
            mCallDurationTimer.cancel();
            mCallDurationTimer = null;
        }
    }

    private void cancelRingTimer() {
        if (mRingTimer != null) {
            mRingTimer.cancel();
            mRingTimer = null;
        }
    }

    private void cancelControlTimer() {
        if (mControlTimer != null) {
            mControlTimer.cancel();
            mControlTimer = null;
        }
    }

    private void cancelStatusTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
    }

    /**
     * 释放声音
     */
    private void releaseSoundPool() {
        Handler handler = new Handler();
        // The handler is created here, on the thread every caller runs on (hangUp runs on the UI
        // thread). After 1500 ms it unloads both sounds, releases and clears the pool, then always
        // calls finish, so this is where every hang-up path closes the screen.
        handler.postDelayed(() -> {
            if (mSoundPool != null) {
                mSoundPool.autoPause();
                mSoundPool.unload(mCallSoundID);
                mSoundPool.unload(mHangUpSoundID);
                mSoundPool.release();
                mSoundPool = null;
            }
            finish();
        }, 1500);
    }

    /**
     * 释放引擎
     */
    private void releaseEngine() {
        if (mAliRtcEngine != null) {
            // Leaves the channel, releases and destroys the engine, and clears the field so later
            // calls skip this block; the network receiver is unregistered once in the same way.
            mAliRtcEngine.leaveChannel();
            AliRtcEngine.release();
            mAliRtcEngine.destroy();
            mAliRtcEngine = null;
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }

        // A non-zero value held in LongSingleton opens the live detail screen after the call.
        // onDestroy resets it to 0 before calling this method, so only hangUp and the
        // permission-denial paths can trigger it.
        if (LongSingleton.getInstance().getValue() != 0) {
            LiveDetailActivity.startWithShowIds(this, LongSingleton.getInstance().getValue(), 0, 0, false);
        }
    }

    /**
     * 初始化 SDK
     */
    private void initRtcEngine() {
        // 设置H5兼容
        AliRtcEngine.setH5CompatibleMode(1);
        // 创建AliRtcEngine对象
        Context context = this.getApplicationContext();
        mAliRtcEngine = AliRtcEngine.getInstance(context);
        // 设置使用扬声器
        if (!speakerDisabled) {
            mAliRtcEngine.enableSpeakerphone(true);
        }
        /**
         * 是否需要自动发布本地流和订阅远端流
         * 【参数１】：是否自动发布流
         * 【参数２】：是否自动订阅流
         */

        if (videoCallStatus == VideoCallStatus.ANSWER_ING) {
            DebugLog.e("xyz： initRtcEngine: 为手动发布、手动订阅");
            mAliRtcEngine.setAutoPublish(false, false);
        } else if (mIsDoCallBackStatus && videoCallStatus == VideoCallStatus.CALL_ING) {
            DebugLog.e("xyz： initRtcEngine: 回拨 -> 呼叫中");
            if (mIsActive) {
                DebugLog.e("xyz： initRtcEngine: 回拨 -> 呼叫中：自动订阅");
                mAliRtcEngine.setAutoPublish(true, true);
            } else {
                DebugLog.e("xyz： initRtcEngine: 回拨 -> 呼叫中：手动订阅");
                mAliRtcEngine.setAutoPublish(false, false);
            }
        }
        //注册回调接口
        mAliRtcEngine.setRtcEngineEventListener(mAliRtcEngineEventListener);
        //通话状态监听
        mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
        // onAuthenticated 回调之后可以调用joinChannel
    }

    private void setupLocalPreview() {
        //创建view
        mLocalSurfaceView = new SophonSurfaceView(this);
        // The local surface starts in the full container, matching isChange false: local large,
        // remote small.
        mFullVideoContainer.addView(mLocalSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //创建canvas
        mLocalVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        mLocalVideoCanvas.view = mLocalSurfaceView;
        mLocalVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        //设置本地预览
        mAliRtcEngine.setLocalViewConfig(mLocalVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        //启动预览
        mAliRtcEngine.startPreview();
    }

    /**
     * 注册网络中断监听广播
     */
    private void registerNetWorkBroadcastReceiver() {
        // 初始化广播
        IntentFilter filter = new IntentFilter();
        // Listens for connectivity broadcasts; the receiver is unregistered in releaseEngine.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);
    }

    /**
     * 网络中断监听广播
     */
    class NetworkChangeReceiver extends NetWorkStateChangeReceiver {

        @Override
        public void onNetworkStateChanged(boolean netWorkState) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only a lost connection is handled: it shows a role-specific message and
                    // hangs up with a server update; a restored connection is ignored.
                    if (!netWorkState) {
                        if (mIsDoCallBackStatus) {
                            HToast.showShort("网络连接错误，呼叫结束");
                        } else {
                            HToast.showShort("网络连接错误，通话结束");
                        }
                        hangUp(true);
                    }
                }
            });

        }

        /**
         * Network type changes are ignored; only the connected state matters.
         */
        @Override
        public void onNetworkTypeChanged(int type) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes recording only if the previous onStop found the whole app in the background and
        // recording is still active.
        if (!mInForeground && mRecording && !mSwitchToVoice) {
            ScreenRecorder.resumeRecording();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Checks the app process, not this activity, so a stop caused by another activity of the
        // app leaves recording running; only a move to the background pauses it.
        mInForeground = isAppInForeground();
        if (!mInForeground) {
            if (mRecording && !mSwitchToVoice) {
                ScreenRecorder.pauseRecording();
            }
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @return mInForeground
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running processes for one named like this app's process with foreground
        // importance; no match means the app is in the background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The singleton is cleared first so releaseEngine does not open the live screen during
        // destroy. The rest repeats hangUp's teardown without the server update; each cancel and
        // release step checks for null, so after hangUp it only repeats the steps still left.
        LongSingleton.getInstance().setValue(0);
        cancelDurationTimer();
        cancelRingTimer();
        cancelStatusTimer();
        cancelControlTimer();
        mPresenter.cancelCallTimeout();
        stopSound(mCallStreamId);
        playSound(mHangUpSoundID);
        releaseSoundPool();
        releaseEngine();
        DebugLog.e("xyz： onDestroy: ");
        super.onDestroy();
    }

    /**
     * 录屏提示
     */
    private void animateRecordTips() {
        // Reads the tip's on-screen position and computes efectY = 0 - y, plus the navigation bar
        // height when one exists; e.g. y 300 with a 96 px bar gives -204. It slides from -100 to
        // efectY over 2000 ms, then after 4000 ms slides back to 0 over 1000 ms.
        int[] intArray = new int[2];
        mTvRecodeTips.getLocationOnScreen(intArray);
        int targetY = 0;
        int efectY;
        if (NavigationBarUtils.hasNavigationBar(this)) {
            efectY = targetY - intArray[1] + NavigationBarUtils.getNavigationBarHeight(this);
        } else {
            efectY = targetY - intArray[1];
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvRecodeTips, "TranslationY", -100, efectY);
        animator.setDuration(2000);
        animator.start();
        Handler delay = new Handler();
        delay.postDelayed(() -> {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTvRecodeTips, "TranslationY", efectY, 0);
            animator1.setDuration(1000);
            animator1.start();
        }, 4000);
    }

    /**
     * 推送接听 or 拒接 的回调
     */
    @Subscriber(tag = "TAG_CALL_BACK")
    public void onCallBack(Boolean isAgree) {
        DebugLog.e("xyz： 推送EventBus : " + isAgree);
        // Push reply on the event bus: agreement subscribes and publishes without setting
        // mHasConnected, and refusal shows the refusal message and ends the call with a server
        // update.
        if (isAgree) {
            //订阅主动方画面
            publishAndSubscribe();
        } else {
            HToast.showShort("对方拒绝了您的通话请求");
            hangUp(true);
        }
    }
}
