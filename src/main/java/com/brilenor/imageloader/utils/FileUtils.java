/*
 * Copies one file's bytes into another through an 8 KB buffer, turning I/O failures into unchecked
 * exceptions.
 */
package com.brilenor.imageloader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying for {@link ImageSaveTask}.
 */
public class FileUtils {

    /** A failed copy throws an unchecked exception, as {@link ImageSaveTask} catches all. */
    public static void copyFile(File from, File to) {
        // The output is created or truncated first; try-with-resources closes both streams, output
        // before input, even when the copy fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
