/*
 * Process-wide entry point that starts the glasses SDK, tracks connected USB glasses and forwards
 * connection events to registered listeners. init checks permissions, takes a cross-process lock
 * on the USB, creates the USB monitor and asks ServiceConnectionManager to bind its services. When
 * the manager reports that all services are bound, the platform binder is fetched, stale devices
 * are dropped, listeners are told and the monitor is registered. USB callbacks then hand each
 * permitted device to the platform service, which answers through a callback that stores an
 * IGlass3Device in glassDevices keyed by USBMonitor.getDeviceKey. Listener notifications are
 * posted to the main looper, and destroy undoes init.
 */
package com.selvovel.glass3.platform;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.ParameterHolder;
import com.selvovel.glass3.library.usb.DeviceFilter;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glass3.platform.utils.Constacts;
import com.selvovel.glass3.platform.utils.SelvoVelAppLication;
import com.selvovel.glass3.platform.utils.PropertiesUtils;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.ProcessMutexLock;
import com.selvovel.glxss.common.utils.StringUtil;
import com.selvovel.support.easypermissions.EasyPermissions;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SelvoVelGlass3SDK {
    private static final String TAG = SelvoVelGlass3SDK.class.getSimpleName();
    /**
     * Written once under the class lock in getInstance; volatile so a thread that skips the lock
     * never sees a half-built object.
     */
    private static volatile SelvoVelGlass3SDK instance;

    private Context context;

    private ProcessMutexLock processMutexLock;

    private USBMonitor usbMonitor;

    private Handler mainHandler;

    private IPlatformServiceAIDL platformService;

    /**
     * Copy-on-write set: each listener is held once, and iteration inside the posted runnables is
     * not disturbed by register or unregister calls from other threads.
     */
    private Set<ConnectionStatusListener> connectionListeners;

    /**
     * Known glasses keyed by USBMonitor.getDeviceKey; entries are added by the platform service
     * callback and removed on disconnect, on loss of USB permission or when the services
     * disconnect.
     */
    private Map<Integer, IGlass3Device> glassDevices;

    private SelvoVelGlass3SDK() {
        mainHandler = new Handler(Looper.getMainLooper());
        connectionListeners = new CopyOnWriteArraySet<>();
        glassDevices = new ConcurrentHashMap<>();
    }

    public static SelvoVelGlass3SDK getInstance() {
        if (instance == null) {
            synchronized (SelvoVelGlass3SDK.class) {
                if (instance == null) {
                    instance = new SelvoVelGlass3SDK();
                }
            }
        }
        return instance;
    }

    /**
     * Init SDK
     */
    public synchronized void init(Context context, ConnectionStatusListener connectionStatusListener) {
        //  保存一个ApplicationContext
        Context appContext = !(context instanceof Application) ? context.getApplicationContext() : context;

        //  注册一个连接状态监听回调
        registerConnectionListener(connectionStatusListener);

        //  运行时权限检查，在执行初始化操作之前，缺一不可
        if (!EasyPermissions.hasPermissions(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The checks run in this order and stop at the first failure, so one call reports at
            // most one of the errors 1, 2 or 3; the listener was registered just before, so it
            // receives that error.
            reportError(1);
            return;
        }
        if (!EasyPermissions.hasPermissions(appContext, Manifest.permission.RECORD_AUDIO)) {
            reportError(2);
            return;
        }
        // Overlay permission is queried only from API 23 on, where Settings.canDrawOverlays
        // exists; older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(appContext)) {
            reportError(3);
            return;
        }

        // When the services are already bound, a repeated init only reruns applicationInit and
        // leaves the lock, the monitor and the bindings untouched.
        if (isServiceConnected()) {
            SelvoVelAppLication.getInstance().applicationInit(appContext);
            return;
        }

        /**
         * 进程互锁，如果有进程的应用占用USB，则提供给用户释放USB的窗口
         */
        if (processMutexLock == null) {
            // Created once and kept across init calls; a successful tryLock stays held until
            // destroy calls unLock.
            processMutexLock = new ProcessMutexLock(
                    appContext.getApplicationContext(),
                    Constacts.EXTERNAL_DIR_R10_PRIVATE, "usb_used");
        }
        if (!processMutexLock.tryLock()) {
            //  互锁失败，使用Dialog提供窗口
            Intent dialogIntent = new Intent(appContext, ConnectDialogActivity.class);
            // The dialog receives 103 under update_frimware and the name returned by
            // getLockAppName; NEW_TASK is needed because the starting context need not be an
            // activity.
            dialogIntent.putExtra("update_frimware", 103);
            dialogIntent.putExtra("app_name", processMutexLock.getLockAppName());
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
            reportError(5);
            return;
        }

        SelvoVelAppLication.getInstance().applicationInit(appContext);

        /**
         * 注册并监听USB设备的插入和拔出事件
         */
        if (usbMonitor == null) {
            // Created once with deviceConnectListener and the filter from R.xml.device_filter; its
            // register call is made only in the service-connected branch below.
            usbMonitor = new USBMonitor(appContext, deviceConnectListener);
            usbMonitor.setDeviceFilter(DeviceFilter.getDeviceFilters(appContext, R.xml.device_filter));
        }
        this.context = appContext.getApplicationContext();
        // GodApplicationHolder.sContext is set here because ServiceConnectionManager is
        // initialised with it and its destroy unbinds through it.
        GodApplicationHolder.sContext = appContext.getApplicationContext();
        ServiceConnectionManager.getInstance().init(GodApplicationHolder.sContext);
        ServiceConnectionManager.getInstance().bindServices(new IServiceConnectListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                try {
                    // The manager fires only on a real change, so true means every enabled service
                    // has just become bound, and false means a bound service was lost or the
                    // manager was destroyed.
                    boolean oldConnected = (boolean) event.getOldValue();
                    boolean newConnected = (boolean) event.getNewValue();
                    if (newConnected) {
                        // getService(1) returns the binder whose config key ends in 1; if that
                        // service isn't bound, platformService keeps its previous value.
                        IBinder platformBinder = ServiceConnectionManager.getInstance().getService(1);
                        if (platformBinder != null) {
                            platformService = IPlatformServiceAIDL.Stub.asInterface(platformBinder);
                        }
                        // Stale devices are dropped before listeners receive the list, and
                        // platformService is assigned before the monitor is registered because
                        // onConnect reports error 6 while it is null.
                        removeDisconnectedDevices();
                        notifyServiceConnected();
                        // Glasses plugged in before init are reported now, when the platform service can connect them.
                        usbMonitor.register();
                    } else {
                        notifyServiceDisconnected();
                    }
                } catch (Exception e) {
                    // Exceptions are logged here and not passed back into PropertyChangeSupport.
                    LogUtil.e(TAG, e);
                }
            }
        });
    }

    /**
     * 清理
     */
    public void destroy() {
        // Teardown that needs the saved context runs only if an init got as far as setting it; any
        // exception there is logged, so the USB and lock cleanup below still runs.
        try {
            if (context != null) {
                SelvoVelAppLication.getInstance().destroyApplication(context);
                ClientManager.getInstance().clear();
                // Runs before sContext is cleared at the end of destroy, because the manager
                // unbinds through that context; if the manager was connected, its switch to
                // disconnected also releases every device through the listener added in init.
                ServiceConnectionManager.getInstance().destroy();
            } else {
                LogUtil.w(TAG, "context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        if (usbMonitor != null) {
            usbMonitor.destroy();
            usbMonitor = null;
        }
        if (processMutexLock != null) {
            // Releases the cross-process USB lock so that a later tryLock can succeed.
            processMutexLock.unLock();
            processMutexLock.destroy();
            processMutexLock = null;
        }
        GodApplicationHolder.sContext = null;
        clearConnectionListeners();
    }

    /**
     * 注册一个连接状态监听回调
     */
    public boolean registerConnectionListener(ConnectionStatusListener connectionStatusListener) {
        // Returns false for a null listener or one already registered, since the set's add ignores
        // duplicates.
        return connectionListeners != null && connectionStatusListener != null ?
                connectionListeners.add(connectionStatusListener) : false;
    }

    /**
     * 取消注册的连接状态监听回调
     */
    public boolean unRegisterConnectionListener(ConnectionStatusListener connectionStatusListener) {
        // Returns false for null or for a listener that is not registered.
        return connectionListeners != null && connectionStatusListener != null
                && connectionListeners.contains(connectionStatusListener) ?
                connectionListeners.remove(connectionStatusListener) : false;
    }

    private void clearConnectionListeners() {
        if (connectionListeners != null) {
            connectionListeners.clear();
        }
    }

    /**
     * 服务是否连接成功
     */
    public boolean isServiceConnected() {
        return ServiceConnectionManager.getInstance().isServiceConnected();
    }

    /**
     * 移除已没有USB权限的设备
     */
    private void removeDisconnectedDevices() {
        // Walks only the devices the monitor currently lists: an entry is dropped when its device
        // is in glassDevices but has lost permission, and devices absent from that list keep their
        // entries.
        List<UsbDevice> deviceList;
        if (usbMonitor != null) {
            deviceList = usbMonitor.getDeviceList();
            for (UsbDevice usbDevice : deviceList) {
                int key = USBMonitor.getDeviceKey(usbDevice);
                if (usbMonitor.hasPermission(usbDevice) || !glassDevices.containsKey(key)) {
                    continue;
                }
                glassDevices.remove(key);
            }
        }
    }

    /**
     * 根据类型返回对应的 IBaseClient 实例
     *
     * @param clientType 客户端类型，取值 2 至 6
     * @return IBaseClient
     * @throws GlassException : when the service is not connected
     */
    public IBaseClient getGlass3Client(@IGlass3Device.Glass3DeviceClient int clientType) throws GlassException {
        IBaseClient client = null;
        if (!isServiceConnected()) {
            throw new GlassException(context, 6);
        }
        ParameterHolder parameterHolder = null;
        switch (clientType) {
            case IGlass3Device.Glass3DeviceClient.CAMERA:
                parameterHolder = new ParameterHolder(IGlass3Device.Glass3DeviceClient.CAMERA);
                break;
            case IGlass3Device.Glass3DeviceClient.LCD:
                parameterHolder = new ParameterHolder(IGlass3Device.Glass3DeviceClient.LCD);
                break;
            case IGlass3Device.Glass3DeviceClient.SENSOR:
                parameterHolder = new ParameterHolder(IGlass3Device.Glass3DeviceClient.SENSOR);
                break;
            case IGlass3Device.Glass3DeviceClient.KEY:
                parameterHolder = new ParameterHolder(IGlass3Device.Glass3DeviceClient.KEY);
                break;
            case IGlass3Device.Glass3DeviceClient.AI:
                parameterHolder = new ParameterHolder(IGlass3Device.Glass3DeviceClient.AI);
        }
        // An unknown clientType leaves parameterHolder null, and the GlassException 7 thrown for
        // it is caught here together with any getClient failure; both end in a logged error and a
        // null return, so only the service check throws out of this method.
        try {
            if (parameterHolder != null) {
                client = ClientManager.getInstance().getClient(parameterHolder);
            } else {
                throw new GlassException(context, 7);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
        return client;
    }

    /**
     * 获取当前连接的设备列表
     *
     * @return List<IGlass3Device>
     * @throws GlassException : when the service is not connected
     */
    public List<IGlass3Device> getGlass3DeviceList() throws GlassException {
        if (!isServiceConnected()) {
            throw new GlassException(context, 6);
        }
        // Runs first so that devices which lost USB permission are not returned.
        removeDisconnectedDevices();
        // Returns a new list whose order follows the map's iteration; changing it does not affect
        // glassDevices.
        List<IGlass3Device> glass3Devices = new ArrayList<>();
        Iterator<Map.Entry<Integer, IGlass3Device>> glass3DeviceEntryIterator =
                glassDevices.entrySet().iterator();
        while (glass3DeviceEntryIterator.hasNext()) {
            Map.Entry<Integer, IGlass3Device> entry = glass3DeviceEntryIterator.next();
            glass3Devices.add(entry.getValue());
        }
        return glass3Devices;
    }

    @Nullable
    private IGlass3Device getGlass3Device(UsbDevice usbDevice) {
        // Returns null when the device has no entry, for example after it was removed on
        // disconnect.
        return glassDevices.containsKey(USBMonitor.getDeviceKey(usbDevice)) ?
                glassDevices.get(USBMonitor.getDeviceKey(usbDevice)) : null;
    }

    private void notifyServiceConnected() {
        // Posted to the main looper so listeners run on the main thread; each listener gets its
        // own list from getGlass3DeviceList, and if the services have disconnected by then, the
        // GlassException is logged and that listener is skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    Iterator<ConnectionStatusListener> it = connectionListeners.iterator();
                    while (it.hasNext()) {
                        ConnectionStatusListener listener = it.next();
                        try {
                            listener.onServiceConnected(getGlass3DeviceList());
                        } catch (GlassException e) {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        });
    }

    private void notifyServiceDisconnected() {
        // Devices are released and the map cleared at once on the calling thread; only the
        // listener callbacks are posted.
        Iterator<Map.Entry<Integer, IGlass3Device>> iterator = glassDevices.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, IGlass3Device> entry = iterator.next();
            entry.getValue().release();
        }
        glassDevices.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    Iterator<ConnectionStatusListener> it = connectionListeners.iterator();
                    while (it.hasNext()) {
                        ConnectionStatusListener listener = it.next();
                        listener.onServiceDisconnected();
                    }
                }
            }
        });
    }

    private void notifyDeviceConnected(UsbDevice usbDevice) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    // The lookup happens when the runnable runs, so a device removed in the
                    // meantime reaches listeners as null.
                    IGlass3Device glass3Device = getGlass3Device(usbDevice);
                    Iterator<ConnectionStatusListener> it = connectionListeners.iterator();
                    while (it.hasNext()) {
                        ConnectionStatusListener listener = it.next();
                        listener.onDeviceConnect(glass3Device);
                    }
                }
            }
        });
    }

    private void notifyDeviceDisconnected(UsbDevice usbDevice) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    IGlass3Device glass3Device = getGlass3Device(usbDevice);
                    // When no entry exists, one is built from the UsbDevice for the callbacks; in
                    // both cases the device is released after all listeners have run, and its
                    // entry is removed.
                    if (glass3Device == null) {
                        glass3Device = new Glass3Device.Builder(context, usbDevice).build();
                    }
                    Iterator<ConnectionStatusListener> it = connectionListeners.iterator();
                    while (it.hasNext()) {
                        ConnectionStatusListener listener = it.next();
                        listener.onDeviceDisconnect(glass3Device);
                    }
                    glass3Device.release();
                    glassDevices.remove(USBMonitor.getDeviceKey(usbDevice));
                }
            }
        });
    }

    private void reportError(@ErrorCode.ErrorCodeDef int errorCode) {
        notifyError(errorCode, null);
    }

    private void notifyError(@ErrorCode.ErrorCodeDef int errorCode, String errorMesg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    // The text defaults to "error code : " plus the number, for example "error
                    // code : 4"; ErrorCode.getErrorMessage replaces it only when init has set
                    // context and errorMesg is empty.
                    String message = "error code : " + errorCode;
                    if (context != null && StringUtil.isEmpty(errorMesg)) {
                        message = ErrorCode.getErrorMessage(context, errorCode);
                    }
                    Iterator<ConnectionStatusListener> it = connectionListeners.iterator();
                    while (it.hasNext()) {
                        ConnectionStatusListener listener = it.next();
                        listener.onError(errorCode, message);
                    }
                }
            }
        });
    }

    /**
     * USB设备连接监听的回调
     */
    private final USBMonitor.OnDeviceConnectListener deviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice usbDevice) {
            //  返回USB设备的插入状态：插入时调用
            LogUtil.i(TAG, "OnDeviceConnectListener#onAttach:");

            // processMutexLock stays null until init reaches the lock step, so attach events
            // before that are ignored.
            if (processMutexLock == null) {
                return;
            }

            // Permission is requested only while this process holds the USB lock; the boolean
            // argument is true when the connect dialog is open and otherwise whatever
            // isActivityOverly returns for context; without the lock, error 5 is reported.
            if (processMutexLock.isLock()) {
                if (!ConnectDialogActivity.isOpen) {
                    //  设定一个窗口，如果窗口可用，则直接使用窗口
                    //  不可以，则调用系统权限提供窗口
                    SelvoVelAppLication application = SelvoVelAppLication.getInstance();
                    if (application.isActivityOverly(context)) {
                        usbMonitor.requestPermission(usbDevice, true);
                    } else {
                        usbMonitor.requestPermission(usbDevice, false);
                    }
                } else {
                    usbMonitor.requestPermission(usbDevice, true);
                }
            } else {
                reportError(5);
            }
        }

        @Override
        public void onConnect(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock, boolean firstInit) {
            //  返回USB设备的可用状态：请求授权通过时调用
            LogUtil.i(TAG, "OnDeviceConnectListener#onConnect:");
            // Reports 4 when there is no USB permission and 6 when no platform binder has been
            // obtained; otherwise the platform service connects the device and answers through the
            // callback below.
            if (usbMonitor.hasPermission(usbDevice)) {
                if (platformService != null) {
                    try {
                        platformService.onConnect(usbDevice, new IDeviceConnectListener.Stub() {
                            @Override
                            public void onDeviceConnected(long firmWareVersion) throws RemoteException {
                                //  获取设备，如果不存在，则进行创建
                                int key = USBMonitor.getDeviceKey(usbDevice);
                                // An entry is created only on the first confirmation for this key;
                                // later confirmations reuse it, so listeners see the same
                                // IGlass3Device object.
                                IGlass3Device glass3Device = glassDevices.get(key);
                                if (glass3Device == null) {
                                    glass3Device = new Glass3Device.Builder(context, usbDevice).build();
                                    glassDevices.put(key, glass3Device);
                                }

                                // Only vendor id 11785 together with product id 49 qualifies; the
                                // version passed on is the one the platform service reported for
                                // this device.
                                if ((11785 == usbDevice.getVendorId()) && (49 == usbDevice.getProductId())) {
                                    //  指定设备时检查固件版本
                                    checkFirmwareUpdate(firmWareVersion);
                                }

                                //  通知
                                notifyDeviceConnected(usbDevice);
                            }

                            @Override
                            public void onDeviceConnectedEorr(int errorCode) throws RemoteException {
                                // Error codes from the platform service are passed to listeners
                                // unchanged.
                                reportError(errorCode);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    reportError(6);
                }
            } else {
                reportError(4);
            }
        }

        @Override
        public void onDisconnect(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock) {
            //  返回USB设备的插入状态：拔出时调用
            LogUtil.i(TAG, "OnDeviceConnectListener#onDisconnect:");
            // The platform service is told only when it is bound, but listeners are notified of
            // the disconnect in either case.
            if (platformService != null) {
                try {
                    platformService.onDisconnect(usbDevice);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            notifyDeviceDisconnected(usbDevice);
        }

        // Only logs; glassDevices entries are removed in onDisconnect, not here.
        @Override
        public void onDettach(UsbDevice usbDevice) {
            //  返回USB设备的插入状态：断开时调用
            LogUtil.i(TAG, "OnDeviceConnectListener#onDettach:");
        }

        @Override
        public void onCancel(UsbDevice usbDevice) {
            //  返回USB设备的可用状态：请求授权无效或未动作时调用
            LogUtil.i(TAG, "OnDeviceConnectListener#onCancel:");
            // Reported as error 4, the same code used for a connect without permission.
            notifyError(4, "device not permission deviceName="
                    + usbDevice.getDeviceName() + " productName = " + usbDevice.getProductName());
        }
    };

    /**
     * Check for firmware updates
     */
    private void checkFirmwareUpdate(long firmWareVersion) {
        // Compares the device version with the FirmwareVersion property; an absent or empty
        // property skips the check, and a device version of 0 never opens the dialog.
        Properties properties = PropertiesUtils.getProperties(context.getApplicationContext());
        String firmwareVersion = properties.getProperty("FirmwareVersion");

        if (TextUtils.isEmpty(firmwareVersion)) {
            return;
        }

        // Example: property 5 and device 3 open the dialog with 102 under update_frimware and 3
        // under deviceID, while device 5 or 6 does nothing; Long.valueOf needs the property to
        // hold a plain decimal number.
        if (firmWareVersion != 0 && Long.valueOf(firmwareVersion) > firmWareVersion) {
            Intent dialogIntent = new Intent(context, ConnectDialogActivity.class);
            dialogIntent.putExtra("update_frimware", 102);
            dialogIntent.putExtra("deviceID", firmWareVersion);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }
}
