// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcAudioSampleRateEnum), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_16000, AUDIO_SAMPLE_RATE_32000, AUDIO_SAMPLE_RATE_44100, AUDIO_SAMPLE_RATE_48000
}
