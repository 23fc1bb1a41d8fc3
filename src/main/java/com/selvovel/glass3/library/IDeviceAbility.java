/*
 * Contract for a single opened ability that reports its service id and releases itself.
 */
package com.selvovel.glass3.library;

/**
 * One ability (camera, display, sensor, key) opened on a device; its service id is 0 once released.
 */
public interface IDeviceAbility {
    int getServiceId();

    void release();
}
