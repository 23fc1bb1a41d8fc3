// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushConfig), not served on Maven Central:
// the push settings the app makes.
package com.alivc.live.pusher;

import java.util.ArrayList;
import java.util.List;

public class AlivcLivePushConfig {
    private boolean externMainStream;
    private AlivcImageFormat externVideoFormat;
    private AlivcSoundFormat externAudioFormat;
    private AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000;
    private AlivcAudioChannelEnum audioChannels = AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO;
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private int targetVideoBitrate = 800;
    private int initialVideoBitrate = 800;
    private int minVideoBitrate = 200;
    private boolean beautyOn = true;
    private AlivcBeautyLevelEnum beautyLevel = AlivcBeautyLevelEnum.BEAUTY_Professional;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private final List<String> waterMarks = new ArrayList<>();

    public void setExternMainStream(boolean enable) {
        externMainStream = enable;
    }

    public void setExternMainStream(boolean enable, AlivcImageFormat videoFormat, AlivcSoundFormat audioFormat) {
        externMainStream = enable;
        externVideoFormat = videoFormat;
        externAudioFormat = audioFormat;
    }

    public boolean isExternMainStream() {
        return externMainStream;
    }

    public void setAudioSamepleRate(AlivcAudioSampleRateEnum audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioChannels(AlivcAudioChannelEnum audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) {
        this.targetVideoBitrate = targetVideoBitrate;
    }

    public void setInitialVideoBitrate(int initialVideoBitrate) {
        this.initialVideoBitrate = initialVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        this.previewOrientation = previewOrientation;
    }

    /** A watermark picture at x, y with width w, each a fraction of the frame. */
    public void addWaterMark(String path, float x, float y, float w) {
        // Only the path is kept in this stub, and x, y and w are dropped, whereas the SDK draws
        // the watermark picture at that place and width on the pushed frames.
        waterMarks.add(path);
    }
}
