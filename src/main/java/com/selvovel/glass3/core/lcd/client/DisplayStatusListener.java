/*
 * Reports display status as one int code.
 */
package com.selvovel.glass3.core.lcd.client;

/** State of the glasses' display (handed to GlassDisplay, which does not call it). */
public interface DisplayStatusListener {
    void onDisplayStatusChanged(int status);
}
