/*
 * Callback for recorded audio, where only the first size bytes of data are valid.
 */
package net.dravator.brilenor.mvp.AudioRecord;

public interface AudioDataListener {
    void onAudioData(byte[] data, int size);
}
