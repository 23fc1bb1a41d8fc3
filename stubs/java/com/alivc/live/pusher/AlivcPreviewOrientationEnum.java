// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcPreviewOrientationEnum), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT, ORIENTATION_LANDSCAPE_HOME_LEFT
}
