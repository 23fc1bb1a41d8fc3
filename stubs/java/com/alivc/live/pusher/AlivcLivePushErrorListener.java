// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushErrorListener), not served on Maven Central.
package com.alivc.live.pusher;

public interface AlivcLivePushErrorListener {
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
