// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcBeautyLevelEnum), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcBeautyLevelEnum {
    BEAUTY_Normal, BEAUTY_Professional
}
