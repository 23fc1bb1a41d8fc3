/*
 * Returns the display object of a glasses device; GlassesExample calls createCaptureScreen on it
 * to mirror the screen.
 */
package com.selvovel.glass3.core.lcd.client;

import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glxss.common.exception.BaseException;

/** Client of the display service: the display of a device. */
public interface ILCDClient extends IBaseClient {
    IGlassDisplay getGlassDisplay(IGlassDevice device) throws BaseException;
}
