/*
 * Single-method callback receiving each raw result frame the command proxy got back.
 */
package com.selvovel.glass3.library.proxy;

/** A result frame the command proxy received from the device. */
public interface IOnResultCallback {
    void onFrameAvailable(byte[] frame);
}
