/*
 * Single-method callback receiving the command number and the buffer of data returned for it.
 */
package com.selvovel.glass3.library.proxy;

import java.nio.ByteBuffer;

/** Data the device sent for a command. */
public interface IDataCallback {
    void updateData(int cmd, ByteBuffer buff);
}
