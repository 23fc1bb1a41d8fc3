package net.dravator.brilenor.app.utils;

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
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
