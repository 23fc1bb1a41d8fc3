/*
 * Frame notices of the camera service. onFrameCreated passes a shared memory descriptor with its
 * buffer length. onFrameAvailable carries no data, so a receiver reads frames from memory it was
 * given earlier. Stub is the base a receiver extends.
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
public interface IUVCServiceOnFrameAvailable extends IInterface {
    void onFrameCreated(SharedMemoryDescriptor desc, int bufferLength) throws RemoteException;

    void onFrameAvailable() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceOnFrameAvailable {
        /**
         * The same string goes to attachInterface and to queryLocalInterface, so asInterface finds
         * an object only under the name it was attached with.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.core.camera.IUVCServiceOnFrameAvailable";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCServiceOnFrameAvailable asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUVCServiceOnFrameAvailable ? (IUVCServiceOnFrameAvailable) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
