/*
 * Controls a glasses display through a binder service. open takes a UsbDevice and returns an int
 * key that every other call uses to pick the device; release frees one key and releaseAll frees
 * every key. Luminance, switch, automatic backlight and OLED calibration setters return int
 * results, and getters return the display mode, LCDInfo or OledInfo. startCaptureScreen reports
 * progress through an ICaptureScreenCallbackAIDL, and stopCaptureScreen ends capture for that key.
 */
package com.selvovel.glass3.core.lcd;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.selvovel.glass3.library.lcd.LCDInfo;
import com.selvovel.glass3.library.lcd.OledInfo;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface ILCDServiceAIDL extends IInterface {
    int open(UsbDevice usbDevice) throws RemoteException;

    void release(int deviceKey) throws RemoteException;

    void releaseAll() throws RemoteException;

    int setLuminance(int deviceKey, int luminance) throws RemoteException;

    int setSwitch(int deviceKey, boolean switchStatus) throws RemoteException;

    int setBackLightAuto(int deviceKey, boolean switchStatus) throws RemoteException;

    int getCurrentDisplayMode(int deviceKey) throws RemoteException;

    LCDInfo getLCDInfo(int deviceKey) throws RemoteException;

    void startCaptureScreen(int deviceKey, int displayMode, ICaptureScreenCallbackAIDL captureCallback) throws RemoteException;

    void stopCaptureScreen(int deviceKey) throws RemoteException;

    /**
     * Calibrates the rectangle x, y, width, height with the given factor bytes; the DeviceParaOled
     * variant is the one read back through getDeviceParaOledCalibration.
     */
    int setOledCalibration(int deviceKey, int x, int y, int width, int height, byte[] factors) throws RemoteException;

    int setDeviceParaOledCalibration(int deviceKey, int x, int y, int width, int height, byte[] factors) throws RemoteException;

    OledInfo getDeviceParaOledCalibration(int deviceKey) throws RemoteException;

    abstract class Stub extends Binder implements ILCDServiceAIDL {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.lcd.ILCDServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILCDServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILCDServiceAIDL ? (ILCDServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
