/*
 * Single-method callback giving a firmware info type, its text description and a timestamp.
 */
package com.selvovel.glass3.library.boot;

/** Firmware info reported by the device. */
public interface ISyncFirmwareInfoCallback {
    void onFirmwareInfoCallback(int type, String deviceInfo, long timestamp);
}
