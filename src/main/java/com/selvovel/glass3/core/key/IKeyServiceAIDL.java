/*
 * Declares the Binder contract a client uses to open a USB key device, release one or all devices,
 * and attach or detach IKeyEventListener callbacks per device key. asInterface turns a service
 * IBinder into either the local Stub or a proxy. Each proxy method writes the interface token and
 * its arguments into a Parcel, transacts with a fixed code, then reads back an exception marker
 * and any result. Stub.onTransact mirrors each method by reading the arguments in the same order,
 * calling the abstract implementation and writing the reply. Listeners cross as strong binders, so
 * the service receives a proxy that calls back into the client's process.
 */
package com.selvovel.glass3.core.key;

public interface IKeyServiceAIDL extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IKeyServiceAIDL {

        private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.core.key.IKeyServiceAIDL";

        /**
         * Codes 1 to 5 identify each method on the wire, and the proxy and onTransact must use
         * identical values and argument orders.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_release = 2;
        static final int TRANSACTION_releaseAll = 3;
        static final int TRANSACTION_registerKeyEventLister = 4;
        static final int TRANSACTION_unregisterKeyEventListener = 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, and a binder from this process returns the Stub itself, so
         * calls then run directly on the implementation.
         */
        public static IKeyServiceAIDL asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IKeyServiceAIDL))) {
                return ((IKeyServiceAIDL) iin);
            }
            return new KeyServiceAidlProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is answered with the descriptor so the remote side can ask
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    android.hardware.usb.UsbDevice _arg0;
                    // A leading int marks whether a device follows: nonzero means a parcelled
                    // UsbDevice comes next, zero means null was sent, matching the proxy's 1 or 0.
                    if ((0 != data.readInt())) {
                        _arg0 = android.hardware.usb.UsbDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = this.open(_arg0);
                    reply.writeNoException();
                    // The result is written after writeNoException, which is the order the proxy's
                    // readException and then readInt expect.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.release(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.releaseAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerKeyEventLister: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    IKeyEventListener _arg1;
                    // The listener arrives as a strong binder and is wrapped by
                    // IKeyEventListener.Stub.asInterface, so a null binder becomes a null listener
                    // and a remote one becomes a proxy.
                    _arg1 = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerKeyEventLister(_arg0, _arg1);
                    reply.writeNoException();
                    // Booleans travel as ints, true as 1 and false as 0, and the proxy reads any
                    // nonzero value as true.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_unregisterKeyEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    IKeyEventListener _arg1;
                    _arg1 = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterKeyEventListener(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class KeyServiceAidlProxy implements IKeyServiceAIDL {

            private android.os.IBinder binder;

            KeyServiceAidlProxy(android.os.IBinder obj) {
                this.binder = obj;
            }

            @Override
            public android.os.IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int open(android.hardware.usb.UsbDevice device) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the device's parcel form, or only 0 for null, so
                    // onTransact can rebuild null without reading a device.
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 blocks the calling thread until the service replies.
                    binder.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void release(int deviceKey) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceKey);
                    binder.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAll() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(Stub.TRANSACTION_releaseAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerKeyEventLister(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceKey);
                    // The listener's binder is sent rather than the object, which lets the service
                    // call onKeyChanged back across processes; a null listener goes as a null
                    // binder.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    binder.transact(Stub.TRANSACTION_registerKeyEventLister, _data, _reply, 0);
                    _reply.readException();
                    // For example, a reply int of 1 gives true and 0 gives false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterKeyEventListener(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceKey);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    binder.transact(Stub.TRANSACTION_unregisterKeyEventListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * KeyService returns the device key on success and 0 when no Key could be obtained or an
     * exception was caught.
     */
    int open(android.hardware.usb.UsbDevice device) throws android.os.RemoteException;

    void release(int deviceKey) throws android.os.RemoteException;

    void releaseAll() throws android.os.RemoteException;

    /**
     * In KeyService the result is false for a null listener or a destroyed service, and otherwise
     * whatever RemoteCallbackList.register returns.
     */
    boolean registerKeyEventLister(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException;

    boolean unregisterKeyEventListener(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException;
}
