/*
 * Single-method listener whose getLCDInfo is called with the display info the glasses report.
 */
package com.selvovel.glass3.library.lcd;

/** Display info read from the glasses. */
public interface SyncLCDInfoListener {
    void getLCDInfo(LCDInfo lcdInfo);
}
