// Stand-in for the recording SDK's native media engine (libqkrecord/libqkffmpeg behind
// com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni), which can't be had. A plain engine that lets the code run: the
// "encoders" hand each frame on unchanged (a key frame once a second), the MP4 recorder writes the frames it is given
// into its file, ffmpeg commands copy (or, with -f concat, join) their inputs into the output, transcoding copies the
// input to the output in ten steps of progress, and the clip processor writes its clips' files joined into the output
// file, followed by its background music and voice-over files, one second of clip per decode step. Results come back
// as the return values the callers read.
package com.cydarex.qkrecorduploadsdk.jni;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CydarexLiveJni {
    private static final AtomicLong handles = new AtomicLong(1);
    private static final Map<Long, Object> engines = new ConcurrentHashMap<>();

    private CydarexLiveJni() {
    }

    private static long open(Object engine) {
        long handle = handles.getAndIncrement();
        engines.put(handle, engine);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T engine(long handle) {
        return (T) engines.get(handle);
    }

    public static int initContext(int logLevel) {
        return 0;
    }

    public static int setLogoInfo(int logoIndex, int paddingX, int paddingY, byte[] buffer, int width, int height) {
        return buffer == null ? -1 : 0;
    }

    public static int setYuv420LogoInfo(int logoIndex, int paddingX, int paddingY, byte[] buffer, int width, int height) {
        return buffer == null ? -1 : 0;
    }

    // ---- encoders -------------------------------------------------------------------------------------------------

    private static final class Encoder {
        final int frameRate;
        long frames;

        Encoder(int frameRate) {
            this.frameRate = Math.max(1, frameRate);
        }
    }

    public static long initAudioEncoder(int sampleRate, int bitRate) {
        return sampleRate > 0 ? open(new Encoder(1)) : 0;
    }

    /** Copies in into out: inOut[1] the length written, pts[1] = pts[0]; 0 on success. */
    public static int encodeAudioFrame(long handle, byte[] in, int inLength, byte[] out, int[] inOut, long[] pts) {
        if (engine(handle) == null || inLength > out.length) {
            return -1;
        }
        System.arraycopy(in, 0, out, 0, inLength);
        inOut[1] = inLength;
        pts[1] = pts[0];
        return 0;
    }

    public static long initVideoEncoder(int rotation, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                        int frameRate, int bitRate) {
        return srcWidth > 0 && srcHeight > 0 ? open(new Encoder(frameRate)) : 0;
    }

    /** As encodeAudioFrame; frameTypes[1] is 2 for a key frame (the first and then one a second), else 3. */
    public static int encodeVideoFrame(long handle, byte[] in, int inLength, byte[] out, int[] inOut, int[] frameTypes,
                                       long[] pts) {
        Encoder encoder = engine(handle);
        if (encoder == null) {
            return -1;
        }
        int length = Math.min(inLength, out.length);
        System.arraycopy(in, 0, out, 0, length);
        inOut[1] = length;
        pts[1] = pts[0];
        frameTypes[1] = encoder.frames++ % encoder.frameRate == 0 ? 2 : 3;
        return 0;
    }

    public static void closeVideoEncoder(long handle) {
        engines.remove(handle);
    }

    // ---- MP4 recorder ---------------------------------------------------------------------------------------------

    private static final class Mp4Recorder {
        final RandomAccessFile file;
        long firstTimestamp = -1;
        long lastTimestamp = -1;

        Mp4Recorder(RandomAccessFile file) {
            this.file = file;
        }

        int write(byte[] data, int length, long timestamp) {
            try {
                file.write(data, 0, Math.min(length, data.length));
            } catch (IOException e) {
                return -1;
            }
            if (firstTimestamp < 0) {
                firstTimestamp = timestamp;
            }
            lastTimestamp = Math.max(lastTimestamp, timestamp);
            return 0;
        }
    }

    /** Creates the file; 0 when it can't be written. */
    public static long initMp4Recorder(String path, int width, int height, int audioChannels, int audioSampleRate,
                                       int audioBitRate, int audioBitsPerSample) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            return open(new Mp4Recorder(out));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static int recordVideoFrame(long handle, byte[] data, int length, long timestamp, boolean keyFrame) {
        Mp4Recorder recorder = engine(handle);
        return recorder == null ? -1 : recorder.write(data, length, timestamp);
    }

    public static int recordAudioFrame(long handle, byte[] data, int length, long timestamp) {
        Mp4Recorder recorder = engine(handle);
        return recorder == null ? -1 : recorder.write(data, length, timestamp);
    }

    /** Milliseconds between the first and the last frame written. */
    public static long getMp4Duration(long handle) {
        Mp4Recorder recorder = engine(handle);
        return recorder == null || recorder.firstTimestamp < 0 ? 0 : recorder.lastTimestamp - recorder.firstTimestamp;
    }

    public static void closeMp4Recorder(long handle) {
        Mp4Recorder recorder = (Mp4Recorder) engines.remove(handle);
        if (recorder != null) {
            try {
                recorder.file.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    // ---- ffmpeg ---------------------------------------------------------------------------------------------------

    /**
     * Runs an ffmpeg command line: the output (last argument) gets the -i input's bytes, or with "-f concat" the
     * bytes of every "file path" line of the list, in order. 0 on success, 1 when an input is missing.
     */
    public static int run(String[] command) {
        boolean concat = false;
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-f".equals(command[i]) && "concat".equals(command[i + 1])) {
                concat = true;
            } else if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        if (input == null || command.length < 2) {
            return 1;
        }
        List<File> inputs = new ArrayList<>();
        try {
            if (concat) {
                for (String line : new String(Files.readAllBytes(new File(input).toPath()), StandardCharsets.UTF_8)
                        .split("\r?\n")) {
                    if (line.startsWith("file ")) {
                        inputs.add(new File(line.substring(5).trim()));
                    }
                }
            } else {
                inputs.add(new File(input));
            }
            return join(inputs, new File(command[command.length - 1])) ? 0 : 1;
        } catch (IOException e) {
            return 1;
        }
    }

    private static boolean join(List<File> inputs, File output) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (File in : inputs) {
            if (!in.isFile()) {
                return false;
            }
            bytes.write(Files.readAllBytes(in.toPath()));
        }
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(output)) {
            bytes.writeTo(out);
        }
        return true;
    }

    /** Decodes an audio file to PCM: the stand-in copies its bytes. 0 on success. */
    public static int QKMediaFilePlayer(String mediaPath, String pcmPath) {
        return run(new String[]{"ffmpeg", "-i", mediaPath, pcmPath});
    }

    // ---- file transcoder ------------------------------------------------------------------------------------------

    private static final class Transcoder {
        final String in;
        final String out;
        int percent;

        Transcoder(String in, String out) {
            this.in = in;
            this.out = out;
        }
    }

    public static long initFileRecorder(String inPath, String outPath, int width, int height, int bitRate) {
        return open(new Transcoder(inPath, outPath));
    }

    /** Progress 0..100 per step; then -1 when the output is written, -2 when the input can't be read. */
    public static int doFileRecoederTran(long handle) {
        Transcoder transcoder = engine(handle);
        if (transcoder == null) {
            return -2;
        }
        if (transcoder.percent <= 100) {
            int percent = transcoder.percent;
            transcoder.percent += 10;
            return percent;
        }
        return run(new String[]{"ffmpeg", "-i", transcoder.in, transcoder.out}) == 0 ? -1 : -2;
    }

    public static void closeFileRecorder(long handle) {
        engines.remove(handle);
    }

    // ---- clip processor (video editor) ----------------------------------------------------------------------------

    private static final class ClipProcessor {
        final String outPath;
        final List<String> clips = new ArrayList<>();
        double total;
        double now;
        volatile boolean paused;
        volatile boolean stopped;
        String backAudioPath;
        String recordAudioPath;
        float orgVolume = 1f;
        float backVolume = 1f;
        float recordVolume = 1f;

        ClipProcessor(String outPath) {
            this.outPath = outPath;
        }
    }

    public static long initVideoProcessClip(String outPath, int width, int height, int bitRate) {
        return open(new ClipProcessor(outPath));
    }

    public static void setDecoderSoftClip(String sourcePath, float startTime, float endTime, float fadeIn, float fadeOut,
                                          int bitRate, long handle, boolean clipOut, float clipInTime,
                                          float cropInTime, int quality) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.clips.add(sourcePath);
            processor.total += Math.max(0f, endTime - startTime);
        }
    }

    public static void setOrgSoundValue(float value, long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.orgVolume = value;
        }
    }

    public static void setBackSoundValue(float value, long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.backVolume = value;
        }
    }

    public static void setRecordSoundValue(float value, long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.recordVolume = value;
        }
    }

    public static void setBackAudioPath(String path, long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.backAudioPath = path;
        }
    }

    public static void setRecordAudioPath(String path, long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.recordAudioPath = path;
        }
    }

    public static void startDecodeFileClip(long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.now = 0;
        }
    }

    /**
     * One second of clip per call: 1 while clips remain; then the output (the clips joined) is written and 0 comes
     * back, or -1 when it can't be written or the processor was stopped.
     */
    public static int decoderVideo(long handle) {
        ClipProcessor processor = engine(handle);
        if (processor == null || processor.stopped) {
            return -1;
        }
        if (processor.now < processor.total) {
            processor.now = Math.min(processor.total, processor.now + 1);
            return 1;
        }
        try {
            List<File> files = new ArrayList<>();
            for (String clip : processor.clips) {
                files.add(new File(clip));
            }
            // the sound laid under the clips: background music, then the voice-over
            for (String audio : new String[]{processor.backAudioPath, processor.recordAudioPath}) {
                if (audio != null) {
                    files.add(new File(audio));
                }
            }
            return join(files, new File(processor.outPath)) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Seconds of the output made so far. */
    public static double getNowTime(long handle) {
        ClipProcessor processor = engine(handle);
        return processor == null ? 0 : processor.now;
    }

    public static void processPause(long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.paused = true;
        }
    }

    public static void processResume(long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.paused = false;
        }
    }

    public static void stopDecoder(long handle) {
        ClipProcessor processor = engine(handle);
        if (processor != null) {
            processor.stopped = true;
        }
    }

    public static void closeDecoder(long handle) {
        engines.remove(handle);
    }
}
