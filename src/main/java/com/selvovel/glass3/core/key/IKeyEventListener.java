/*
 * Defines a one-method Binder callback that carries a key change, as two ints (status and number),
 * across process boundaries. A holder of an IBinder passes it to Stub.asInterface, which returns
 * the local object when the binder lives in this process and otherwise wraps it in a proxy that
 * packs the call into a Parcel. On the receiving side, onTransact reads the same two ints in the
 * same order and calls the concrete onKeyChanged.
 */
package com.selvovel.glass3.core.key;

public interface IKeyEventListener extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IKeyEventListener {

        private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.core.key.IKeyEventListener";

        /**
         * The proxy and onTransact must agree on this code, so changing it breaks callers in other
         * processes.
         */
        static final int TRANSACTION_onKeyChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, and a same-process binder is cast directly, so those calls
         * skip Parcel marshalling.
         */
        public static IKeyEventListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IKeyEventListener))) {
                return ((IKeyEventListener) iin);
            }
            return new KeyEventListenerProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onKeyChanged: {
                    // enforceInterface throws SecurityException when the Parcel's leading token,
                    // which the proxy writes first, does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The ints are read in the order the proxy writes them, status then number;
                    // reordering either side would swap the values.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onKeyChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class KeyEventListenerProxy implements IKeyEventListener {

            private android.os.IBinder binder;

            KeyEventListenerProxy(android.os.IBinder obj) {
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
            public void onKeyChanged(int status, int number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(number);
                    // Flags 0 makes this a blocking two-way call, so the caller waits for the
                    // remote onKeyChanged, and readException rethrows anything it reported.
                    binder.transact(Stub.TRANSACTION_onKeyChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onKeyChanged(int status, int number) throws android.os.RemoteException;

}
