/*
 * Reports the stages of screen capture for one service id and display mode: prepare, started and
 * stopped (both with a display id), and error (with a code). ILCDServiceAIDL.startCaptureScreen
 * takes this callback. Stub registers the object under its descriptor; asInterface gives null for
 * a null binder or one without that interface.
 */
package com.selvovel.glass3.core.lcd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface ICaptureScreenCallbackAIDL extends IInterface {
    void onPrepare(int serviceId, int displayMode) throws RemoteException;

    void onStarted(int serviceId, int displayMode, int displayId) throws RemoteException;

    void onStopped(int serviceId, int displayMode, int displayId) throws RemoteException;

    /**
     * Passes an error code in the place where the other stages pass a display id.
     */
    void onError(int serviceId, int displayMode, int code) throws RemoteException;

    abstract class Stub extends Binder implements ICaptureScreenCallbackAIDL {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.lcd.ICaptureScreenCallbackAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICaptureScreenCallbackAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICaptureScreenCallbackAIDL ? (ICaptureScreenCallbackAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
