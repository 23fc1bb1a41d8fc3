/*
 * Plain data holder for a status value, a progress value, an error code and an initialized flag;
 * the constructor sets the first three and leaves initialized false.
 */
package com.selvovel.glass3.platform.proxy.camera;

class DeviceStatus {
    public int status;
    public int progress;
    public int errorCode;
    public boolean initialized;
    public DeviceStatus(int status, int progress, int errorCode) {
        this.status = status;
        this.progress = progress;
        this.errorCode = errorCode;
    }
}
