/*
 * Receives the four calibration values and the gamma table that LCD.syncDeviceParaOledCalibration
 * wraps into an OledInfo.
 */
package com.selvovel.glass3.library.lcd;

public interface ISyncOledCalibrationCallback {

    void onOledCalibrationCallback(int gamma, int chroma, int hue, int contrast, byte[] oledGammaTbl);

}
