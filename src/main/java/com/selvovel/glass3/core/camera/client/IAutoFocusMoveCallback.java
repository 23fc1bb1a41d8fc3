/*
 * Receives whether an auto-focus attempt succeeded, as one boolean.
 */
package com.selvovel.glass3.core.camera.client;

/** Auto-focus result. */
public interface IAutoFocusMoveCallback {
    void onAutoFocusMoving(boolean success);
}
