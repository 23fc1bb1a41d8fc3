/*
 * Sensor access over binder. open takes a UsbDevice and returns an int service id that every other
 * call uses; release frees one id and releaseAll frees every id. registerSensorLister ties an
 * ISensorEventListener to a sensor type, and unregisterSensorListener removes it; both return a
 * boolean. getSensorSwitch and setSensorSwitch read and set an int. A receiver extends Stub.
 */
package com.selvovel.glass3.core.sensor;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface ISensorServiceAIDL extends IInterface {
    int open(UsbDevice usbDevice) throws RemoteException;

    void release(int serviceId) throws RemoteException;

    void releaseAll() throws RemoteException;

    boolean registerSensorLister(int serviceId, int sensorType, ISensorEventListener sensorEventListener) throws RemoteException;

    boolean unregisterSensorListener(int serviceId, ISensorEventListener sensorEventListener) throws RemoteException;

    int getSensorSwitch(int serviceId) throws RemoteException;

    int setSensorSwitch(int serviceId, int sensorType) throws RemoteException;

    abstract class Stub extends Binder implements ISensorServiceAIDL {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.sensor.ISensorServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder or for one without this interface attached.
         */
        public static ISensorServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISensorServiceAIDL ? (ISensorServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
