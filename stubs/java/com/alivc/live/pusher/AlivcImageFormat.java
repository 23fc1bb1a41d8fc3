// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcImageFormat), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcImageFormat {
    IMAGE_FORMAT_YUVNV21, IMAGE_FORMAT_YUV420P, IMAGE_FORMAT_RGBA
}
