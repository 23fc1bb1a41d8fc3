/*
 * A static null check for inline use.
 */
package com.dravator.xinhuasdk.utils;

/**
 * Argument checks. Also stands for utils.Preconditions: its callers point here.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Returning the argument lets a check and an assignment share one expression, as in this.model
     * = checkNotNull(model); null throws a NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
