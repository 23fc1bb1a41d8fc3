// Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngine), not served on Maven Central. Plain call-engine stand-in:
// nothing is sent anywhere. It keeps the local settings and answers the app's actions on the main thread the way the
// engine does — joining a channel answers setHostJoinResult's code (0, joined, by default), publishing answers 0,
// subscribing to a user in the channel answers 0 with the tracks asked for and then the first remote frame. The host
// or a test plays the other side: hostRemoteUserJoins(uid) puts a user with camera and microphone in the channel (and
// tells a joined engine), hostRemoteUserLeaves(uid) takes them out, as a hang-up on their side does.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.sdk.SophonSurfaceView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AliRtcEngine {
    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeClip
    }

    public enum AliRtcNetworkQuality {
        AliRtcNetworkExcellent, AliRtcNetworkGood, AliRtcNetworkPoor, AliRtcNetworkBad, AliRtcNetworkVeryBad,
        AliRtcNetworkDisconnected, AliRtcNetworkUnknow
    }

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    /** Answer to publishing outside a channel or subscribing to a user who is not in it. */
    public static final int ERR_NOT_IN_CHANNEL = 0x01030204;

    private static final Set<String> remoteUsers = new CopyOnWriteArraySet<>();
    private static volatile int hostJoinResult;
    private static AliRtcEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private boolean joined;
    private boolean autoPublish;
    private boolean autoSubscribe;
    private boolean speakerOn;
    private boolean micMuted;
    private boolean cameraMuted;
    private boolean previewing;
    private boolean remoteAudio = true;
    private boolean remoteCamera = true;

    private AliRtcEngine() {
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public static void setH5CompatibleMode(int mode) {
    }

    /** The code the next channel joins answer; 0 joins. */
    public static void setHostJoinResult(int result) {
        hostJoinResult = result;
    }

    /** A user with camera and microphone enters the channel. */
    public static void hostRemoteUserJoins(String uid) {
        remoteUsers.add(uid);
        AliRtcEngine engine = current();
        if (engine != null && engine.joined) {
            engine.announce(uid);
        }
    }

    /** The user leaves the channel (hangs up). */
    public static void hostRemoteUserLeaves(final String uid) {
        remoteUsers.remove(uid);
        final AliRtcEngine engine = current();
        if (engine != null && engine.joined) {
            engine.handler.post(() -> {
                // the first notice may make the app destroy the engine; the second still goes to the same listener
                AliRtcEngineNotify notify = engine.engineNotify;
                if (notify != null) {
                    notify.onParticipantUnsubscribeNotify(new AliParticipantInfo[]{new AliParticipantInfo(uid)}, 1);
                    notify.onRemoteUserOffLineNotify(uid);
                }
            });
        }
    }

    private static synchronized AliRtcEngine current() {
        return instance;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    public void enableSpeakerphone(boolean on) {
        speakerOn = on;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void muteLocalMic(boolean mute) {
        micMuted = mute;
    }

    public void muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        cameraMuted = mute;
    }

    /**
     * Does nothing in this stub; the SDK swaps between the front and the back camera.
     */
    public void switchCamera() {
    }

    /**
     * Empty in this stub, so no local video is drawn; the SDK renders the local track in the
     * canvas view.
     */
    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    /**
     * Empty in this stub, so no remote video is drawn; the SDK renders that user's track in the
     * canvas view.
     */
    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /**
     * Empty in this stub, like configLocalCameraPublish below; in the SDK these turn publishing of
     * the local track on or off.
     */
    public void configLocalAudioPublish(boolean enable) {
    }

    public void configLocalCameraPublish(boolean enable) {
    }

    /**
     * The uid is ignored in this stub: one flag covers every remote user, whereas the SDK sets it
     * for that user only.
     */
    public void configRemoteAudio(String uid, boolean enable) {
        remoteAudio = enable;
    }

    /**
     * The uid and master are ignored in this stub: one flag covers every remote user, whereas the
     * SDK sets it for that user's track only.
     */
    public void configRemoteCameraTrack(String uid, boolean master, boolean enable) {
        remoteCamera = enable;
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        final int result = hostJoinResult;
        joined = result == 0;
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onJoinChannelResult(result);
            }
        });
        if (joined) {
            if (autoPublish) {
                publish();
            }
            for (String uid : remoteUsers) {
                announce(uid);
            }
        }
    }

    public void publish() {
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onPublishResult(joined ? 0 : ERR_NOT_IN_CHANNEL, "local");
            }
        });
    }

    public void subscribe(final String uid) {
        final boolean present = joined && remoteUsers.contains(uid);
        final AliRtcVideoTrack video = present && remoteCamera ? AliRtcVideoTrack.AliRtcVideoTrackCamera : AliRtcVideoTrack.AliRtcVideoTrackNo;
        final AliRtcAudioTrack audio = present && remoteAudio ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onSubscribeResult(uid, present ? 0 : ERR_NOT_IN_CHANNEL, video, audio);
            }
            if (present && video != AliRtcVideoTrack.AliRtcVideoTrackNo && engineNotify != null) {
                engineNotify.onFirstFramereceived(uid, "sophon_video_camera_large", "", 0);
            }
        });
    }

    public void leaveChannel() {
        joined = false;
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onLeaveChannelResult(0);
            }
        });
    }

    public void destroy() {
        joined = false;
        eventListener = null;
        engineNotify = null;
    }

    private void announce(final String uid) {
        handler.post(() -> {
            if (engineNotify != null) {
                engineNotify.onRemoteUserOnLineNotify(uid);
                engineNotify.onRemoteTrackAvailableNotify(uid, AliRtcAudioTrack.AliRtcAudioTrackMic, AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
        if (autoSubscribe) {
            subscribe(uid);
        }
    }
}
