/*
 * Recording status from the camera service: prepared, stopped, paused, resumed, and an error code,
 * with the same five events as RecordStatusListener. A receiver extends Stub, whose constructor
 * attaches it under DESCRIPTOR.
 */
package com.selvovel.glass3.core.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface IUVCServiceRecordCallback extends IInterface {
    void onRecordPrepared() throws RemoteException;

    void onRecordStopped() throws RemoteException;

    void onRecordError(int errCode) throws RemoteException;

    void onRecordPaused() throws RemoteException;

    void onRecordResume() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceRecordCallback {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCServiceRecordCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCServiceRecordCallback asInterface(IBinder binder) {
            // Returns early on a null binder, since queryLocalInterface cannot be called on null.
            if (binder == null) {
                return null;
            }
            // Looks up the object attached under DESCRIPTOR; the instanceof check returns null for
            // any other type instead of throwing ClassCastException.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUVCServiceRecordCallback ? (IUVCServiceRecordCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
