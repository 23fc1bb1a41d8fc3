/*
 * Single-method callback reporting which camera button changed and its new state.
 */
package com.selvovel.glass3.library.camera;

/** A UVC camera button (still trigger) event. */
public interface IButtonCallback {
    void onButton(int button, int state);
}
