/*
 * Status callbacks of the camera service as a binder interface: opened, closed, connected,
 * disconnected, and an int error code. A receiver extends Stub, whose constructor registers it
 * under DESCRIPTOR so that asInterface can find it again.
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
public interface IUVCServiceCallback extends IInterface {
    void onOpened() throws RemoteException;

    void onClosed() throws RemoteException;

    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onError(int errCode) throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceCallback {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Gives null for a binder with no local interface, such as one from another process.
            // It also gives null for a binder whose local object is of another type.
            return local instanceof IUVCServiceCallback ? (IUVCServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
