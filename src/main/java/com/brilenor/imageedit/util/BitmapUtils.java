/*
 * Static helpers for the editor: a two-pass sampled decode from a file path, a quarter-turn copy
 * through a Matrix, and a JPEG write into the app's files area; decode reports failure as null,
 * the write as an unchecked exception.
 */
package com.brilenor.imageedit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading, turning, cutting and writing the bitmaps of the image editor.
 */
public class BitmapUtils {

    /** Decodes a file, halving its size until neither side exceeds maxSide; null if unreadable. */
    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the decode returns no pixels but fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        decodeStream(path, options);
        int sample = 1;
        // For 5000 by 3000 and maxSide 2048 the sample goes 1, 2, 4 and stops at 4, since 1250 and
        // 750 fit; bounds of zero or below stop it at 1.
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        // Fresh options drop inJustDecodeBounds so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(path, options);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The last argument filters while resampling; at 90 degrees width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG into the folder dirName of the app's files and gives the file.
     */
    public static File generateFile(Context context, Bitmap bitmap, String dirName) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable; the internal files
        // folder is then used.
        File dir = new File(base != null ? base : context.getFilesDir(), dirName);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed open, including a folder mkdirs could not make, ends here.
            throw new RuntimeException("can't write " + file, e);
        }
        return file;
    }
}
