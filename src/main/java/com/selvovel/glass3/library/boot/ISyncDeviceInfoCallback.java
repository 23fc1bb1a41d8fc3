/*
 * Single-method callback handing over the device-info frame as raw, unparsed bytes.
 */
package com.selvovel.glass3.library.boot;

/** Raw device-info frame reported by the device. */
public interface ISyncDeviceInfoCallback {
    void onDeviceInfoCallback(byte[] data);
}
