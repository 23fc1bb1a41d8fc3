/*
 * Finds and opens cameras on a glasses device. Overloads without a camera id leave the choice of
 * camera to the implementation. openCamera returns an ICameraDevice; openCamera2 returns an
 * ICameraDevice2, which previews through one display target. Each reports status through the given
 * listener.
 */
package com.selvovel.glass3.core.camera.client;

import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glxss.common.exception.BaseException;

import java.util.List;

/** Client of the camera service: the cameras of a device. */
public interface ICameraClient extends IBaseClient {
    List<Integer> getCameraIdList(IGlassDevice device) throws BaseException;

    ICameraDevice openCamera(IGlassDevice device, CameraStatusListener listener) throws BaseException;

    ICameraDevice openCamera(IGlassDevice device, int cameraId, CameraStatusListener listener) throws BaseException;

    ICameraDevice2 openCamera2(IGlassDevice device, CameraStatusListener listener) throws BaseException;

    ICameraDevice2 openCamera2(IGlassDevice device, int cameraId, CameraStatusListener listener) throws BaseException;
}
