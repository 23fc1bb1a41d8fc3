/*
 * Defines a binder callback with two outcomes, success or an integer error code, and the plumbing
 * that carries it across processes. A caller holding an IBinder goes through Stub.asInterface,
 * which returns the local object when the binder lives in the same process and otherwise wraps it
 * in Proxy. Proxy writes the interface token and the arguments into a Parcel and transacts with a
 * numeric code. On the receiving side, Stub.onTransact checks the token, reads the arguments in
 * the same order and calls the implementation.
 */
package com.selvovel.glass3.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateFirmWareListener extends IInterface {
    void onSuccess() throws RemoteException;
    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateFirmWareListener {
        private static final String DESCRIPTOR = "com.selvovel.glass3.platform.IUpdateFirmWareListener";
        /**
         * Transaction codes shared by Proxy and onTransact; both sides must use the same number
         * for each method, or calls are dispatched to the wrong one.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the Proxy for in-process callers.
            this.attachInterface(this, "com.selvovel.glass3.platform.IUpdateFirmWareListener");
        }

        public static IUpdateFirmWareListener asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IUpdateFirmWareListener) ? (IUpdateFirmWareListener)iin : new IUpdateFirmWareListener.Stub.Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    // Writes the no-exception header that Proxy's readException expects at the
                    // start of the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IUpdateFirmWareListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so both pooled parcels are returned even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The token goes first and the int second, the same order in which onTransact
                    // checks the token and reads errorCode.
                    data.writeInt(errorCode);
                    this.remote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
