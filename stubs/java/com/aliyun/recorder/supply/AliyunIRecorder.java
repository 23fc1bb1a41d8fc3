// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.recorder.supply.AliyunIRecorder), not served on Maven Central.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

public interface AliyunIRecorder {
    void setDisplayView(SurfaceView view);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo mediaInfo);

    void setCamera(CameraType cameraType);

    int switchCamera();

    void setFocusMode(int mode);

    void setFocus(float x, float y);

    void setZoom(float rate);

    void setLight(FlashType flashType);

    void setBeautyLevel(int level);

    void setBeautyStatus(boolean on);

    void setVideoQuality(VideoQuality quality);

    void setRecordCallBack(RecordCallback callback);

    void setOutputPath(String path);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    void finishRecording();

    void takePhoto(boolean needBitmap);

    void destroy();
}
