/*
 * Delivers recorded audio as byte arrays, one chunk per call.
 */
package com.selvovel.glass3.core.camera.client;

/** PCM data recorded by the glasses' microphone. */
public interface RecordAudioListener {
    void onAudioDataAvailable(byte[] data);
}
