/*
 * Reads usb-device entries from an XML resource into filters and tests a UsbDevice against one,
 * with -1 standing for an id that matches any device. getDeviceFilters walks the parse events once
 * and builds one filter per usb-device start tag, in document order.
 */
package com.selvovel.glass3.library.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A <usb-device vendor-id="" product-id=""/> entry of an XML filter resource; a missing id
 * matches any.
 */
public class DeviceFilter {
    public final int vendorId;
    public final int productId;

    public DeviceFilter(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public boolean matches(UsbDevice device) {
        // Both ids must pass; for example, a filter of (4660, -1) accepts any product from vendor
        // 4660 and rejects every other vendor.
        return (vendorId == -1 || vendorId == device.getVendorId())
                && (productId == -1 || productId == device.getProductId());
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int xmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    // A missing attribute reads as -1, so that entry matches any vendor or any
                    // product.
                    filters.add(new DeviceFilter(parser.getAttributeIntValue(null, "vendor-id", -1),
                            parser.getAttributeIntValue(null, "product-id", -1)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad device filter", e);
        }
        return filters;
    }
}
