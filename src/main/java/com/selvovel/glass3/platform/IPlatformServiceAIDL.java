/*
 * Binder interface for a platform service that receives UsbDevice objects through onConnect,
 * onDisconnect and onCancel, answers queries keyed by an int device id, and accepts a listener for
 * firmware updates. Proxy turns each call into a Parcel transaction on a remote binder, and
 * Stub.onTransact reads the Parcel back in the same order and calls the implementation. The two
 * sides must therefore agree on the descriptor, the eleven transaction codes and the field order
 * of every message. A nullable Parcelable travels as an int flag, 1 for present and 0 for null,
 * followed by its fields, and a boolean travels as int 1 or 0.
 */
package com.selvovel.glass3.platform;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.proxy.SNInfo;

public interface IPlatformServiceAIDL extends IInterface {
    abstract class Stub extends Binder implements IPlatformServiceAIDL {
        private static final String DESCRIPTOR = "com.selvovel.glass3.platform.IPlatformServiceAIDL";
        /**
         * Codes start at 1, Binder's first user transaction code, and each must equal the code the
         * other process uses for that method. Renumbering one side alone sends calls to the wrong
         * method.
         */
        static final int TRANSACTION_onConnect = 1;
        static final int TRANSACTION_onDisconnect = 2;
        static final int TRANSACTION_onCancel = 3;
        static final int TRANSACTION_getConnectStatus = 4;
        static final int TRANSACTION_setSystemReset = 5;
        static final int TRANSACTION_getFirmwareInfo = 6;
        static final int TRANSACTION_getSNInfo = 7;
        static final int TRANSACTION_getDeviceInfo = 8;
        static final int TRANSACTION_setIndicatorLight = 9;
        static final int TRANSACTION_updateFirmWare = 10;
        static final int TRANSACTION_release = 11;

