/*
 * Closes any number of streams at once, for use in finally blocks where a close failure should
 * only be logged.
 */
package net.dravator.brilenor.app.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly.
 */
public class CloseUtils {

    /**
     * Closes each non-null stream; a failure to close one doesn't stop the others.
     */
    public static void closeIO(Closeable... closeables) {
        // The array is null only when a caller passes an explicit null instead of streams.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
