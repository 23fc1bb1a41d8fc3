/*
 * File helpers: choosing and creating an image folder, and a streaming copy between files.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Folder that saved images go to, created when missing: the shared Pictures folder when
     * external is true and external storage is mounted, else the app's own files folder.
     */
    public static String getImageDir(Context context, boolean external) {
        File dir;
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        // Creates missing parent folders so that opening the target does not fail on them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing target; try-with-resources closes both streams
        // even when a read or write throws, and the IOException reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks, so memory use does not grow with file size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
