/*
 * Auto-focus result from the camera service as one boolean, the binder counterpart of
 * IAutoFocusMoveCallback. A receiver extends Stub, and asInterface returns that receiver from its
 * binder.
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
public interface IUVCServicesAutoFocusCallback extends IInterface {
    void onAutoFocus(boolean success) throws RemoteException;

    abstract class Stub extends Binder implements IUVCServicesAutoFocusCallback {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCServicesAutoFocusCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCServicesAutoFocusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUVCServicesAutoFocusCallback ? (IUVCServicesAutoFocusCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so asBinder returns this and asInterface(asBinder())
            // yields the same object.
            return this;
        }
    }
}
