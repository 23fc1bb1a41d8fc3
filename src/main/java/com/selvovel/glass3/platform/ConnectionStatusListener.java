/*
 * Callbacks through which the SDK reports service binding, the devices present when services
 * connect, each device's connect and disconnect, and errors as a code with its text.
 */
package com.selvovel.glass3.platform;

import java.util.List;

/**
 * What a caller of SelvoVelGlass3SDK hears: services bound or lost, glasses connected or
 * disconnected, and errors (ErrorCode).
 */
public interface ConnectionStatusListener {
    void onServiceConnected(List<IGlass3Device> glass3Devices);

    void onServiceDisconnected();

    void onDeviceConnect(IGlass3Device device);

    void onDeviceDisconnect(IGlass3Device device);

    void onError(int code, String msg);
}
