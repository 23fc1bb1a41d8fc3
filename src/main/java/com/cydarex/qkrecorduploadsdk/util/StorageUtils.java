/*
 * Small static helpers: the wall clock, a null-or-empty string test and a free-space check.
 */
package com.cydarex.qkrecorduploadsdk.util;

import java.io.File;

/**
 * Clock, text and free-space helpers of the recorder.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Whether the volume holding path has at least minMegabytes free.
     */
    public static boolean hasEnoughSpace(String path, int minMegabytes) {
        File dir = new File(path);
        // A path not yet created has no usable space of its own, so the nearest existing ancestor
        // stands for its volume; with no existing ancestor the answer is false.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        // The long cast comes first, since 4096 MB in int arithmetic would overflow.
        return dir.getUsableSpace() >= (long) minMegabytes * 1024 * 1024;
    }
}
