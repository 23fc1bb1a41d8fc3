/*
 * Mirrors a virtual display onto an LCD device: a presentation virtual display renders into an
 * ImageReader surface, and the first plane of each frame is handed to LCD.transferScreen. The task
 * is its own HandlerThread, started in the constructor, and the image callbacks run on it.
 * startTransfer must come first because it supplies the DisplayManager; stopTransfer releases the
 * display and the reader and ends the thread. A read-write lock keeps the reader from being closed
 * while a frame is drained.
 */
package com.selvovel.glass3.core.lcd;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.selvovel.glass3.library.lcd.LCD;
import com.selvovel.glxss.common.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DisplayOverlayTask extends HandlerThread {

    private static final String TAG = DisplayOverlayTask.class.getSimpleName();

    /**
     * use to attach virtual display, handle callback
     */
    private Handler handler;

    /**
     * create virtual display, post callback
     */
    private DisplayManager displayManager;

    /**
     * 创建虚拟屏幕输出到 surface中
     */
    private volatile ImageReader imageReader;

    private VirtualDisplay virtualDisplay;

    /**
     * 读写锁
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock(true);
    private final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    /**
     * 虚拟屏幕宽度
     */
    private int width;

    /**
     * 虚拟屏幕高度
     */
    private int height;

    /**
     * 虚拟屏幕dpi
     */
    private int density;

    private LCD lcd;

    private int taskId;

    public DisplayOverlayTask(int taskId, LCD lcd, int width, int height, int density) {
        super(TAG);
        this.taskId = taskId;
        this.lcd = lcd;
        this.width = width;
        this.height = height;
        this.density = density;
        // The thread is started before getLooper, which waits until the looper exists; the handler
        // then delivers image callbacks on this thread.
        start();
        handler = new Handler(getLooper());
    }

    public synchronized int startTransfer(Context context) {
        displayManager = (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        return startCapture();
    }

    public synchronized int stopTransfer() {
        return stopCapture();
    }

    public synchronized boolean isRunning() {
        return imageReader != null && virtualDisplay != null && displayManager != null;
    }

    private int startCapture() {
        try {
            // Closes any reader left from an earlier start, so each start uses a fresh one.
            releaseImageReader();
            writeLock.lock();
            try {
                // RGBA_8888 is 4 bytes a pixel, so a 640x400 display gives 1,024,000 bytes a
                // frame; at most two images can be held from the reader at once.
                imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
                OverlayImageListener listener = new OverlayImageListener(this);
                imageReader.setOnImageAvailableListener(listener, handler);
            } finally {
                writeLock.unlock();
            }

            // The display renders straight into the reader's surface, so each frame drawn on it
            // arrives as an image on the handler thread.
            virtualDisplay =
                    displayManager.createVirtualDisplay(
                            TAG
                                    + taskId,
                            width,
                            height,
                            density,
                            imageReader.getSurface(),
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                            null,
                            null);
            LogUtil.i(TAG, "created virtual display: " + virtualDisplay);

        } catch (Exception e) {
            LogUtil.e(TAG, "CaptureRecord Thead Exception ", e);
            // Any failure undoes the partial setup; virtualDisplay is then null and -1 is
            // returned.
            stopCapture();
        }
        return virtualDisplay != null ? virtualDisplay.getDisplay().getDisplayId() : -1;
    }

    private void drainImages(ImageReader reader) {
        readLock.lock();
        Image image;
        if (reader != null) {
            // Loops up to getMaxImages times; acquireLatestImage returns the newest frame and
            // discards older ones, and null just means nothing new is queued.
            for (int i = 0; i < reader.getMaxImages(); i++) {
                image = null;
                try {
                    image = reader.acquireLatestImage();
                    if (image == null) {
                        continue;
                    }
                    transferImage(image);
                } finally {
                    if (image != null) {
                        // Each image is closed whatever transferImage does, freeing its slot in
                        // the reader's queue.
                        image.close();
                    }
                }
            }
        }
        readLock.unlock();
    }

    private void transferImage(Image image) {
        int width = image.getWidth();

        int height = image.getHeight();

        Image.Plane[] planes = image.getPlanes();

        ByteBuffer buffer = planes[0].getBuffer();

        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();

        if (lcd != null) {
            // clear resets the position to 0 and the limit to capacity, so the whole plane buffer
            // is handed over, including any row padding.
            buffer.clear();
            lcd.transferScreen(3, width, height, buffer);
        }
    }

    private int stopCapture() {
        //stop virtual display
        int displayId = -1;
        // The method returns the id of the display it released, or -1 when none was running.
        if (virtualDisplay != null) {
            displayId = virtualDisplay.getDisplay().getDisplayId();
            virtualDisplay.release();
            virtualDisplay = null;
        }

        //stop image reader
        releaseImageReader();

        //release handler thread
        if (handler != null) {
            // Quitting ends this HandlerThread; nothing in the class creates a new handler
            // afterwards.
            handler.getLooper().quit();
            handler = null;
        }

        if (displayManager != null) {
            displayManager = null;
        }
        return displayId;
    }

    private void releaseImageReader(){
        try {
            // Taking the write lock waits for any drain holding the read lock, so the reader is
            // not closed in the middle of a frame.
            writeLock.lock();
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } finally {
            writeLock.unlock();
        }
    }

    private static class OverlayImageListener implements ImageReader.OnImageAvailableListener {

        DisplayOverlayTask task;

        public OverlayImageListener(DisplayOverlayTask task) {
            this.task = task;
        }

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            task.drainImages(imageReader);
        }
    }
}
