// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.recorder.supply.AliyunIClipManager), not served on Maven Central:
// the recorded parts of the video being made, in milliseconds.
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDurationMs);

    void setMinDuration(int minDurationMs);

    int getDuration();

    void deleteAllPart();
}
