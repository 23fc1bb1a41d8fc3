package com.selvovel.glass3.core.sensor.client;

import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glxss.common.exception.BaseException;

/** Client of the sensor service: the sensors of a device. */
public interface ISensorClient extends IBaseClient {
    IGlassSensor getGlassSensor(IGlassDevice device) throws BaseException;
}
