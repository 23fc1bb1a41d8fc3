/*
 * Derives the usbfs root directory from a control block's device name by dropping the leading
 * empty part and the bus and device parts.
 */
package com.selvovel.glass3.library.usb;

/**
 * USB helpers.
 */
public class USBUtils {
    private USBUtils() {
    }

    /**
     * The usbfs root of a device: its name without the last two parts (/dev/bus/usb).
     */
    public static String getUSBFSName(USBMonitor.UsbControlBlock block) {
        String name = block.getDeviceName();
        String[] parts = name == null ? new String[0] : name.split("/");
        // Names with two parts or fewer fall back to the standard root.
        if (parts.length <= 2) {
            return "/dev/bus/usb";
        }
        StringBuilder sb = new StringBuilder();
        // For /dev/bus/usb/001/002, the parts at indexes 1 to 3 rebuild /dev/bus/usb.
        for (int i = 1; i < parts.length - 2; i++) {
            sb.append('/').append(parts[i]);
        }
        return sb.toString();
    }
}
