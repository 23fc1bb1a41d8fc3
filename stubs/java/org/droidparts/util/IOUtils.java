// Stand-in for DroidParts' IOUtils (org.droidparts.util), not served on Maven Central.
package org.droidparts.util;

import java.io.Closeable;

public class IOUtils {

    /** Closes each non-null closeable, ignoring what closing throws. */
    public static void silentlyClose(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    // ignored, as the name says
                }
            }
        }
    }
}
