/*
 * Camera error that passes an int code and a message to BaseException. The Throwable constructor
 * uses String.valueOf(cause) as the message, so a null cause gives the text "null".
 */
package com.selvovel.glass3.core.camera.client;

import com.selvovel.glxss.common.exception.BaseException;

/**
 * Error of a camera call: 1 bad service id, 3 service call failed or service disconnected.
 */
public class CameraException extends BaseException {
    public CameraException(int code, String message) {
        super(code, message);
    }

    public CameraException(int code, Throwable cause) {
        super(code, String.valueOf(cause), cause);
    }
}
