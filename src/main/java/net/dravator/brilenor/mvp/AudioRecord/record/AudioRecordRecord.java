/*
 * Implements Recorder by translating AudioRecorder's sample-rate, channel and encoding codes into
 * Android values and delegating to an AudioCapture created by init. A null capture means IDLE and
 * turns start, stop, release and setCallback into no-ops. updateCallback offers a second route for
 * audio: it installs a listener that copies each chunk into a direct ByteBuffer and passes it,
 * with nativeContext, to the native sendDataToNative.
 */
package net.dravator.brilenor.mvp.AudioRecord.record;

import android.media.AudioFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.dravator.brilenor.mvp.AudioRecord.AudioDataListener;
import net.dravator.brilenor.mvp.AudioRecord.AudioRecorder;
import net.dravator.brilenor.mvp.AudioRecord.Recorder;

public class AudioRecordRecord implements Recorder {

    private AudioCapture recorder;
    private long nativeContext;
    /**
     * A direct buffer created on the first chunk at the capture's buffer size, then reused for
     * every later chunk.
     */
    private ByteBuffer buffer;

    public AudioRecordRecord() {}

    @Override
    public boolean init(int sampleRateInHz, int channelConfig, int encoding) {
        // Only the first init takes effect; later calls return true and keep the earlier
        // parameters.
        if(recorder != null) {
            return true;
        }

        recorder = new AudioCapture();
        boolean success = recorder.init(validateSampleRate(sampleRateInHz),
                toChannelConfig(channelConfig), toAudioFormat(encoding));

        // A failed capture is released and dropped, so the state reads IDLE and init can be
        // retried.
        if(!success) {
            recorder.release();
            recorder = null;
        }

        return success;
    }

    @Override
    public void start() {
        if(recorder == null) {
            return;
        }

        recorder.start();
    }

    @Override
    public void stop() {
        if(recorder == null) {
            return;
        }

        recorder.stop();
    }

    @Override
    public void release() {
        if(recorder == null) {
            return;
        }

        // The capture field is cleared, so a later init creates a new capture object.
        recorder.release();
        recorder = null;
    }

    @Override
    public void setCallback(AudioDataListener callback) {
        // A callback set before init succeeds is dropped, not stored for later.
        if(recorder == null) {
            return;
        }

        recorder.setCallback(callback);
    }

    @Override
    public int getState() {
        // Recording is checked first because a recording capture also counts as initialised.
        int result = STATE_IDLE;
        if(recorder != null) {
            if(recorder.isRecording()) {
                result = STATE_RECORDING;
            } else if(recorder.isInitialized()) {
                result = STATE_READY;
            }
        }
        return result;
    }

    private AudioRecordRecord(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    /**
     * true installs the native-forwarding listener and false removes it; like setCallback, it has
     * no effect before init.
     */
    @SuppressWarnings("unused")
    private void updateCallback(boolean attached) {
        if(attached) {
            setCallback(new AudioDataListener() {
                @Override
                public void onAudioData(byte[] data, int size) {
                    // A chunk never exceeds the capture buffer size, so put always fits. clear,
                    // put and flip leave position 0 and limit equal to size; for example, a
                    // 640-byte read exposes bytes 0 to 639.
                    if(buffer == null) {
                        buffer = ByteBuffer.allocateDirect(recorder.getBufferSize());
                    }
                    ((Buffer) buffer).clear();
                    buffer.put(data, 0, size);
                    ((Buffer) buffer).flip();
                    sendDataToNative(nativeContext, buffer);
                }
            });
        } else {
            setCallback(null);
        }
    }

    private native void sendDataToNative(long context, ByteBuffer buffer);

    /**
     * Any rate outside the listed values becomes 16000; for example, 12345 gives 16000, while
     * 44100 passes through unchanged.
     */
    private static int validateSampleRate(int sampleRate) {
        switch (sampleRate) {
            case AudioRecorder.SAMPLE_RATE_8000:
            case AudioRecorder.SAMPLE_RATE_11025:
            case AudioRecorder.SAMPLE_RATE_12000:
            case AudioRecorder.SAMPLE_RATE_16000:
            case AudioRecorder.SAMPLE_RATE_22050:
            case AudioRecorder.SAMPLE_RATE_24000:
            case AudioRecorder.SAMPLE_RATE_32000:
            case AudioRecorder.SAMPLE_RATE_44100:
            case AudioRecorder.SAMPLE_RATE_48000:
            case AudioRecorder.SAMPLE_RATE_64000:
            case AudioRecorder.SAMPLE_RATE_82000:
            case AudioRecorder.SAMPLE_RATE_96000:
            case AudioRecorder.SAMPLE_RATE_192000:
                return sampleRate;
            default:
                return AudioRecorder.SAMPLE_RATE_16000;
        }
    }

    /**
     * 513 gives CHANNEL_IN_MONO and 514 gives CHANNEL_IN_STEREO; any other value, Android's own
     * constants included, gives mono.
     */
    private static int toChannelConfig(int channels) {
        int config = AudioFormat.CHANNEL_IN_MONO;
        switch (channels) {
            case AudioRecorder.CHANNEL_MONO:
                config = AudioFormat.CHANNEL_IN_MONO;
                break;
            case AudioRecorder.CHANNEL_STEREO:
                config = AudioFormat.CHANNEL_IN_STEREO;
                break;
        }
        return config;
    }

    /**
     * 769, 770 and 771 map to 16-bit, 8-bit and float PCM respectively; anything else gives
     * 16-bit.
     */
    private static int toAudioFormat(int encoding) {
        int format = AudioFormat.ENCODING_PCM_16BIT;
        switch (encoding) {
            case AudioRecorder.ENCODING_PCM_16BIT:
                format = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case AudioRecorder.ENCODING_PCM_8BIT:
                format = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case AudioRecorder.ENCODING_PCM_FLOAT:
                format = AudioFormat.ENCODING_PCM_FLOAT;
                break;
        }
        return format;
    }
}
