/*
 * Single-method callback delivering each AI result frame together with its service and result
 * types.
 */
package com.selvovel.glass3.library.ai.callbacks;

/** An AI result frame: service type, result type and the whole frame. */
public interface IOnAiResultCallback {
    void onFrameAvailable(int serviceType, int resultType, byte[] frame);
}
