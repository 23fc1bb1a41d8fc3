/*
 * A signal with no arguments; the picture data itself comes through PictureCallback.
 */
package com.selvovel.glass3.core.camera.client;

/** Called the moment a picture is taken. */
public interface ShutterCallback {
    void onShutter();
}
