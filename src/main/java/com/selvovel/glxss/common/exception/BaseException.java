/*
 * Checked exception that keeps an integer SDK result code next to its message, so callers can read
 * it back with getCode and tell failures apart.
 */
package com.selvovel.glxss.common.exception;

/**
 * Exception carrying an SDK result code with its message.
 */
public class BaseException extends Exception {
    private final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
