package com.cydarex.qkrecorduploadsdk.frame2;

/**
 * Used only to carry a message and stack trace into pool warnings.
 */
public final class FrameException extends Exception {
    public FrameException() {
    }

    public FrameException(String msg) {
        super(msg);
    }
}
