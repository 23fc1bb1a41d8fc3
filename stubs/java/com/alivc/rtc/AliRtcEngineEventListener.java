// Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngineEventListener), not served on Maven Central:
// the results of the local user's actions.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onPublishResult(int result, String publishId) {
    }

    public void onUnpublishResult(int result) {
    }

    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                  AliRtcEngine.AliRtcAudioTrack audioTrack) {
    }

    public void onUnsubscribeResult(int result, String uid) {
    }

    public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality) {
    }

    public void onOccurWarning(int warning) {
    }

    public void onOccurError(int error) {
    }
}
