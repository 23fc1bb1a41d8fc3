// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcSoundFormat), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcSoundFormat {
    SOUND_FORMAT_S16
}
