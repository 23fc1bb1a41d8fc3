// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushCameraTypeEnum), not served on Maven Central.
package com.alivc.live.pusher;

public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK, CAMERA_TYPE_FRONT
}
