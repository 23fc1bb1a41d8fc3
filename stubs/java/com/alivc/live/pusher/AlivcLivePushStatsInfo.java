// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushStatsInfo), not served on Maven Central:
// counts of what was pushed.
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
    public int videoFramesPushed;
    public int audioFramesPushed;
}
