/*
 * Holds OLED calibration values in final fields; the gamma table array is stored as the reference
 * passed in, so whoever keeps that array can still change its contents.
 */
package com.selvovel.glass3.library.lcd;

/**
 * OLED calibration of the glasses' display: gamma, chroma, hue, contrast and the gamma table.
 */
public class OledInfo {
    public final int gamma;
    public final int chroma;
    public final int hue;
    public final int contrast;
    public final byte[] oledGammaTbl;

    public OledInfo(int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl) {
        this.gamma = gamma;
        this.chroma = chroma;
        this.hue = hue;
        this.contrast = contrast;
        this.oledGammaTbl = oledGammaTbl;
    }
}
