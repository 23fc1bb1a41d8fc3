/*
 * Reports where Glide keeps its photo disk cache and how much it holds, summing file sizes
 * recursively and formatting the total in binary units.
 */
package com.brilenor.imageloader.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and place of Glide's disk cache.
 */
public class CacheUtils {

    public static String getCacheDir(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        // Glide gives null when it has no cache folder; that shows as an empty string.
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** e.g. "512Byte", "12.3KB", "4.5MB", "1.2GB". */
    public static String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        double size = dir == null ? 0 : sizeOf(dir);
        if (size < 1024) {
            return (long) size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            // Divides by 1024 until under 1024 or at GB: 5,000,000 bytes gives about 4882.8 KB,
            // then 4.77, printed as "4.8MB".
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // null for an unreadable folder or a missing path, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
