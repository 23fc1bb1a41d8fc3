// Stand-in for the USB AR glasses themselves (hardware that can't be had). The host or a test
// plugs a UsbDevice in (it must also be known to the UsbManager), gives the glasses' camera its
// frames (reached through the SDK's USB monitor and UVC camera path), and presses keys or moves
// the sensors: the SDK's key and sensor libraries (Key, Sensor) hand their listeners to the
// glasses where their native code would (keyChip/sensorChip), and get the events back; the
// display library (LCD) switches the glasses' screen and its mode (displayChip).
package com.selvovel.support.uvc;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.selvovel.glass3.library.key.KeyInfo;
import com.selvovel.glass3.library.key.SyncKeyListener;
import com.selvovel.glass3.library.sensor.SensorInfo;
import com.selvovel.glass3.library.sensor.SyncSensorListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlassesDevice {
    private static final Set<String> ATTACHED = new CopyOnWriteArraySet<>();

    private GlassesDevice() {
    }

    /** Plugs the glasses in: marks them attached and sends the system's attach broadcast. */
    public static void plugIn(Context context, UsbDevice device) {
        ATTACHED.add(device.getDeviceName());
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device).setPackage(context.getPackageName()));
    }

    /** Unplugs the glasses: they stop answering and the system's detach broadcast is sent. */
    public static void unplug(Context context, UsbDevice device) {
        ATTACHED.remove(device.getDeviceName());
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device).setPackage(context.getPackageName()));
    }

    public static boolean isAttached(UsbDevice device) {
        return device != null && ATTACHED.contains(device.getDeviceName());
    }

    /** The glasses' camera takes a frame; true if an open, previewing camera received it. */
    public static boolean pushFrame(UsbDevice device, byte[] frame) {
        return isAttached(device) && UVCCamera.deliver(device, frame);
    }

    private static final Set<SyncKeyListener> KEY_LISTENERS = new CopyOnWriteArraySet<>();
    private static final Set<SyncSensorListener> SENSOR_LISTENERS = new CopyOnWriteArraySet<>();

    /** The key chip: a Key of the SDK starts (listener) or stops (null after old) listening. */
    public static void keyChip(SyncKeyListener old, SyncKeyListener listener) {
        if (old != null) {
            KEY_LISTENERS.remove(old);
        }
        if (listener != null) {
            KEY_LISTENERS.add(listener);
        }
    }

    /** The sensor chip: a Sensor of the SDK starts (listener) or stops (null after old) listening. */
    public static void sensorChip(SyncSensorListener old, SyncSensorListener listener) {
        if (old != null) {
            SENSOR_LISTENERS.remove(old);
        }
        if (listener != null) {
            SENSOR_LISTENERS.add(listener);
        }
    }

    /** A key of the glasses changes (number, status); false when nothing listens. */
    public static boolean pressKey(int number, int status) {
        for (SyncKeyListener listener : KEY_LISTENERS) {
            listener.onKeyChanged(new KeyInfo(number, status));
        }
        return !KEY_LISTENERS.isEmpty();
    }

    /** The glasses' sensors report a sample; false when nothing listens. */
    public static boolean sensorSample(SensorInfo info) {
        for (SyncSensorListener listener : SENSOR_LISTENERS) {
            listener.onSensorChanged(info);
        }
        return !SENSOR_LISTENERS.isEmpty();
    }

    private static volatile boolean displayOn;
    private static volatile int displayMode = -1;

    /** The display chip: the SDK's display library switches the screen (on/off) and its mode. */
    public static void displayChip(Boolean on, Integer mode) {
        if (on != null) {
            displayOn = on;
        }
        if (mode != null) {
            displayMode = mode;
        }
    }

    public static boolean isDisplayOn() {
        return displayOn;
    }

    /** 0 mirror of the phone's screen, 1 own content; -1 never set. */
    public static int getDisplayMode() {
        return displayMode;
    }
}
