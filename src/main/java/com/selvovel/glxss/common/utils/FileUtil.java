/*
 * File helpers that accept null and report success as a boolean: existence check, directory
 * creation, recursive delete, and copying an asset out to a file.
 */
package com.selvovel.glxss.common.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private FileUtil() {
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDirectory(String path) {
        return path != null && createDirectory(new File(path));
    }

    public static boolean createDirectory(File dir) {
        // True when the directory already exists or mkdirs made it. A plain file at the path makes
        // both checks false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only directories recurse. A child that fails to
        // delete leaves the parent non-empty, and the parent's delete then returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean copyFileFromAssets(AssetManager assets, String assetName, String destPath) throws IOException {
        // FileOutputStream truncates an existing destination. Both streams close even when the
        // copy throws, and the method then throws rather than returning false.
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
