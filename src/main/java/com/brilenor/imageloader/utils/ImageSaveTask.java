/*
 * Downloads an image to a file, copies it into a subfolder of the public Pictures directory, and
 * asks the media scanner to index the copy. run blocks on the download, calls saveToGallery, and
 * in its finally block picks the callback: onFileReady with the copy when it exists, otherwise
 * onSuccess. DefaultImageLoader.saveImage runs each task on its own thread.
 */
package com.brilenor.imageloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.brilenor.imageloader.callback.LoadCallback;
import com.brilenor.imageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Desc: 图片下载
 * <p>
 */

public class ImageSaveTask implements Runnable {

    private String url;
    private LoadCallback callback;
    private Context context;
    private boolean autoScan;
    private String fileName;
    /**
     * saveToGallery sets this to the destination file; it stays null if the download or the copy
     * setup fails, and run treats null as failure.
     */
    private File savedFile;

    public ImageSaveTask(Context context, String url, String fileName,
                         LoadCallback callback) {
        // Tasks built through this constructor have autoScan set to false, so insertIntoMediaStore
        // is skipped.
        this(context, url, false, fileName, callback);
    }

    private ImageSaveTask(Context context, String url, boolean autoScan,
                          String fileName, LoadCallback callback) {
        this.url = url;
        this.callback = callback;
        this.context = context;
        this.autoScan = autoScan;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // Integer.MIN_VALUE requests the original size
            file = ImageLoader.with(context).downloadOnly().load(url)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (file != null) {
                saveToGallery(context, file);
            }
        } catch (Exception e) {
            // the result is reported through the callback below
        } finally {
            // Also reached after an exception; if saving never happened, savedFile is null and
            // the failure is reported.
            if (file == null || savedFile == null || !savedFile.exists()) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (callback != null) {
                callback.onFileReady(savedFile);
            }
        }
    }

    public void saveToGallery(Context context, File file) {
        File pictureFolder = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // The original fileName names the subfolder and is then replaced by a timestamp name. For
        // example, a url ending in JPG, a fileName of cats and a time of 1000 save to
        // Pictures/cats/1000.jpg.
        pictureFolder = new File(pictureFolder, fileName);
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }
        // Only all-lowercase or all-uppercase endings match, so a url ending in Gif, or with a
        // query after the extension, is saved as .png.
        if (url.endsWith("gif") || url.endsWith("GIF")) {
            fileName = System.currentTimeMillis() + ".gif";
        } else if (url.endsWith("jpeg") || url.endsWith("JPEG")) {
            fileName = System.currentTimeMillis() + ".jpeg";
        } else if (url.endsWith("jpg") || url.endsWith("JPG")) {
            fileName = System.currentTimeMillis() + ".jpg";
        } else if (url.endsWith("webp") || url.endsWith("WEBP")) {
            fileName = System.currentTimeMillis() + ".webp";
        } else {
            fileName = System.currentTimeMillis() + ".png";
        }
        savedFile = new File(pictureFolder, fileName);
        FileUtils.copyFile(file, savedFile);
        if (autoScan) {
            insertIntoMediaStore(fileName);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(savedFile.getPath()))));
    }

    public void insertIntoMediaStore(String fileName) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver()
                    , savedFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
