/*
 * Mirrors the screen through a MediaProjection onto an LCD at a fixed 640x400. The projection
 * renders into a virtual display backed by an ImageReader. On this task's handler thread,
 * SyncImageListener scales the newest frame into a shared direct buffer, and a separate poll
 * thread sends that buffer with LCD.transferScreen. Stopping calls MediaProjection.stop, whose
 * onStop callback tears down the display, the listener and the looper while stopCapture waits up
 * to 50 ms. The outer lock guards the reader between draining and closing, and an inner read-write
 * lock keeps the buffer from being rewritten while it is sent.
 */
package com.selvovel.glass3.core.lcd;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;

import com.selvovel.glass3.library.lcd.LCD;
import com.selvovel.glass3.library.utils.YuvUtils;
import com.selvovel.glxss.common.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DisplaySyncTask extends HandlerThread {

    private static final String TAG = DisplaySyncTask.class.getSimpleName();

    private Handler handler;

    //主要部分
    private volatile ImageReader imageReader;       //imageReader的所有操作都要加锁
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private final ReentrantLock lock = new ReentrantLock(true);
    private SyncImageListener imageListener;
    private int taskId;
    private LCD lcd;
    private int width;
    private int height;
    private int density;
    /**
     * Kept after stop so stopTransfer can still report which display was released; -1 until a
     * display is made.
     */
    private int lastDisplayId = -1;

    //用于同步关闭的锁
    private Object waitLock = new Object();
    private long startTime = 0;
    private MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            LogUtil.w(TAG, "MediaProjection.Callback->onStop");
            // It unregisters itself and nulls the field, so a later stopCapture skips stop and
            // only waits out its 50 ms.
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection = null;
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }

            if (imageListener != null) {
                imageListener.release();
                imageListener = null;
            }

            // quitSafely lets messages already due run before the looper ends, then the thread
            // exits.
            if (handler != null)
                handler.getLooper().quitSafely();

            synchronized (waitLock) {
                waitLock.notify();
            }
        }
    };


    public DisplaySyncTask(int taskId, LCD lcd, int width, int height, int density) {
        super(TAG);
        this.taskId = taskId;
        this.lcd = lcd;
        this.width = width;
        this.height = height;
        this.density = density;
        start();
        // start comes before getLooper, which blocks until the looper exists.
        handler = new Handler(getLooper());
    }

    public synchronized int startTransfer(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
        return startCapture();
    }

    public synchronized int stopTransfer() {
        return stopCapture();
    }

    public synchronized boolean isRunning() {
        return imageReader != null && virtualDisplay != null && mediaProjection != null;
    }

    private int startCapture() {
        try {
            lock.lock();
            try {
                // Built under the same lock that the listener takes to drain frames and to close
                // this reader.
                imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
                imageListener = new SyncImageListener(lcd, imageReader, lock);
                imageReader.setOnImageAvailableListener(imageListener, handler);
            } finally {
                lock.unlock();
            }
            // onStop runs on this task's handler thread, so it can run while stopCapture waits.
            // From targetSdk 34 the callback must be registered before the virtual display is made.
            mediaProjection.registerCallback(projectionCallback, handler);
            virtualDisplay =
                    mediaProjection.createVirtualDisplay(
                            TAG + taskId,
                            width,
                            height,
                            density,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            imageReader.getSurface(),
                            null,
                            null);

            // Saved here so stopCapture can return the id after onStop has released the display.
            lastDisplayId = virtualDisplay.getDisplay().getDisplayId();

            LogUtil.i(TAG, "created virtual display: " + virtualDisplay);

        } catch (Exception e) {
            LogUtil.e(TAG, "CaptureRecord Thead Exception ", e);
            // Any failure stops the projection; if no display was made, the result is -1.
            stopCapture();
        }
        return virtualDisplay != null ? virtualDisplay.getDisplay().getDisplayId() : -1;
    }

    private int stopCapture() {
        LogUtil.i(TAG, "call stopSyncTransfer");
        startTime = System.currentTimeMillis();
        //先停止回调
        if (mediaProjection != null) {
            // stop triggers onStop on the handler thread, which does the actual teardown.
            mediaProjection.stop();
        }

        synchronized (waitLock) {
            try {
                // If onStop notifies before this wait starts, the notify is missed and the wait
                // ends at the 50 ms timeout; an interrupt also ends it.
                waitLock.wait(50); //最多等待50ms
            } catch (InterruptedException e) {
            }
        }

        LogUtil.i(TAG, "release SyncScreen" + (System.currentTimeMillis() - startTime));
        return lastDisplayId;
    }

    private static class SyncImageListener implements ImageReader.OnImageAvailableListener {

        private LCD lcd;
        private boolean stopped = false;
        private ImageReader imageReader;
        private Thread pollThread;
        private Object frameLock = new Object();
        private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
        private final Lock readLock = rwLock.readLock();
        private final Lock writeLock = rwLock.writeLock();
        ReentrantLock lock;

        FrameBuffer frame = null;


        public SyncImageListener(LCD lcd, ImageReader imageReader, ReentrantLock lock) {
            this.lcd = lcd;
            this.imageReader = imageReader;
            this.lock = lock;
            frame = new FrameBuffer();
            // 640 * 400 * 4 = 1,024,000 bytes, one 640x400 frame at 4 bytes a pixel, reused for
            // every frame.
            frame.data = ByteBuffer.allocateDirect(640 * 400 * 4);
            pollThread = new Thread("SyncScreenThread") {

                boolean stopRequested = false;

                @Override
                public void run() {

                    // Each pass waits for convertImage's notify, then sends the buffer under the
                    // read lock so it is not rewritten while being sent.
                    while (!stopRequested && !stopped) {
                        try {
                            synchronized (frameLock) {
                                // A notify made while this thread is busy sending is not
                                // remembered; the thread then waits for the next frame's notify.
                                frameLock.wait();
                            }
                            try {
                                readLock.lock();
                                transferFrame(frame.data);
                            } finally {
                                readLock.unlock();
                            }

                        } catch (InterruptedException e) {
                            LogUtil.w(TAG, "stop poll data from queue");
                            // release interrupts this thread, which wakes it from wait and ends
                            // the loop.
                            stopRequested = true;
                        }
                    }
                }
            };
            pollThread.start();
        }

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            if (stopped)
                return;
            drainImages(imageReader);
        }

        private void release() {
            stopped = true;

            // The interrupt ends the poll thread's wait; join waits at most 10 ms for it to exit.
            pollThread.interrupt();
            try {
                pollThread.join(10);
            } catch (InterruptedException e) {
            }

            if (imageReader != null) {
                try {
                    // Takes the shared lock so the reader is not closed while drainImages is
                    // acquiring from it.
                    lock.lock();
                    if (imageReader != null) {
                        imageReader.close();
                        imageReader = null;
                    }
                } finally {
                    lock.unlock();
                }
            }

            frame.data.clear();
            frame = null;
        }

        private void transferFrame(ByteBuffer frame) {
            if (lcd != null) {
                frame.clear();
                lcd.transferScreen(3, 640, 400, frame);
            }
        }

        private void convertImage(Image image) {
            if (stopped)
                return;
            // While the poll thread holds the read lock to send, this frame is skipped instead of
            // waited on, so the handler thread does not block on the LCD transfer.
            if (!writeLock.tryLock()) {
                return;
            }

            int width = image.getWidth();

            int height = image.getHeight();

            Image.Plane[] planes = image.getPlanes();

            ByteBuffer buffer = planes[0].getBuffer();

            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();

            buffer.clear();
            frame.data.clear();

            frame.timestamp = System.currentTimeMillis();
            // Scales the width x height source plane into the fixed 640x400 frame buffer.
            YuvUtils.nativeARGBScale2(buffer, width, height, frame.data, 640, 400, 3);
            // Unlocked before notifying, so the woken poll thread can take the read lock at once.
            writeLock.unlock();

            synchronized (frameLock) {
                frameLock.notify();
            }

        }


        private void drainImages(ImageReader imageReader) {
            // Held across acquire, convert and close, so release cannot close the reader
            // mid-frame.
            lock.lock();
            Image image = null;
            try {
                if (imageReader != null) {
                    image = imageReader.acquireLatestImage();
                    if (image != null) {
                        convertImage(image);
                    }
                }
            } finally {
                if (image != null) {
                    image.close();
                }
                lock.unlock();
            }
        }
    }

    private static class FrameBuffer {
        ByteBuffer data;
        long timestamp;
        //是否准备好
        boolean ready = false;
    }
}
