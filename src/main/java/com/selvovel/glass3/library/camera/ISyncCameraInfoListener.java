/*
 * Single-method listener receiving one integer camera setting read back from the device.
 */
package com.selvovel.glass3.library.camera;

/** A camera setting value read back from the device. */
public interface ISyncCameraInfoListener {
    void onSyncCameraInfo(int value);
}
