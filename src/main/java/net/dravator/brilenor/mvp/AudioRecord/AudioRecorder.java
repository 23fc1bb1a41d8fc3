/*
 * Public entry point for microphone capture. The constructor builds an AudioRecordRecord,
 * initialises it at once and forwards every later call to it. The init result is dropped, so a
 * failed setup shows only as getState() returning STATE_IDLE. Init runs only in the constructor,
 * so this object never records again after release().
 */
package net.dravator.brilenor.mvp.AudioRecord;

import net.dravator.brilenor.mvp.AudioRecord.record.AudioRecordRecord;

/**
 * 语音录制类
 */
public class AudioRecorder {

	private Recorder recorder;

	public static final int SAMPLE_RATE_8000 = 8000;
	public static final int SAMPLE_RATE_11025 = 11025;
	public static final int SAMPLE_RATE_12000 = 12000;
	public static final int SAMPLE_RATE_16000 = 16000;
	public static final int SAMPLE_RATE_22050 = 22050;
	public static final int SAMPLE_RATE_24000 = 24000;
	public static final int SAMPLE_RATE_32000 = 32000;
	public static final int SAMPLE_RATE_44100 = 44100;
	public static final int SAMPLE_RATE_48000 = 48000;
	public static final int SAMPLE_RATE_64000 = 64000;
	public static final int SAMPLE_RATE_82000 = 82000;
	public static final int SAMPLE_RATE_96000 = 96000;
	public static final int SAMPLE_RATE_192000 = 192000;

	public static final int STATE_IDLE = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_RECORDING = 2;

	/**
	 * These are this class's own codes, not Android's; AudioRecordRecord maps them, and any other
	 * value falls back to mono and 16-bit PCM.
	 */
	public static final int CHANNEL_MONO = 513;
	public static final int CHANNEL_STEREO = 514;
	public static final int ENCODING_PCM_8BIT = 770;
	public static final int ENCODING_PCM_16BIT = 769;
	public static final int ENCODING_PCM_FLOAT = 771;

	public AudioRecorder(int sampleRateInHz, int channelConfig, int encoding) {
		recorder = new AudioRecordRecord();
		recorder.init(sampleRateInHz, channelConfig, encoding);
	}

	public void setCallback(AudioDataListener callback) {
		recorder.setCallback(callback);
	}

	public int getState() {
		return recorder.getState();
	}

	/**
	 * Blocks the calling thread, because the read loop runs on it until stop() is called from
	 * another thread.
	 */
	public void start() {
		recorder.start();
	}

	public void stop() {
		recorder.stop();
	}

	public void release() {
		recorder.release();
	}

}
