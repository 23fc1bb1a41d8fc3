/*
 * Picture delivery of the camera service. onFrameCreated gives the shared memory descriptor, its
 * buffer length, and the picture's width and height. onFrameAvailable takes no arguments, so size
 * and memory come only from onFrameCreated. A receiver extends Stub.
 */
package com.selvovel.glass3.core.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.selvovel.glxss.common.memory.SharedMemoryDescriptor;

/**
 * Binder interface of the glasses SDK (written from its callers as a Java interface). Stub is the
 * service-side base; asInterface hands back the local object, as all parts run in one process.
 */
public interface IUVCServicePictureCallback extends IInterface {
    void onFrameCreated(SharedMemoryDescriptor desc, int bufferLength, int width, int height) throws RemoteException;

    void onFrameAvailable() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServicePictureCallback {
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCServicePictureCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR; without this step queryLocalInterface would
            // find nothing and asInterface would return null.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCServicePictureCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUVCServicePictureCallback ? (IUVCServicePictureCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
