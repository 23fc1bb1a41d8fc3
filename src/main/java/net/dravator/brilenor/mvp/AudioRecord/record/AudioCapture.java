/*
 * Wraps one Android AudioRecord in a three-state machine: init moves IDLE to READY, start moves it
 * to RECORDING, stop returns it to READY, and release returns it to IDLE from any state. start
 * reads microphone data on the calling thread and hands each chunk to the callback. Delivery holds
 * a lock on AudioRecordRecord.class, which setCallback also takes, so the callback is never
 * swapped in the middle of a delivery.
 */
package net.dravator.brilenor.mvp.AudioRecord.record;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import net.dravator.brilenor.mvp.AudioRecord.AudioDataListener;

/**
 * AudioRecord wrapper.
 */
class AudioCapture {

    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_RECORDING = 2;

    private AudioRecord audioRecord;

    /**
     * Volatile so the read loop sees a stop() or release() made on another thread.
     */
    private volatile int state = STATE_IDLE;
    private int bufferSize;
    private byte[] buffer;
    private AudioDataListener callback;

    /**
     * Works on local copies, so fields nulled by release() cannot break a running pass. Negative
     * read results are error codes; they are skipped and the loop keeps going.
     */
    private Runnable readLoop = new Runnable() {
        @Override
        public void run() {
            AudioRecord record = audioRecord;
            byte[] data = buffer;
            int size = bufferSize;
            if (record == null || data == null) {
                return;
            }
            while (state == STATE_RECORDING) {
                int read = record.read(data, 0, size);
                if (read >= 0) {
                    synchronized (AudioRecordRecord.class) {
                        if (callback != null) {
                            callback.onAudioData(data, read);
                        }
                    }
                }
            }
        }
    };

    /**
     * Does nothing and returns true unless the state is IDLE, so a second call with new parameters
     * keeps the first setup.
     */
    boolean init(int sampleRateInHz, int channelConfig, int encoding) {
        if (state != STATE_IDLE) {
            return true;
        }
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, encoding);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig,
                encoding, bufferSize);
        // On failure the fields are cleared and the state stays IDLE, so init may be tried again.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord = null;
            bufferSize = 0;
            return false;
        }
        buffer = new byte[bufferSize];
        state = STATE_READY;
        return true;
    }

    int getBufferSize() {
        return bufferSize;
    }

    /**
     * Starts recording from the {@link AudioRecord}.
     *
     */
    void start() {
        if (state != STATE_READY) {
            return;
        }
        state = STATE_RECORDING;
        audioRecord.startRecording();
        readLoop.run();
    }

    /**
     * Stops recording audio.
     */
    void stop() {
        if (state != STATE_RECORDING) {
            return;
        }
        // The state changes first, so the loop ends after its current read.
        state = STATE_READY;
        audioRecord.stop();
    }

    /**
     * Release the resources.
     */
    void release() {
        state = STATE_IDLE;
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        buffer = null;
        bufferSize = 0;
        callback = null;
    }

    /**
     * @return <code>true</code> if it has been initialized.
     */
    boolean isInitialized() {
        return state != STATE_IDLE;
    }

    /**
     * Retrieves whether the recorder is recording.
     *
     * @return True if the recorder is recording.
     */
    boolean isRecording() {
        return state == STATE_RECORDING;
    }

    void setCallback(AudioDataListener callback) {
        synchronized (AudioRecordRecord.class) {
            this.callback = callback;
        }
    }

}
