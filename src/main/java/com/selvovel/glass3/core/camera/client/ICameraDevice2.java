/*
 * Extends ICameraBase with three ways to set the single preview target. Each may reject its
 * argument with IllegalArgumentException or fail with CameraException.
 */
package com.selvovel.glass3.core.camera.client;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A camera shown through one preview display (surface, holder or texture) instead of added
 * surfaces.
 */
public interface ICameraDevice2 extends ICameraBase {
    void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IllegalArgumentException, CameraException;

    void setPreviewDisplay(SurfaceTexture surfaceTexture) throws IllegalArgumentException, CameraException;

    void setPreviewDisplay(Surface surface) throws IllegalArgumentException, CameraException;
}
