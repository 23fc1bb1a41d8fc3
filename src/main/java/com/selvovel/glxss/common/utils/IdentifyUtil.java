/*
 * Packs a device key and a source into one int.
 */
package com.selvovel.glxss.common.utils;

public class IdentifyUtil {
    private IdentifyUtil() {
    }

    /**
     * One id for a (device, source) pair: the device key in the high bits, the source in the low byte.
     */
    public static int createIdentifyHashCode(int deviceKey, int source) {
        // deviceKey 3 and source 0x105 give 768 ^ 5 = 773; the key's top 8 bits are lost.
        return (deviceKey << 8) ^ (source & 0xff);
    }
}
