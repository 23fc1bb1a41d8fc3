/*
 * Single-method callback reporting an error code and the serial number after a serial read or
 * write.
 */
package com.selvovel.glass3.library.boot;

/** Result of reading or writing the serial number. */
public interface IBootSnCallback {
    void onSnCallback(int errorCode, String snCode);
}
