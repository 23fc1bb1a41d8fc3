/*
 * Adds three device queries that may throw BaseException to the library device interface. Also
 * declares client-type numbers 2 to 6, which Glass3Device.Builder uses to choose which client to
 * create.
 */
package com.selvovel.glass3.platform;

import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.proxy.SNInfo;
import com.selvovel.glxss.common.exception.BaseException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IGlass3Device extends IGlassDevice {

    FirmwareInfo getFirmwareInfo() throws BaseException;

    SNInfo getSNInfo() throws BaseException;

    DeviceInfo getDeviceInfo() throws BaseException;

    @Retention(RetentionPolicy.RUNTIME)
    @interface Glass3DeviceClient {
        int CAMERA = 2;
        int LCD = 3;
        int SENSOR = 4;
        int KEY = 5;
        int AI = 6;
    }
}
