/*
 * Builds the editor's working directory under app storage and returns the fixed voice-over file
 * path inside it.
 */
package net.dravator.brilenor.cydarex;

import android.content.Context;

import java.io.File;

/**
 * Where the video editor keeps its working files.
 */
public class CydarexDirs {

    /**
     * The voice-over track (16-bit mono PCM) recorded over the whole timeline.
     */
    public static String getRecordPath(Context context) {
        // Falls back to internal files when external storage is unavailable; every call gives the
        // same path.
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "cydarex");
        dir.mkdirs();
        return new File(dir, "record_audio.pcm").getAbsolutePath();
    }
}
