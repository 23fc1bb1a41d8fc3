/*
 * Captures microphone audio as 44.1 kHz 16-bit mono PCM straight into a fixed-size file that
 * stands for the whole timeline. prepare() must run first: it stores the path and total size and
 * grows the file to that size. start() opens the microphone and a worker thread that seeks to the
 * start offset and overwrites the file chunk by chunk, reporting each new position. This goes on
 * until stop() clears the flag or the timeline's end is reached, and only the latter fires
 * onRecordingStopped. One shared instance is used.
 */
package net.dravator.brilenor.cydarex.music;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the voice-over from the microphone as 16-bit mono PCM into one file that spans the whole
 * timeline: prepare() sizes the file to the timeline (silence), start(t) writes from second t on,
 * reporting the file position reached (bytes), until stop() or the end of the timeline.
 */
public class AudioRecorder {

    public static final int sampleRate = 44100;
    /**
     * Two bytes per mono 16-bit sample, so one second takes 88200 bytes.
     */
    private static final int BYTES_PER_SECOND = sampleRate * 2;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private String path;
    private long totalBytes;
    private RecordListener listener;
    private volatile boolean recording;
    private Thread worker;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * @param seconds length of the whole timeline
     */
    public void prepare(String path, float seconds) {
        this.path = path;
        // Byte counts are rounded down to an even number so a sample is never split; 2.00001 s
        // gives 176400.88, which becomes 176400.
        this.totalBytes = ((long) (seconds * BYTES_PER_SECOND)) & ~1L;
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // The file is only grown, never shortened, so voice-over already in it is kept.
            if (file.length() < totalBytes) {
                file.setLength(totalBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts recording at {@code startSeconds} on the timeline.
     *
     * @return whether the microphone could be opened
     */
    public synchronized boolean start(float startSeconds) {
        // Returns false while a recording runs or before prepare() has set a path.
        if (recording || path == null) {
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            // A microphone that failed to open is released and reported as false rather than used.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            return false;
        }
        final long startByte = ((long) (startSeconds * BYTES_PER_SECOND)) & ~1L;
        recording = true;
        worker = new Thread(() -> {
            byte[] buffer = new byte[Math.max(bufferSize, 4096)];
            boolean reachedEnd = false;
            try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
                long position = startByte;
                file.seek(position);
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        continue;
                    }
                    // The last write is cut at totalBytes, so recording stops at the timeline's
                    // end.
                    int length = (int) Math.min(read, totalBytes - position);
                    file.write(buffer, 0, length);
                    position += length;
                    if (listener != null) {
                        listener.onProgress(position);
                    }
                    if (position >= totalBytes) {
                        reachedEnd = true;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The flag is cleared and the microphone freed however the loop ends, so start()
                // can run again.
                recording = false;
                record.stop();
                record.release();
            }
            if (reachedEnd && listener != null) {
                listener.onRecordingStopped();
            }
        }, "voice-over");
        worker.start();
        return true;
    }

    public void stop() {
        recording = false;
        Thread thread = worker;
        // The join waits at most 1 s and is skipped on the worker thread itself, where the
        // listener callbacks run, since a thread can't wait for its own end.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
    }

    public interface RecordListener {
        /** The timeline's end was reached. */
        void onRecordingStopped();

        /** File position (bytes from the timeline's start) written so far. */
        void onProgress(long position);
    }
}
