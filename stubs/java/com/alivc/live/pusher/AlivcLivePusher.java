// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePusher), not served on Maven Central.
// Plain streaming-engine stand-in: it takes the config, keeps the state machine of the real pusher (init → preview
// → push ⇄ pause → stop; calls out of order throw IllegalStateException, a push URL that is not rtmp:// throws
// IllegalArgumentException) and reports each step through the info listener on the main thread. Nothing is sent
// anywhere; frames given to it are counted in the stats. A host or a test can make the camera fail with
// setHostError: the next preview then reports that error through the error listener.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private static volatile AlivcLivePushError hostError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushConfig config;
    private AlivcLivePushStatsInfo statsInfo;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private String pushUrl;
    private int zoom;
    private boolean flashOn;
    private boolean beautyOn;

    /** The error the next preview reports (camera or microphone failing); null for a working device. */
    public static void setHostError(AlivcLivePushError error) {
        hostError = error;
    }

    public void init(Context context, AlivcLivePushConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (status != AlivcLivePushStats.IDLE) {
            throw new IllegalStateException("init in state " + status);
        }
        this.config = config;
        statsInfo = new AlivcLivePushStatsInfo();
        status = AlivcLivePushStats.INIT;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    public void startPreview(SurfaceView surfaceView) {
        if (surfaceView == null) {
            throw new IllegalArgumentException("surfaceView is null");
        }
        if (status != AlivcLivePushStats.INIT) {
            throw new IllegalStateException("startPreview in state " + status);
        }
        final AlivcLivePushError error = hostError;
        if (error != null) {
            status = AlivcLivePushStats.ERROR;
            post(() -> {
                if (errorListener != null) {
                    errorListener.onSDKError(this, error);
                }
            });
            return;
        }
        status = AlivcLivePushStats.PREVIEWED;
        if (customDetect != null) {
            customDetect.customDetectCreate();
        }
        if (customFilter != null) {
            customFilter.customFilterCreate();
            customFilter.customFilterSwitch(beautyOn);
        }
        post(() -> {
            if (infoListener != null) {
                infoListener.onPreviewStarted(this);
                infoListener.onFirstFramePreviewed(this);
            }
        });
    }

    public void stopPreview() {
        if (status != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException("stopPreview in state " + status);
        }
        status = AlivcLivePushStats.INIT;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPreviewStoped(this);
            }
        });
    }

    public void startPush(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            throw new IllegalArgumentException("push url must be rtmp://: " + url);
        }
        if (status != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException("startPush in state " + status);
        }
        pushUrl = url;
        status = AlivcLivePushStats.PUSHED;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPushStarted(this);
                infoListener.onFirstAVFramePushed(this);
            }
        });
    }

    public boolean isPushing() {
        return status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED;
    }

    public void pause() {
        if (status != AlivcLivePushStats.PUSHED) {
            throw new IllegalStateException("pause in state " + status);
        }
        status = AlivcLivePushStats.PAUSED;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPushPauesed(this);
            }
        });
    }

    public void resume() {
        if (status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("resume in state " + status);
        }
        status = AlivcLivePushStats.PUSHED;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPushResumed(this);
            }
        });
    }

    public void restartPush() {
        if (pushUrl == null || status == AlivcLivePushStats.IDLE) {
            throw new IllegalStateException("restartPush in state " + status);
        }
        status = AlivcLivePushStats.PUSHED;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPushRestarted(this);
            }
        });
    }

    public void stopPush() {
        if (!isPushing()) {
            throw new IllegalStateException("stopPush in state " + status);
        }
        status = AlivcLivePushStats.PREVIEWED;
        post(() -> {
            if (infoListener != null) {
                infoListener.onPushStoped(this);
            }
        });
    }

    public void destroy() {
        if (customDetect != null && status != AlivcLivePushStats.IDLE) {
            customDetect.customDetectDestroy();
        }
        if (customFilter != null && status != AlivcLivePushStats.IDLE) {
            customFilter.customFilterDestroy();
        }
        status = AlivcLivePushStats.IDLE;
        statsInfo = null;
        handler.removeCallbacksAndMessages(null);
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    /** Null until init and after destroy. */
    public AlivcLivePushStatsInfo getLivePushStatsInfo() {
        return statsInfo;
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        // Only the state is checked in this stub; the point and autoFocus are ignored, whereas the
        // SDK focuses the camera at that point.
        requirePreview();
    }

    public int getMaxZoom() {
        // A fixed 10 in this stub, so setZoom clamps to 0..10, whereas the SDK answers the zoom
        // range of the open camera.
        return 10;
    }

    public void setZoom(int zoom) {
        requirePreview();
        this.zoom = Math.max(0, Math.min(zoom, getMaxZoom()));
    }

    public void setBeautyOn(boolean on) {
        beautyOn = on;
        if (customFilter != null && status != AlivcLivePushStats.IDLE && status != AlivcLivePushStats.INIT) {
            customFilter.customFilterSwitch(on);
        }
    }

    public void setFlash(boolean on) {
        requirePreview();
        // Only the flag is stored in this stub; the SDK turns the camera's flash light on or off.
        flashOn = on;
    }

    public void switchCamera() {
        // Only the state is checked in this stub; the SDK swaps between the front and the back
        // camera.
        requirePreview();
    }

    public void inputStreamVideoData(byte[] data, int width, int height, int stride, int size, long pts, int rotation) {
        if (isPushing()) {
            statsInfo.videoFramesPushed++;
        }
    }

    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channels, long pts) {
        if (isPushing()) {
            statsInfo.audioFramesPushed++;
        }
    }

    private void requirePreview() {
        if (status != AlivcLivePushStats.PREVIEWED && status != AlivcLivePushStats.PUSHED && status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("camera not previewing, state " + status);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
