/*
 * Contract for a recorder with idle, ready and recording states, where init reports whether setup
 * succeeded.
 */
package net.dravator.brilenor.mvp.AudioRecord;

public interface Recorder {

    int STATE_IDLE = 0;
    int STATE_READY = 1;
    int STATE_RECORDING = 2;

    boolean init(int sampleRateInHz, int channelConfig, int encoding);

    void start();

    void stop();

    void setCallback(AudioDataListener callback);

    void release();

    int getState();
}
