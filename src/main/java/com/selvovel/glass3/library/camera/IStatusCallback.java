/*
 * Single-method callback receiving each UVC status interrupt, with its payload passed as a
 * ByteBuffer.
 */
package com.selvovel.glass3.library.camera;

import java.nio.ByteBuffer;

/** A UVC status interrupt (class, event, selector, attribute, data). */
public interface IStatusCallback {
    void onStatus(int statusClass, int event, int selector, int statusAttribute, ByteBuffer data);
}
