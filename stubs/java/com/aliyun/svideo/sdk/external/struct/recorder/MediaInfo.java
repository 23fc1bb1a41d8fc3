// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo), not served on
// Maven Central: the output size of photos and videos.
package com.aliyun.svideo.sdk.external.struct.recorder;

public class MediaInfo {
    private int videoWidth;
    private int videoHeight;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
