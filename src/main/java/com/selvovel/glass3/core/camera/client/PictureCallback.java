/*
 * Delivers the whole taken picture as one byte array per call.
 */
package com.selvovel.glass3.core.camera.client;

/** Bytes of a taken picture (raw or jpeg). */
public interface PictureCallback {
    void onPictureTaken(byte[] data);
}
