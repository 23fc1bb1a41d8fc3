/*
 * Exposes a connected pair of glasses' USB device and id, and lets callers release it.
 */
package com.selvovel.glass3.library;

import android.hardware.usb.UsbDevice;

/**
 * A connected pair of glasses.
 */
public interface IGlassDevice {
    UsbDevice getUsbDevice();

    int getDeviceId();

    void release();
}
