// Stand-in for the USB AR glasses themselves (hardware that can't be had). The host or a test
// plugs a UsbDevice in (it must also be known to the UsbManager), and gives the glasses' camera
// its frames; the SDK reaches the camera through its USB monitor and UVC camera path.
package com.selvovel.support.uvc;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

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
}
