/*
 * Builds a fresh absolute path for each picture or video the app saves. It makes the target folder
 * first, so callers can open the file at once. Each call uses the current time as the name, so two
 * calls in the same millisecond return the same path.
 */
package net.dravator.brilenor.app.config;

import java.io.File;

import net.dravator.brilenor.app.MainApplication;

/**
 * Where the app writes the pictures and videos it saves or records: a new file name in the app's
 * external files folder (internal files folder when there is none).
 */
public class AppPathConfig {

    private static String newPath(String dir, String suffix) {
        File base = MainApplication.getContext().getExternalFilesDir(dir);
        // getExternalFilesDir returns null when external storage is not available, so the same
        // subfolder under the internal files folder is used instead.
        if (base == null) {
            base = new File(MainApplication.getContext().getFilesDir(), dir);
        }
        // The result of mkdirs is ignored: it is false both when the folder already exists and
        // when it cannot be made.
        base.mkdirs();
        // For example, a call at 1700000000000 ms gives ".../Pictures/1700000000000.jpg".
        return new File(base, System.currentTimeMillis() + suffix).getAbsolutePath();
    }

    public static String getImageSavePath() {
        return newPath("Pictures", ".jpg");
    }

    public static String getImageOutputPath() {
        return newPath("Pictures", ".jpg");
    }

    public static String getVideoOutputPath() {
        return newPath("Movies", ".mp4");
    }
}
