package com.selvovel.glass3.library.lcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Format codes passed as the format argument of LCD.transferScreen.
 */
public class DisplayStreamFormat {

    /**
     * Device displays 1920*1080 Picture Set
     */
    public final static int DISPLAY_STREAM_FORMAT_YV12_1080P = 0x0000;

    /**
     * Device displays 1280*720 Picture Set
     */
    public final static int DISPLAY_STREAM_FORMAT_720P = 0x0001;
    /**
     * Device displays 480P Picture Set
     */
    public final static int DISPLAY_STREAM_FORMAT_480P = 0x0002;

    //device screen default resolution
    public final static int DISPLAY_STREAM_FORMAT_640X400 = 0x0003;

    /**
     * Source-only marker for the constructor argument; it lists no values, so nothing checks the
     * range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FormatDef {

    }


    /**
     * Stored and never read in this class.
     */
    private int format;

    public DisplayStreamFormat( @FormatDef int format) {
        this.format = format;
    }


}
