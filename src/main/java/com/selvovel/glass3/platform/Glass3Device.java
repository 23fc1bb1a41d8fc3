/*
 * Builds a handle for one USB device from whichever platform services are registered, then
 * forwards device queries and release to them. Glass3Device.Builder reads the service keys from
 * ServiceConnectionManager and turns each key's numeric suffix into a service type. For each type
 * it creates either a DeviceManager or a client from ClientManager, and build() copies the results
 * into a new Glass3Device. The firmware, SN and device-info queries need the DeviceManager: they
 * throw BaseException with code 6 when none was created, or after release() has cleared it.
 */
package com.selvovel.glass3.platform;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;

import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.ParameterHolder;
import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.proxy.SNInfo;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.exception.BaseException;
import com.selvovel.glxss.common.utils.LogUtil;

import java.util.Set;

/**
 * 包含各种服务，可直接调用具体服务开始使用功能
 */

public class Glass3Device implements IGlass3Device {
    private static final String TAG = Glass3Device.class.getSimpleName();
    private final Context context;
    private final UsbDevice usbDevice;
    private DeviceManager deviceManager;
    /**
     * Starts at -1, but the only constructor overwrites it with USBMonitor's key for the device.
     * That is the same key the Builder gives DeviceManager.
     */
    private int deviceId = -1;

    /**
     * Each client field stays null when its service key was absent or ClientManager threw while
     * creating it. release() checks each one for null before use.
     */
    private IBaseClient cameraClient;
    private IBaseClient lcdClient;
    private IBaseClient sensorClient;
    private IBaseClient keyClient;
    private IBaseClient aiClient;

