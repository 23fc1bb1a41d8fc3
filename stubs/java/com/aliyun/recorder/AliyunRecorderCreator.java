// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.recorder.AliyunRecorderCreator), not served on Maven
// Central. Plain device stand-in of the camera recorder: it keeps the settings the app makes and, on the main thread,
// hands back what the host or a test set — takePhoto gives the picture set with setHostPicture (else a black picture
// of the MediaInfo size); a recording lasts from startRecording to stopRecording (or until the clip manager's maximum)
// and finishRecording writes the video set with setHostVideo (else an empty file) to the output path.
package com.aliyun.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AliyunRecorderCreator {
    private static volatile Bitmap hostPicture;
    private static volatile File hostVideo;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    /** What the camera sees when a photo is taken; null gives a black picture. */
    public static void setHostPicture(Bitmap picture) {
        hostPicture = picture;
    }

    /** The video file a finished recording is made of; null gives an empty file. */
    public static void setHostVideo(File video) {
        hostVideo = video;
    }

    private static final class Recorder implements AliyunIRecorder, AliyunIClipManager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RecordCallback callback;
        private MediaInfo mediaInfo = new MediaInfo();
        private CameraType camera = CameraType.BACK;
        private String outputPath;
        private int maxDuration = Integer.MAX_VALUE;
        private int minDuration;
        private int duration;
        private long startedAt = -1;
        private boolean initReported;

        private final Runnable maxReached = new Runnable() {
            @Override
            public void run() {
                if (startedAt >= 0) {
                    stopRecording();
                    callback.onMaxDuration();
                }
            }
        };

        /**
         * No preview is drawn in this stub; the SDK shows the camera preview in this view.
         */
        @Override
        public void setDisplayView(SurfaceView view) {
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return this;
        }

        @Override
        public void setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        @Override
        public void setCamera(CameraType cameraType) {
            camera = cameraType;
        }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.ordinal();
        }

        @Override
        public void setFocusMode(int mode) {
        }

        /**
         * Empty in this stub; the SDK focuses the camera at that point.
         */
        @Override
        public void setFocus(float x, float y) {
        }

        /**
         * Empty in this stub; the SDK zooms the camera by that rate.
         */
        @Override
        public void setZoom(float rate) {
        }

        /**
         * Empty in this stub; the SDK sets the flash mode of the camera.
         */
        @Override
        public void setLight(FlashType flashType) {
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        /**
         * Empty in this stub, like setBeautyLevel above; the SDK turns its beauty filter on or off
         * and sets its strength.
         */
        @Override
        public void setBeautyStatus(boolean on) {
        }

        @Override
        public void setVideoQuality(VideoQuality quality) {
        }

        @Override
        public void setRecordCallBack(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startPreview() {
            if (!initReported) {
                initReported = true;
                handler.post(() -> callback.onInitReady());
            }
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public void startRecording() {
            startedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(maxReached, Math.max(0, maxDuration - duration));
        }

        @Override
        public void stopRecording() {
            if (startedAt < 0) {
                return;
            }
            handler.removeCallbacks(maxReached);
            final long part = Math.min(SystemClock.elapsedRealtime() - startedAt, maxDuration - duration);
            startedAt = -1;
            duration += part;
            handler.post(() -> callback.onComplete(part >= minDuration, part));
        }

        @Override
        public void finishRecording() {
            final String path = outputPath;
            try {
                File out = new File(path);
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                File video = hostVideo;
                if (video != null) {
                    Files.copy(video.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    new FileOutputStream(out).close();
                }
            } catch (IOException | RuntimeException e) {
                handler.post(() -> callback.onError(-1));
                return;
            }
            handler.post(() -> callback.onFinish(path));
        }

        @Override
        public void takePhoto(final boolean needBitmap) {
            Bitmap seen = hostPicture;
            final Bitmap picture = seen != null ? seen.copy(Bitmap.Config.ARGB_8888, true)
                    : Bitmap.createBitmap(Math.max(1, mediaInfo.getVideoWidth()), Math.max(1, mediaInfo.getVideoHeight()),
                    Bitmap.Config.ARGB_8888);
            handler.post(() -> {
                if (needBitmap) {
                    callback.onPictureBack(picture);
                } else {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                    callback.onPictureDataBack(jpeg.toByteArray());
                }
            });
        }

        @Override
        public void destroy() {
            handler.removeCallbacks(maxReached);
            startedAt = -1;
        }

        @Override
        public void setMaxDuration(int maxDurationMs) {
            maxDuration = maxDurationMs;
        }

        @Override
        public void setMinDuration(int minDurationMs) {
            minDuration = minDurationMs;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public void deleteAllPart() {
            duration = 0;
        }
    }
}
