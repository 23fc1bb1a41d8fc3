// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushStats), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcLivePushStats {
    IDLE, INIT, PREVIEWED, PUSHED, PAUSED, ERROR
}
