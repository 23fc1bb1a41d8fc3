/*
 * Tracks USB devices that pass a list of DeviceFilters and turns system broadcasts into listener
 * calls. register installs one receiver for attach, detach and the package's own permission
 * action, then reports devices that are already plugged in as attached. requestPermission either
 * opens the device at once or asks the system, whose answer comes back to the same receiver and
 * re-enters requestPermission. Opened devices are wrapped in UsbControlBlock, which holds the
 * connection and the bus and device numbers parsed from the device name.
 */
package com.selvovel.glass3.library.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches USB devices that match the filters: attach, permission (connect or cancel), detach.
 */
public class USBMonitor {
    /**
     * Private action for the permission answer; the PendingIntent and the receiver's filter must
     * use this same string, or answers never reach the receiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.selvovel.glass3.USB_PERMISSION";

    private final Context context;
    private final UsbManager usbManager;
    private final OnDeviceConnectListener listener;
    /**
     * An empty list means every device matches; setDeviceFilter replaces its contents.
     */
    private final List<DeviceFilter> filters = new ArrayList<>();
    /**
     * Prevents registering the receiver twice and unregistering one that is not registered, which
     * makes unregisterReceiver throw.
     */
    private boolean registered;

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        // Using the application context ties the receiver to the process rather than to whatever
        // activity the caller passed.
        this.context = context.getApplicationContext();
        // Can be null when the system has no USB service; getDeviceList and hasPermission check
        // for that.
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    public void setDeviceFilter(List<DeviceFilter> deviceFilters) {
        // Passing null clears all filters, which then lets every device through.
        filters.clear();
        if (deviceFilters != null) {
            filters.addAll(deviceFilters);
        }
    }

    /**
     * Starts listening; devices already plugged in are reported as attached.
     */
    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // RECEIVER_NOT_EXPORTED exists from API 33; with it, only system broadcasts and this app's
        // own broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Devices plugged in before registration produce no attach broadcast, so they are reported
        // here, filtered the same way.
        for (UsbDevice device : getDeviceList()) {
            listener.onAttach(device);
        }
    }

    public synchronized void unregister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    public void destroy() {
        // Only unregisters the receiver; it does not close any UsbControlBlock already handed out.
        unregister();
    }

    /**
     * Plugged-in devices that pass the filters (all of them when there is no filter).
     */
    public List<UsbDevice> getDeviceList() {
        List<UsbDevice> result = new ArrayList<>();
        if (usbManager == null) {
            return result;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (matches(device)) {
                result.add(device);
            }
        }
        return result;
    }

    private boolean matches(UsbDevice device) {
        if (filters.isEmpty()) {
            return true;
        }
        // A single matching filter is enough, so filters are combined with OR, while each filter
        // combines its vendor and product checks with AND.
        for (DeviceFilter filter : filters) {
            if (filter.matches(device)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermission(UsbDevice device) {
        // Returns false for a null device or when there is no USB service, so callers need no null
        // checks of their own.
        return device != null && usbManager != null && usbManager.hasPermission(device);
    }

    public void requestPermission(UsbDevice device) {
        requestPermission(device, false);
    }

    /**
     * Connects at once when permission is held, else asks the system; the answer arrives as
     * onConnect or onCancel.
     */
    public void requestPermission(UsbDevice device, boolean ownWindow) {
        if (device == null) {
            return;
        }
        // When permission is already held, the device is opened now and the result is reported
        // synchronously on the caller's thread, with onCancel when opening fails.
        if (hasPermission(device)) {
            UsbControlBlock block = openDevice(device);
            if (block != null) {
                listener.onConnect(device, block, true);
            } else {
                listener.onCancel(device);
            }
            return;
        }
        // setPackage limits the broadcast to this app's own receivers.
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the
        // intent; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
        // device.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        usbManager.requestPermission(device, pending);
    }

    public UsbControlBlock openDevice(UsbDevice device) {
        // Checked again so that a direct call returns null instead of calling UsbManager without
        // permission.
        if (!hasPermission(device)) {
            return null;
        }
        UsbDeviceConnection connection = usbManager.openDevice(device);
        // The system can refuse the open; the null then reaches requestPermission, which reports
        // onCancel.
        if (connection == null) {
            return null;
        }
        return new UsbControlBlock(device, connection);
    }

    /**
     * A key per device: its name, vendor and product.
     */
    public static int getDeviceKey(UsbDevice device) {
        if (device == null) {
            return 0;
        }
        // Builds a string such as /dev/bus/usb/001/002#4660#22136 and takes its String hash, so a
        // device keeps the same key while its name and ids stay the same.
        return (device.getDeviceName() + "#" + device.getVendorId() + "#" + device.getProductId()).hashCode();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action this receiver hears carries the device in EXTRA_DEVICE; devices that
            // fail the filters are ignored for all three actions.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || !matches(device)) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Also checks hasPermission in case the extra is missing. A grant goes back
                // through requestPermission, which now opens the device and calls onConnect.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) || hasPermission(device)) {
                    requestPermission(device);
                } else {
                    listener.onCancel(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // A detach reports disconnect first, with a null control block because the monitor
                // keeps none, and then reports detach.
                listener.onDisconnect(device, null);
                listener.onDettach(device);
            }
        }
    };

    /**
     * An opened device: its connection and the bus/device numbers from its name
     * (/dev/bus/usb/BBB/DDD).
     */
    public static class UsbControlBlock implements Cloneable {
        private final UsbDevice device;
        private UsbDeviceConnection connection;
        private final int busNum;
        private final int devNum;

        UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
            this.device = device;
            this.connection = connection;
            // Names look like /dev/bus/usb/001/002; splitting on '/' gives ['', dev, bus, usb,
            // 001, 002], so the last two parts give bus 1 and device 2.
            String[] parts = device.getDeviceName() == null ? new String[0] : device.getDeviceName().split("/");
            // Names that are too short or not numeric give 0 instead of throwing.
            busNum = parts.length >= 2 ? parseInt(parts[parts.length - 2]) : 0;
            devNum = parts.length >= 1 ? parseInt(parts[parts.length - 1]) : 0;
        }

        private static int parseInt(String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public UsbDevice getDevice() {
            return device;
        }

        public String getDeviceName() {
            return device.getDeviceName();
        }

        public int getVenderId() {
            return device.getVendorId();
        }

        public int getProductId() {
            return device.getProductId();
        }

        public int getFileDescriptor() {
            // Returns -1 after close() has cleared the connection.
            return connection != null ? connection.getFileDescriptor() : -1;
        }

        public int getBusNum() {
            return busNum;
        }

        public int getDevNum() {
            return devNum;
        }

        /**
         * Clearing the field under the lock means a second close call does nothing.
         */
        public synchronized void close() {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }

        @Override
        public UsbControlBlock clone() throws CloneNotSupportedException {
            return (UsbControlBlock) super.clone();
        }
    }
}
