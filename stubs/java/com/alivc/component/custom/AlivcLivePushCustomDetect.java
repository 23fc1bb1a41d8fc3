// Stand-in for the Alivc live-push SDK (com.alivc.component.custom.AlivcLivePushCustomDetect), not served on Maven
// Central: a face detector the pusher runs on each camera frame.
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long data, int format, int width, int height, int rotation, long extra);

    void customDetectDestroy();
}
