/*
 * Worker that records 16-bit PCM from the microphone and pushes each read into the shared
 * AudioFrameCache as a pooled AudioFrame, until running is cleared or a read fails. Timestamps are
 * not read from the clock per read; they are beginTime plus a read counter times frameInterval.
 * Every 500 reads the counter is checked against the elapsed time, and is either moved forward or
 * the current read is thrown away. The AudioRecord is created, started and released entirely
 * within run().
 */
package com.cydarex.qkrecorduploadsdk.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cydarex.qkrecorduploadsdk.bean.MediaInfo;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.util.StorageUtils;
import com.cydarex.qkrecorduploadsdk.util.StoppableWorker;

/**
 * 从本地麦克风读取PCM数据的任务线程类，音频录制线程任务类。PCM为原始音频，需要编码才能存储、上传。
 */
public final class AudioRecordThread extends StoppableWorker {

    /**
     * 媒体配置信息，例如是是否分辨率、音频参数等信息。
     */
    private volatile MediaInfo mediaInfo;

    private volatile long frameCount = 0;

    /**
     * 每次读取录音数据的时间间隔
     */
    private volatile int frameInterval;

    public AudioRecordThread(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        // Integer milliseconds per read of 1024 samples in total (512 per channel for stereo),
        // e.g. 44100 Hz mono gives 1024000/44100 = 23 ms;
        // the fraction is dropped, so timestamps drift and need periodic correction. A sample rate
        // of 0 throws here.
        frameInterval = 1024000 / (mediaInfo.audioSampleRate * (mediaInfo.audioChannels == 1 ? 1 : 2));    // 计算出每次采集音频数据所需的持续时间（毫秒）
    }

    @Override
    public final void run() {
        Logger2.debug("PCM called : %d", Thread.currentThread().getId());
		Logger2.debug("called");
        // 提升线程优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // 配置AudioRecord
        int channelConfig = mediaInfo.audioChannels == 1 ?
                AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minBufSize = AudioRecord.getMinBufferSize(mediaInfo.audioSampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);

        // Asks for an internal buffer four times the minimum, so the recorder can hold more audio
        // while this loop is busy.
        int readBufferSize = minBufSize << 2;
        AudioRecord localAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mediaInfo.audioSampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, readBufferSize);
        Logger2.debug("audio record minBufSize=%d", minBufSize);

        //开始麦克风录音
        localAudioRecord.startRecording();
		Logger2.debug("localAudioRecord.startRecording()");
        long beginTime = -1;    // 开始时间，第一次读取到录音数据的时间
        long audioFrameCount = 0;   // 初始值为0的计数器，表示添加了多少次数据
        while (running.get()) {
            // Each read gets its own 2048-byte array, which is 1024 16-bit samples and matches the
            // 1024 used to derive frameInterval.
            byte[] pcmBuffer = AudioFrame.obtainBuffer();
            int resultSize = 0;

            //读取PCM数据
            resultSize = localAudioRecord.read(pcmBuffer, 0, pcmBuffer.length);
            // A zero or negative result ends recording, and the AudioRecord is still released
            // after the loop.
            if (resultSize <= 0) {
                Logger2.error("localAudioRecord.read failed,  pcmLen = %d", resultSize);
                break;
            }

            // 初始化计数器值
            if (beginTime < 0) {
                // The first successful read sets the time origin, so its frame is stamped exactly
                // beginTime.
                beginTime = StorageUtils.currentTimeMillis();
                audioFrameCount = 0;
            } else {
                audioFrameCount++;

                // 每500帧按实际经过的时间校正一次计数器
                if (audioFrameCount % 500 == 0) {
                    long nowTime = StorageUtils.currentTimeMillis();
                    // Worked example: with frameInterval 23 and 11546 ms elapsed at counter 500,
                    // round(502.0) gives 502 and a gap of 2, so the counter jumps to 502 and the
                    // following timestamps move ahead by 46 ms.
                    long durationTimes = Math.round((double) (nowTime - beginTime) / frameInterval);    // 按经过时间推算的应读取次数
                    long detal = durationTimes - audioFrameCount;   // 推算次数与计数器值之间的差距

                    if (detal >= 2) {
                        // 计数器落后于时间，将计数器校正为durationTimes
                        Logger2.warn("audio counter too late, durationTimes(%d) > audioFrameCount(%d)", durationTimes, audioFrameCount);
                        audioFrameCount = durationTimes;
                    } else if (audioFrameCount - durationTimes >= 2) {
                        // 计数器超前于时间，丢弃当前音频帧
                        Logger2.warn("ignor some audio frame, audioFrameCount(%d) > durationTimes(%d)", audioFrameCount, durationTimes);
                        // The next read increments the counter back to the same multiple of 500,
                        // so this check repeats and reads keep being dropped until elapsed time is
                        // within one interval of the counter.
                        audioFrameCount--;
                        continue;
                    }
                }
            }

            // For example, counter 3 with frameInterval 23 gives beginTime + 69 ms.
            long timestamp = beginTime + audioFrameCount * frameInterval;   // 由帧计数与音频帧间隔推算出的时间点
            AudioFrame pcmFrame = AudioFrame.obtain();
            pcmFrame.setBuffer(pcmBuffer);
            pcmFrame.setLength(resultSize);
            pcmFrame.setTimestamp(timestamp);
            AudioFrameCache.getInstance().add(pcmFrame);
        }

        //停止录音,释放对象
        Logger2.debug("localAudioRecord.release()");
        localAudioRecord.release();
    }
}
