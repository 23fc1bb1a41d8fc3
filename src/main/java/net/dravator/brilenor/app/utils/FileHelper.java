/*
 * Static file utilities for deleting, making folders, reading free space and extensions, and
 * registering recorded videos with the media scanner. Free space is always measured on the primary
 * external storage.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * File chores.
 */
public class FileHelper {

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a folder that is not empty.
                // Failures of single children are not reported; only the result for the top file
                // is returned.
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Hands a finished screen recording to the media store so the gallery shows it.
     */
    public static void handleRecordedVideo(Context context, String path, int width, int height, int duration) {
        // The path is scanned as video/mp4 with no completion callback, so the call returns before
        // the gallery sees the file.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{"video/mp4"}, null);
    }

    /**
     * Largest file a recording may grow to: the free space of external storage, less 10 MB.
     */
    public static long getMaxFileSize() {
        // For example, 500 MB free gives 490 MB. Less than 10 MB free gives 0 rather than a
        // negative size.
        return Math.max(0L, Environment.getExternalStorageDirectory().getUsableSpace() - 10L * 1024 * 1024);
    }

    /**
     * Free bytes on external storage.
     */
    public static long getAvailableSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * Makes a folder and its missing parents.
     */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // mkdirs returns false for a folder that already exists, so the isDirectory check makes
        // that case count as success.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The part of the file name after its last dot, or "" when it has none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the name is searched, so a dot in a folder name is ignored. For example, "a.b/c"
        // gives "", "x.tar.gz" gives "gz", and ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
