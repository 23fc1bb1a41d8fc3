// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushNetworkListener), not served on Maven Central.
package com.alivc.live.pusher;

public interface AlivcLivePushNetworkListener {
    void onConnectionLost(AlivcLivePusher pusher);

    void onNetworkPoor(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);

    void onPacketsLost(AlivcLivePusher pusher);
}
