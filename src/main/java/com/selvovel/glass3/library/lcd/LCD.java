/*
 * Drives a native display object through a handle made in the constructor. It covers power switch,
 * automatic backlight, luminance, display mode, status query, frame transfer and OLED calibration.
 * Every method is synchronized and checks the handle first, so once lcdDestroy has zeroed it each
 * call returns ResultCode.LCD_NOT_CREATED, nothing or null. Most calls return the native int
 * result, while getLCDInfo takes a callback. syncDeviceParaOledCalibration turns its callback into
 * a blocking read limited to 200 ms.
 */
package com.selvovel.glass3.library.lcd;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LCD {
    static {
        System.loadLibrary("lcd");
    }

    /**
     * 0 means not created or already destroyed, and every method checks it before passing it to
     * native code.
     */
    private long nativeHandle;
    private static boolean fpsDebug = false;
    private int frameCount = 0;
    private long lastFrameTime = 0;
    /**
     * Last calibration that syncDeviceParaOledCalibration received. It is returned when a later
     * read gets a nonzero native result or is interrupted.
     */
    private OledInfo oledInfo;


    public LCD() {
        nativeHandle = nativeCreate();
    }

    public synchronized void lcdDestroy() {
        if (nativeHandle != 0) {
            // Turns the display off while the handle is still nonzero. After the next two lines,
            // setSwitch would return LCD_NOT_CREATED instead.
            setSwitch(false);
            nativeLCDDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    public synchronized int setSwitch(boolean on) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeLCDSetSwitch(nativeHandle, on);
    }

    public synchronized int setBackLightAuto(boolean auto) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeLCDBackLightAuto(nativeHandle, auto);
    }

    public synchronized int setLuminance(int luminance) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeLCDSetLuminance(nativeHandle, luminance);
    }

    public synchronized int setDisplayMode(int mode) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeLCDSetDisplayMode(nativeHandle, mode);
    }

    public synchronized void getLCDInfo(SyncLCDInfoListener callback) {
        if (nativeHandle == 0) {
            return;
        }
        nativeLCDGetInfo(nativeHandle, callback);
    }

    public synchronized int transferScreen(ByteBuffer buffer) {
        // Shorthand that passes the 640x400 format constant with a matching width of 640 and
        // height of 400.
        return transferScreen(DisplayStreamFormat.DISPLAY_STREAM_FORMAT_640X400, 640, 400, buffer);
    }

    public synchronized int transferScreen(int format, int width, int height, ByteBuffer buffer) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        if (buffer == null) {
            return ResultCode.LCD_ERROR_TRASFER_DATA;
        }
        // Counts frames and restarts the count once at least 1000 ms have passed since
        // lastFrameTime. Because lastFrameTime starts at 0, the very first frame already restarts
        // it.
        if (fpsDebug) {
            frameCount++;
            long spendTime = System.currentTimeMillis();
            if (spendTime - lastFrameTime >= 1000) {
                frameCount = 0;
                lastFrameTime = spendTime;
            }
        }
        return nativeLCDTransferStream(nativeHandle, buffer, format, width, height);
    }


    public synchronized int setOledCalibration(int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeSetOledCalibration(nativeHandle, gamma, chroma, hue, contrast, oledGammaTbl);
    }


    public synchronized int setDeviceParaOledCalibration(int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl) {
        if (nativeHandle == 0) {
            return ResultCode.LCD_NOT_CREATED;
        }
        return nativeSetDeviceParaOledCalibration(nativeHandle, gamma, chroma, hue, contrast, oledGammaTbl);
    }


    public synchronized OledInfo syncDeviceParaOledCalibration() {
        if (nativeHandle == 0) {
            return null;
        }
        // A one-slot queue hands the value from the callback to this thread, whether the callback
        // runs during the native call or after it.
        final ArrayBlockingQueue<OledInfo> queue = new ArrayBlockingQueue<>(1);
        ISyncOledCalibrationCallback callback = new ISyncOledCalibrationCallback() {
            @Override
            public void onOledCalibrationCallback(int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl) {
                oledInfo = new OledInfo(gamma, chroma, hue, contrast, oledGammaTbl);
                // Clearing before offering keeps only the newest value if the callback fires more
                // than once.
                queue.clear();
                queue.offer(oledInfo);
            }
        };
        int ret = nativeSyncDeviceParaOledCalibration(nativeHandle, callback);
        // The wait of up to 200 ms holds the LCD monitor, so other LCD calls block meanwhile. A
        // timeout returns null even when an older oledInfo exists.
        if (ret == 0) {
            try {
                return queue.poll(200,TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.e(e.getMessage());
            }
        }
        // Reached on a nonzero native result or on interruption. It returns the value from an
        // earlier callback, or null if none has arrived.
        return oledInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LCD lcd = (LCD) o;

        if (nativeHandle != lcd.nativeHandle) return false;
        if (frameCount != lcd.frameCount) return false;
        return lastFrameTime == lcd.lastFrameTime;

    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its two halves, as Long.hashCode does. It then
        // combines them with 31 over the same three fields that equals compares.
        int result = (int) (nativeHandle ^ (nativeHandle >>> 32));
        result = 31 * result + frameCount;
        result = 31 * result + (int) (lastFrameTime ^ (lastFrameTime >>> 32));
        return result;
    }

    private final static native long nativeCreate();

    private final static native void nativeLCDDestroy(long nativeHandle);

    private final static native int nativeLCDSetSwitch(long nativeHandle, boolean on);

    private final static native int nativeLCDBackLightAuto(long nativeHandle, boolean auto);

    private final static native int nativeLCDSetLuminance(long nativeHandle, int luminance);

    private final static native int nativeLCDSetDisplayMode(long nativeHandle, int mode);

    private final static native void nativeLCDGetInfo(long nativeHandle, SyncLCDInfoListener callback);

    private final static native int nativeLCDTransferStream(long nativeHandle, ByteBuffer buffer, int format, int width, int height);

    private final static native int nativeSetOledCalibration(long nativeHandle, int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl);

    private final static native int nativeSetDeviceParaOledCalibration(long nativeHandle, int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl);

    private final static native int nativeSyncDeviceParaOledCalibration(long nativeHandle, ISyncOledCalibrationCallback callback);
}
