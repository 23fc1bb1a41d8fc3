/*
 * Binder interface with two callbacks: onDeviceConnected carries a long and onDeviceConnectedEorr
 * carries an int. Stub reads incoming transactions and calls those methods on an implementation.
 * Proxy writes the same calls into Parcels and sends them to a remote binder. Both sides must
 * agree on the descriptor string and on transaction codes 1 and 2, or calls reach the wrong method
 * or fail the token check.
 */
package com.selvovel.glass3.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceConnectListener extends IInterface {
    abstract class Stub extends Binder implements IDeviceConnectListener {
        private static final String DESCRIPTOR = "com.selvovel.glass3.platform.IDeviceConnectListener";
        static final int TRANSACTION_onDeviceConnected = 1;
        static final int TRANSACTION_onDeviceConnectedEorr = 2;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object in the
            // same process. asInterface then hands callers the implementation directly, with no
            // Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceConnectListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A null binder gives null. A binder from another process has no local interface,
                // so it is wrapped in a Proxy that marshals each call.
                return (iInterface != null && iInterface instanceof IDeviceConnectListener) ? (IDeviceConnectListener) iInterface : new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDeviceConnected:
                    // enforceInterface compares the token Proxy wrote with writeInterfaceToken and
                    // throws SecurityException if they differ. The argument is read only after
                    // that check, in the order Proxy wrote it.
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    onDeviceConnected(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDeviceConnectedEorr:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg1 = data.readInt();
                    onDeviceConnectedEorr(_arg1);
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

        private static class Proxy implements IDeviceConnectListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDeviceConnected(long deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    // Flags 0 make this a blocking two-way call. readException rethrows any
                    // exception the remote side wrote into the reply, and the finally block
                    // recycles both Parcels even when transact throws.
                    this.remote.transact(TRANSACTION_onDeviceConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceConnectedEorr(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    this.remote.transact(TRANSACTION_onDeviceConnectedEorr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    void onDeviceConnected(long deviceId) throws RemoteException;

    void onDeviceConnectedEorr(int code) throws RemoteException;
}
