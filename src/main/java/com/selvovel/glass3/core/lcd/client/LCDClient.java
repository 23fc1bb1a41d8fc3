/*
 * Client-side entry to the LCD service: it wraps the service binder and hands out GlassDisplay
 * objects, caching one per deviceId. getGlassDisplay checks the device, the overlay permission and
 * the binder. openDisplay then either reuses a cached display whose session is still open or asks
 * the service to open the USB device and caches the result. release and releaseDevice drop a cache
 * entry and release that display; releaseAll asks the service to release everything and empties
 * the cache.
 */
package com.selvovel.glass3.core.lcd.client;

import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.SparseArray;

import com.selvovel.glass3.core.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.IGlassDevice;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.exception.BaseException;
import com.selvovel.glxss.common.utils.LogUtil;

/**
 * description：LCDService的客户端
 *
 */
public class LCDClient implements ILCDClient {
    private static final String logTag = LCDClient.class.getSimpleName();

    /**
     * {@link #service} 设备Manager, 客户端和引擎进程的桥梁<br>
     * {@link #displays} 用来记录已经打开的设备<br>
     * {@link ILCDServiceAIDL} 不额外释放
     */
    private ILCDServiceAIDL service;
    /**
     * key-value: deviceId -- 已打开的Display
     */
    private SparseArray<IDeviceAbility> displays = new SparseArray<>();

    public LCDClient(IBinder ibinder) {
        // A null or dead binder fails construction at once, so service is set for the life of the
        // object.
        if (ibinder == null || !ibinder.isBinderAlive()) {
            throw new RuntimeException(logTag + " can't find AIDL");
        }
        service = ILCDServiceAIDL.Stub.asInterface(ibinder);
        displays.clear();
    }

    /**
     * 通过设备，获取到显示对外功能接口<br>
     *
     * @param glassDevice 眼镜设备的相关信息
     * @return 显示对外功能接口
     * @throws BaseException 参数为空、无悬浮窗权限、服务不可用或打开失败
     */
    @Override
    public IGlassDisplay getGlassDisplay(IGlassDevice glassDevice) throws BaseException {
        if (glassDevice == null) {
            throw new BaseException(ResultCode.ERROR_INVALID_PARAM, ResultCode.getErrorMessage
                    (GodApplicationHolder.sContext, ResultCode.ERROR_INVALID_PARAM));
        }
        // 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(GodApplicationHolder.sContext)) {
            throw new BaseException(ResultCode.NOT_PERMISSION_OVERLAY, ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.NOT_PERMISSION_OVERLAY));
        }

        if (service == null || !service.asBinder().isBinderAlive()) {
            throw new BaseException(ResultCode.LCD_ERROR_NOT_CONNECTED,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.LCD_ERROR_NOT_CONNECTED));
        }
        GlassDisplay display = openDisplay(glassDevice.getDeviceId(), glassDevice.getUsbDevice());
        if (display == null) {
            throw new BaseException(ResultCode.LCD_NOT_CREATED,
                    ResultCode.getErrorMessage(GodApplicationHolder.sContext, ResultCode.LCD_NOT_CREATED));
        }
        return display;
    }

    /**
     * 打开LCD显示<br>
     * 第一步：先在本对象的表中查找是否存在<br>
     * 第二步：存在，直接返回<br>
     * 第三步：不存在，通过服务进行open打开，并保存返回<br>
     *
     * @param deviceId USB设备索引
     * @param usbDevice USB设备对象
     * @return GlassDisplay对象，null：open失败
     */
    private GlassDisplay openDisplay(int deviceId, UsbDevice usbDevice) {
        GlassDisplay glassDisplay = null;
        if (service == null || !service.asBinder().isBinderAlive()) {
            return glassDisplay;
        }
        IDeviceAbility ability = displays.get(deviceId);
        // A cached display whose serviceId is 0 has been released, so it is reopened and its cache
        // entry replaced; e.g. if a display cached for device 2 had release called on it directly,
        // the next request for device 2 opens a new session.
        if (ability == null || ability.getServiceId() == 0) { // 未打开或已释放时serviceId为0
            try {
                int serviceId = service.open(usbDevice);
                // The service signals a failed open with 0; that leaves glassDisplay null, as a
                // RemoteException does, and getGlassDisplay reports it as LCD_NOT_CREATED.
                if (serviceId != 0) {
                    glassDisplay = new GlassDisplay(serviceId, service);
                    displays.put(deviceId, glassDisplay);
                }
            } catch (RemoteException e) {
                LogUtil.e(logTag, "open:", e);
            }
        } else {
            glassDisplay = (GlassDisplay) ability;
        }
        return glassDisplay;
    }

    @Override
    public void release(int deviceId, IDeviceAbility ability) {
        if (ability == null) {
            LogUtil.w(logTag, "Display is null");
            return;
        }
        // The entry is removed before release runs, so the next request for this deviceId opens
        // afresh.
        displays.remove(deviceId);
        ability.release();
    }

    @Override
    public void releaseDevice(int deviceId) {
        // An unknown deviceId yields null, which release logs and ignores.
        release(deviceId, displays.get(deviceId));
    }

    @Override
    public void releaseAll() {
        if (service != null && service.asBinder().isBinderAlive()) {
            try {
                service.releaseAll();
            } catch (RemoteException e) {
                LogUtil.e(logTag, "release:", e);
            }
        }
        displays.clear();
    }
}
