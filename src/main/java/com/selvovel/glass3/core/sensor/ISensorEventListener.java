/*
 * Sensor readings from the sensor service, each call carrying an int type and a SensorEvent.
 * ISensorServiceAIDL takes this object in registerSensorLister and unregisterSensorListener. A
 * receiver extends Stub, and asInterface returns it from its binder.
 */
package com.selvovel.glass3.core.sensor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface ISensorEventListener extends IInterface {
    void onSensorChanged(int type, SensorEvent event) throws RemoteException;

    abstract class Stub extends Binder implements ISensorEventListener {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.sensor.ISensorEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISensorEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Any local object not of this interface also gives null.
            return local instanceof ISensorEventListener ? (ISensorEventListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