        public Stub() {
            // Registering under the descriptor lets asInterface return this object itself to
            // callers in the same process, so they skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPlatformServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A null binder gives null. A local object that implements this interface is
                // returned as is, and anything else is wrapped in a Proxy.
                return (iInterface != null && iInterface instanceof IPlatformServiceAIDL) ? (IPlatformServiceAIDL) iInterface : new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared above the switch so the three UsbDevice cases can share these locals.
            UsbDevice _arg0;
            IDeviceConnectListener _arg1;
            switch (code) {
                // INTERFACE_TRANSACTION is Binder's descriptor query and needs no token check.
                // Every other case first calls enforceInterface, which throws SecurityException
                // when the caller's token differs from DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnect:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag written by Proxy. 0 means the caller passed a null
                    // UsbDevice, and any other value means the device's fields follow and are
                    // rebuilt by UsbDevice.CREATOR. The listener binder must be read after the
                    // device, matching the write order.
                    if (0 != data.readInt()) {
                        _arg0 = UsbDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // A null binder becomes a null listener. A binder from another process becomes
                    // an IDeviceConnectListener proxy, so callbacks on it are remote calls.
                    _arg1 = IDeviceConnectListener.Stub.asInterface(data.readStrongBinder());
                    onConnect(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDisconnect:
                    data.enforceInterface(DESCRIPTOR);
                    // Decodes the device the same way as onConnect, but no listener follows. The
                    // onCancel case below is the same.
                    if (0 != data.readInt()) {
                        _arg0 = UsbDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onDisconnect(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        _arg0 = UsbDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onCancel(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getConnectStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg2 = data.readInt();
                    int _result = getConnectStatus(_arg2);
                    // writeNoException must come before the result, because Proxy calls
                    // readException before readInt. Swapping them makes the caller misread the
                    // reply.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_setSystemReset:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg3 = data.readInt();
                    boolean _result1 = setSystemReset(_arg3);
                    reply.writeNoException();
                    // The boolean is sent as int 1 or 0, and Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                case TRANSACTION_getFirmwareInfo:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg4 = data.readInt();
                    FirmwareInfo _result2 = getFirmwareInfo(_arg4);
                    reply.writeNoException();
                    // A null result is sent as a single 0. Otherwise 1 is written, then the object
                    // with flag 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking it as a
                    // return value. SNInfo and DeviceInfo below follow the same pattern.
                    if (_result2 != null) {
                        reply.writeInt(1);
                        _result2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getSNInfo:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg5 = data.readInt();
                    SNInfo _result3 = getSNInfo(_arg5);
                    reply.writeNoException();
                    if (_result3 != null) {
                        reply.writeInt(1);
                        _result3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg6 = data.readInt();
                    DeviceInfo _result4 = this.getDeviceInfo(_arg6);
                    reply.writeNoException();
                    if (_result4 != null) {
                        reply.writeInt(1);
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setIndicatorLight:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg7 = data.readInt();
                    // The device id is read before the light status, in the order Proxy writes
                    // them.
                    int _arg8 = data.readInt();
                    boolean _result5 = this.setIndicatorLight(_arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                case TRANSACTION_updateFirmWare:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg9 = data.readInt();
                    // The listener arrives as a binder and is wrapped by
                    // IUpdateFirmWareListener.Stub.asInterface. The reply carries no value, only
                    // the exception status.
                    IUpdateFirmWareListener _arg10 = IUpdateFirmWareListener.Stub.asInterface(data.readStrongBinder());
                    updateFirmWare(_arg9, _arg10);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg11 = data.readInt();
                    release(_arg11);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side used when the service lives in another process. Each method obtains two
         * Parcels and writes the interface token, then its arguments in declaration order. It then
         * makes a blocking transact with flags 0, rethrows any remote exception through
         * readException, and recycles both Parcels in finally even if transact throws.
         */
        private static class Proxy implements IPlatformServiceAIDL {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConnect(UsbDevice usbDevice, IDeviceConnectListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        // Flag 0 marks the device as an argument, not a return value. The 1
                        // written before it tells Stub to rebuild the device with
                        // UsbDevice.CREATOR.
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null listener is sent as a null binder, which Stub turns back into a null
                    // listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_onConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisconnect(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_onDisconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancel(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_onCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnectStatus(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_getConnectStatus, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, mirroring Stub writing
                    // writeNoException before the int.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSystemReset(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_setSystemReset, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is true, matching Stub's 1 or 0 encoding.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public FirmwareInfo getFirmwareInfo(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                FirmwareInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_getFirmwareInfo, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when Stub wrote 0, so callers must handle a null FirmwareInfo.
                    // The same holds for getSNInfo and getDeviceInfo below.
                    if (0 != _reply.readInt()) {
                        _result = FirmwareInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SNInfo getSNInfo(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                SNInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_getSNInfo, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = SNInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DeviceInfo getDeviceInfo(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DeviceInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = DeviceInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setIndicatorLight(int deviceId, int lightStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    // The device id goes first and the light status second, matching the order
                    // Stub reads them.
                    _data.writeInt(lightStatus);
                    this.remote.transact(TRANSACTION_setIndicatorLight, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateFirmWare(int deviceId, IUpdateFirmWareListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    // Passing the listener's binder lets the service call back into this process,
                    // where Stub wraps it as an IUpdateFirmWareListener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_updateFirmWare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release(int deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deviceId);
                    this.remote.transact(TRANSACTION_release, _data, _reply, 0);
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

    /**
     * Implemented by a Stub subclass in the service process. Through Proxy, any of these methods
     * can throw RemoteException, for example when the remote process has died.
     */
    void onConnect(UsbDevice usbDevice, IDeviceConnectListener listener) throws RemoteException;

    void onDisconnect(UsbDevice usbDevice) throws RemoteException;

    void onCancel(UsbDevice usbDevice) throws RemoteException;

    int getConnectStatus(int deviceId) throws RemoteException;

    boolean setSystemReset(int deviceId) throws RemoteException;

    FirmwareInfo getFirmwareInfo(int deviceId) throws RemoteException;

    SNInfo getSNInfo(int deviceId) throws RemoteException;

    DeviceInfo getDeviceInfo(int deviceId) throws RemoteException;

    boolean setIndicatorLight(int deviceId, int lightStatus) throws RemoteException;

    void updateFirmWare(int deviceId, IUpdateFirmWareListener listener) throws RemoteException;

    void release(int deviceId) throws RemoteException;

}