    /**
     * Private, so instances come only from Builder.build(), which fills the service fields after
     * construction.
     */
    private Glass3Device(Context context, UsbDevice usbDevice) {
        this.context = context;
        this.usbDevice = usbDevice;
        this.deviceId = USBMonitor.getDeviceKey(usbDevice);
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * 获取固件信息
     *
     * @return FirmwareInfo
     */
    @Override
    public FirmwareInfo getFirmwareInfo() throws BaseException {
        // deviceManager is null when no key with type 1 was registered at build time, and again
        // after release(). Error code 6 is thrown with the message ErrorCode gives for it in this
        // context.
        if (deviceManager == null)
            throw new BaseException(6, ErrorCode.getErrorMessage
                    (context, 6));
        return deviceManager.getFirmwareInfo();
    }

    /**
     * 获取SN号
     *
     * @return SNInfo
     */
    @Override
    public SNInfo getSNInfo() throws BaseException {
        if (deviceManager == null)
            throw new BaseException(6, ErrorCode.getErrorMessage
                    (context, 6));
        return deviceManager.getSNInfo();
    }

    /**
     * 获取设备信息
     *
     * @return DeviceInfo
     */
    @Override
    public DeviceInfo getDeviceInfo() throws BaseException {
        if (deviceManager == null)
            throw new BaseException(6, ErrorCode.getErrorMessage
                    (context, 6));
        return deviceManager.getDeviceInfo();
    }

    /**
     * Package-private, with the same null check and error as the queries, so it only works before
     * release().
     */
    void setUpdateFirmWareCallback(DeviceManager.UpdateFirmWareCallBack updateFirmWareCallback) throws BaseException {
        if (deviceManager == null)
            throw new BaseException(6, ErrorCode.getErrorMessage
                    (context, 6));
        deviceManager.setUpdateFirmWareCallback(updateFirmWareCallback);
    }

    @Override
    public void release() {
        LogUtil.i(TAG, "device release id = " + getDeviceId());
        // Releases in a fixed order: the camera client, then the DeviceManager, then the LCD,
        // sensor, key and AI clients, each given this device's key. The DeviceManager is also
        // dropped, so later queries throw. Calling release() again repeats releaseDevice on the
        // clients, because only deviceManager is cleared.
        if (cameraClient != null) {
            cameraClient.releaseDevice(getDeviceId());
        }
        if (deviceManager != null) {
            deviceManager.release();
            deviceManager = null;
        }
        if (lcdClient != null) {
            lcdClient.releaseDevice(getDeviceId());
        }
        if (sensorClient != null) {
            sensorClient.releaseDevice(getDeviceId());
        }
        if (keyClient != null) {
            keyClient.releaseDevice(getDeviceId());
        }
        if (aiClient != null) {
            aiClient.releaseDevice(getDeviceId());
        }
    }

    /**
     * Services are collected in the constructor, not in build(). The key set is read once, so a
     * service registered later is not seen by an existing Builder.
     */
    public static class Builder {
        Context context;
        UsbDevice usbDevice;
        int deviceKey;

        IBaseClient deviceManager;
        IBaseClient cameraClient;
        IBaseClient lcdClient;
        IBaseClient sensorClient;
        IBaseClient keyClient;
        IBaseClient aiClient;

        public Builder(Context context, UsbDevice usbDevice) {
            this.context = context;
            this.usbDevice = usbDevice;
            this.deviceKey = USBMonitor.getDeviceKey(usbDevice);

            // Service keys have the form "<prefix>_<serviceType>"
            Set<String> serviceKeySet = ServiceConnectionManager.getInstance().getServiceKey();
            // A key is used only when splitting on "_" gives exactly two parts. For example, "x_3"
            // gives type 3 and creates the LCD client, while "a_b_3" or a key with no "_" is
            // skipped. A second part that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException out of this constructor. Two keys with the same suffix create
            // that service twice, and the later one replaces the earlier.
            for (String serviceKey : serviceKeySet) {
                if (serviceKey != null) {
                    String[] strings = serviceKey.split("_");
                    if (strings.length == 2)
                        dispatchServiceType(Integer.parseInt(strings[1]));
                }
            }
        }

        /**
         * Type 1 creates the DeviceManager, and types 2 to 6 match the Glass3DeviceClient
         * constants. Any other type is ignored.
         */
        private void dispatchServiceType(Integer type) {
            switch (type) {
                case 1:
                    createDeviceManager();
                    break;
                case Glass3DeviceClient.CAMERA:
                    createCameraClient();
                    break;
                case Glass3DeviceClient.LCD:
                    createLcdClient();
                    break;
                case Glass3DeviceClient.SENSOR:
                    createSensorClient();
                    break;
                case Glass3DeviceClient.KEY:
                    createKeyClient();
                    break;
                case Glass3DeviceClient.AI:
                    createAiClient();
                    break;
            }
        }

        /**
         * Unlike the client creators, this has no try/catch, so an exception here escapes the
         * Builder constructor. If getService(1) yields null, asInterface returns null and
         * DeviceManager receives that null.
         */
        private void createDeviceManager() {
            IPlatformServiceAIDL service = IPlatformServiceAIDL.Stub.asInterface(ServiceConnectionManager.getInstance().getService(1));
            this.deviceManager = new DeviceManager(deviceKey, service);
        }

        private void createCameraClient() {
            // A ClientManager failure is logged and leaves the field null instead of aborting the
            // build. The other client creators below work the same way.
            ParameterHolder cameraClientParameters = new ParameterHolder(Glass3DeviceClient.CAMERA);
            try {
                this.cameraClient = ClientManager.getInstance().getClient(cameraClientParameters);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }

        private void createLcdClient() {
            ParameterHolder lcdClientParameters = new ParameterHolder(Glass3DeviceClient.LCD);
            try {
                this.lcdClient = ClientManager.getInstance().getClient(lcdClientParameters);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }

        private void createSensorClient() {
            ParameterHolder sensorClientParameters = new ParameterHolder(Glass3DeviceClient.SENSOR);
            try {
                this.sensorClient = ClientManager.getInstance().getClient(sensorClientParameters);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }

        private void createKeyClient() {
            ParameterHolder keyClientParameters = new ParameterHolder(Glass3DeviceClient.KEY);
            try {
                this.keyClient = ClientManager.getInstance().getClient(keyClientParameters);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }

        private void createAiClient() {
            ParameterHolder aiClientParameters = new ParameterHolder(Glass3DeviceClient.AI);
            try {
                // Only the AI client's ParameterHolder carries a Bundle, and it is empty.
                aiClientParameters.bundle = new Bundle();
                this.aiClient = ClientManager.getInstance().getClient(aiClientParameters);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
            }
        }

        /**
         * Services that were never created stay null on the device. The cast holds because
         * deviceManager is only ever assigned a DeviceManager.
         */
        public Glass3Device build() {
            Glass3Device glass3Device = new Glass3Device(context, usbDevice);
            glass3Device.cameraClient = cameraClient;
            glass3Device.deviceManager = (DeviceManager) deviceManager;
            glass3Device.lcdClient = lcdClient;
            glass3Device.aiClient = aiClient;
            glass3Device.sensorClient = sensorClient;
            glass3Device.keyClient = keyClient;
            return glass3Device;
        }
    }
}
