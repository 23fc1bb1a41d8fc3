/*
 * Single-method callback receiving each camera frame as a byte array.
 */
package com.selvovel.glass3.library.camera;

/** Frames from the UVC camera. */
public interface IFrameCallback {
    void onFrameAvailable(byte[] frame);
}
