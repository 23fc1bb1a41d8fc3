/*
 * Defines the release contract every SDK service client follows: drop one ability of a device,
 * every ability of one device, or everything the client handed out.
 */
package com.selvovel.glass3.library;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A client of one SDK service; it hands out abilities per device and releases them.
 */
public interface IBaseClient {
    void release(int deviceId, IDeviceAbility ability);

    void releaseDevice(int deviceId);

    void releaseAll();

    /**
     * 1 platform (device manager), 2 camera, 3 LCD, 4 sensor, 5 key, 6 AI.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientType {
    }
}
