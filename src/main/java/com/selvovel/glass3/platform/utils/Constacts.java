/*
 * Builds fixed paths under the external storage root when the class loads, with one folder per
 * glasses model.
 */
package com.selvovel.glass3.platform.utils;

import android.os.Environment;

import java.io.File;

/**
 * Directories the SDK keeps on external storage.
 */
public class Constacts {
    /**
     * Root of every SDK folder; the other constants append r10 or g26 subfolders, for example
     * EXTERNAL_DIR/r10/crash.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory() + File.separator + "selvovel";
    /** Lock file of the process holding the USB glasses. */
    public static final String EXTERNAL_DIR_R10_PRIVATE = EXTERNAL_DIR + File.separator + "r10" + File.separator + "private";
    /** Crash logs of R10 glasses. */
    public static final String EXTERNAL_DIR_R10_CRASH = EXTERNAL_DIR + File.separator + "r10" + File.separator + "crash";
    /** Firmware images for G26 glasses. */
    public static final String EXTERNAL_DIR_G26_IMAGE = EXTERNAL_DIR + File.separator + "g26" + File.separator + "image";

    private Constacts() {
    }
}
