/*
 * Turns an audio file into raw decoded samples on a new thread each time play() is called. The
 * thread calls onStart, runs decode() and then calls onComplete even when decoding failed or found
 * no audio, so the listener can't tell success from failure. decode() picks the first audio track,
 * feeds its samples to a MediaCodec decoder and appends every output buffer to pcmPath as it
 * arrives, without resampling or conversion.
 */
package net.dravator.brilenor.cydarex.music;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes a downloaded music file into a raw PCM file on a background thread.
 */
public class MusicPlayer {

    private final String sourcePath;
    private final String pcmPath;
    private PlayerListener playerListener;

    public MusicPlayer(String sourcePath, String pcmPath) {
        this.sourcePath = sourcePath;
        this.pcmPath = pcmPath;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void play() {
        new Thread(() -> {
            if (playerListener != null) {
                playerListener.onStart();
            }
            try {
                decode();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            if (playerListener != null) {
                playerListener.onComplete();
            }
        }).start();
    }

    private void decode() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        // With no audio track, nothing is written and pcmPath is not created.
        if (format == null) {
            extractor.release();
            return;
        }
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try (FileOutputStream out = new FileOutputStream(pcmPath)) {
            while (true) {
                if (!inputDone) {
                    // Both dequeue calls wait at most 10 ms (the timeout is in microseconds), so a
                    // full decoder doesn't block the loop.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the track is exhausted; an empty buffer with the
                        // end-of-stream flag tells the decoder that no more input follows.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                // Negative indexes, such as a timeout or a format change, are skipped and the loop
                // tries again.
                if (outIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    out.write(chunk);
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop ends only when the decoder passes the end-of-stream flag back on an
                    // output buffer.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            // Decoder and extractor are released however decoding ends.
            codec.stop();
            codec.release();
            extractor.release();
        }
    }

    public interface PlayerListener {
        void onStart();

        void onComplete();
    }
}
