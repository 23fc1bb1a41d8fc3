// Stand-in for the glasses' UVC camera driver (a native USB video library that can't be had).
// It plays the camera of the glasses: an opened camera hands each frame that the host or a test
// gives it (GlassesDevice.pushFrame) to its frame callback, at the preview size set on it.
package com.selvovel.support.uvc;

import android.hardware.usb.UsbDevice;

import com.selvovel.glass3.library.camera.IFrameCallback;
import com.selvovel.glass3.library.usb.USBMonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UVCCamera {
    public static final int DEFAULT_PREVIEW_WIDTH = 640;
    public static final int DEFAULT_PREVIEW_HEIGHT = 480;

    /** Open cameras by device key, so frames given for a device reach its camera. */
    private static final Map<Integer, UVCCamera> OPEN = new ConcurrentHashMap<>();

    private USBMonitor.UsbControlBlock block;
    private int width = DEFAULT_PREVIEW_WIDTH;
    private int height = DEFAULT_PREVIEW_HEIGHT;
    private volatile boolean previewing;
    private volatile IFrameCallback frameCallback;

    /** Opens the camera of the device behind the block; fails when the device is not attached. */
    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null || !GlassesDevice.isAttached(ctrlBlock.getDevice())) {
            throw new IllegalStateException("camera device is not attached");
        }
        block = ctrlBlock;
        OPEN.put(USBMonitor.getDeviceKey(ctrlBlock.getDevice()), this);
    }

    public void setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getPreviewWidth() {
        return width;
    }

    public int getPreviewHeight() {
        return height;
    }

    public void setFrameCallback(IFrameCallback callback) {
        frameCallback = callback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void close() {
        previewing = false;
        frameCallback = null;
        if (block != null) {
            OPEN.remove(USBMonitor.getDeviceKey(block.getDevice()));
            block = null;
        }
    }

    /** Hands a frame to the open, previewing camera of the device; false if there is none. */
    static boolean deliver(UsbDevice device, byte[] frame) {
        UVCCamera camera = OPEN.get(USBMonitor.getDeviceKey(device));
        if (camera == null || !camera.previewing || camera.frameCallback == null) {
            return false;
        }
        camera.frameCallback.onFrameAvailable(frame);
        return true;
    }
}
