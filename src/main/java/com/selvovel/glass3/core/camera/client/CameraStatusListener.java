/*
 * Lifecycle callbacks of an opened camera, plus an int error code, as the caller receives them.
 */
package com.selvovel.glass3.core.camera.client;

/** Open/close/connect state and errors of a glasses camera. */
public interface CameraStatusListener {
    void onCameraOpened();
    void onCameraClosed();
    void onCameraConnected();
    void onCameraDisconnected();
    void onError(int errorCode);
}
