/*
 * Receives each preview frame as a byte array; GlassesExample clones it to keep it.
 */
package com.selvovel.glass3.core.camera.client;

/** Preview frames; the buffer is reused for the next frame. */
public interface IFrameCallback {
    void onFrameAvailable(byte[] frame);
}
