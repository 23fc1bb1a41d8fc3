// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcAudioChannelEnum), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcAudioChannelEnum {
    AUDIO_CHANNEL_ONE, AUDIO_CHANNEL_TWO
}
