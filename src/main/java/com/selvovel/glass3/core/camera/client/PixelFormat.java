/*
 * Holds the integer pixel-format codes 5 to 8 for NV21, YV12, I420 and YUY2. FormatValue is a
 * runtime-retained marker for int parameters such as setFrameCallback's format. An instance only
 * stores one code.
 */
package com.selvovel.glass3.core.camera.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PixelFormat {
    public static final int PIXEL_FORMAT_NV21 = 5;
    public static final int PIXEL_FORMAT_YV12 = 6;
    public static final int PIXEL_FORMAT_I420 = 7;
    public static final int PIXEL_FORMAT_YUY2 = 8;

    @Retention(RetentionPolicy.RUNTIME)
    @interface FormatValue {
    }

    private int format;

    public PixelFormat(@PixelFormat.FormatValue int format) {
        this.format = format;
    }
}
