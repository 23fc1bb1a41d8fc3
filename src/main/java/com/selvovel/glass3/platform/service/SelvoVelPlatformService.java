/*
 * A bound service that hands clients a binder for managing USB devices. Binder onConnect opens the
 * device on the handler's looper, stores the control block by device key, and dispatches on vendor
 * and product ID to one of four paths: forced firmware download, a firmware update thread, or one
 * of two init paths. The init paths poll firmware info on a one-thread executor and report to the
 * client's listener. A client can call updateFirmWare first to store firmwareListener and send a
 * bootloader command; later update and init paths report to that listener. onDisconnect releases
 * the per-device entries and shuts the shared executor down.
 */
package com.selvovel.glass3.platform.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.boot.Boot;
import com.selvovel.glass3.library.boot.BootForceDownLoadManager;
import com.selvovel.glass3.library.boot.BootManager;
import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.proxy.CommandProxy;
import com.selvovel.glass3.library.proxy.CommandProxyManager;
import com.selvovel.glass3.library.proxy.SNInfo;
import com.selvovel.glass3.library.usb.DeviceFilter;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glass3.library.usb.USBUtils;
import com.selvovel.glass3.platform.ConnectDialogActivity;
import com.selvovel.glass3.platform.IDeviceConnectListener;
import com.selvovel.glass3.platform.IPlatformServiceAIDL;
import com.selvovel.glass3.platform.IUpdateFirmWareListener;
import com.selvovel.glass3.platform.R;
import com.selvovel.glass3.platform.utils.Constacts;
import com.selvovel.glass3.platform.utils.PropertiesUtils;
import com.selvovel.glass3.platform.utils.UpdateThread;
import com.selvovel.glxss.common.service.BaseService;
import com.selvovel.glxss.common.utils.FileUtil;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.support.uvc.utils.HandlerThreadHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Platform service
 */

public class SelvoVelPlatformService extends BaseService{
    private static final String TAG = "SelvoVelPlatformService";
    /**
     * Milliseconds slept before each firmware-info attempt in the init tasks; with six attempts,
     * failure is reported only after at least six seconds.
     */
    public static final int TIME_DELAY = 1000;

    /**
     * Cloned control blocks opened in onConnect, keyed by USBMonitor.getDeviceKey; onDisconnect
     * closes and removes the entry of the departing device.
     */
    private SparseArray<USBMonitor.UsbControlBlock> controlBlocks = new SparseArray<>();
    /**
     * Attempt counter shared by both init tasks: each init resets it to 0, the loop runs while it
     * is below 6, and the worker thread's interrupt override sets it to 7 to end the loop.
     */
    private int retryCount = 0;
    /**
     * One executor for all devices, built lazily by ensureExecutor; shutting it down in
     * onDisconnect or onDestroy interrupts whichever init task is running.
     */
    private ThreadPoolExecutor executor;
    /**
     * Looper on which all onConnect work runs, so connections of successive devices are handled
     * one after another.
     */
    private HandlerThreadHandler handler;
    /**
     * Created on first bind and kept until onDestroy; onConnect opens devices through it.
     */
    private USBMonitor usbMonitor;

    /**
     * Set by the binder's updateFirmWare; the update callback sends onError to it, and
     * initR10Device sends onSuccess to it, each clearing it afterwards.
     */
    private IUpdateFirmWareListener firmwareListener;
    /**
     * Current firmware update thread; updateFirmware interrupts a live one before replacing it,
     * and the error callback interrupts and drops it when a client listener was told.
     */
    private UpdateThread updateThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // Made before any bind, because onConnect posts to it.
        handler = HandlerThreadHandler.createHandler(TAG);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind builds and registers the monitor; later binds reuse it and receive
        // the same binder.
        if (usbMonitor == null) {
            usbMonitor = new USBMonitor(getApplicationContext(), usbListener);
            // Limits the monitor to the devices listed in the device_filter XML resource.
            usbMonitor.setDeviceFilter(DeviceFilter.getDeviceFilters(getApplicationContext(), R.xml.device_filter));
            usbMonitor.register();
        }
        return platformBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (usbMonitor != null) {
            usbMonitor.destroy();
            usbMonitor = null;
        }
        // shutdownNow interrupts the worker, and its interrupt override sets retryCount to 7, so a
        // running init loop stops retrying.
        if (!(executor == null || executor.isShutdown())) {
            executor.shutdownNow();
            executor = null;
        }
        if (handler != null) {
            // quitSafely lets messages already due run before the looper stops; delayed ones are
            // discarded.
            handler.getLooper().quitSafely();
        }
    }

    /**
     * Forced-download path. It shows the dialog with extra 104, registers a force-download boot,
     * then writes the image named by the FirmwareNameG26 property. Failures go to the unwrapped
     * listener as codes: 8 for a missing name, 9 when the image cannot be prepared, 12 for a
     * missing or uninitialized boot or a non-zero download result. A zero download result sends
     * nothing to the listener.
     */
    private void downloadG26Firmware(USBMonitor.UsbControlBlock block, UsbDevice device, IDeviceConnectListener connectListener) {
        Intent intent = new Intent(getApplicationContext(), ConnectDialogActivity.class);
        intent.putExtra("update_frimware", 104);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        // The boot is registered under the device key that getBoot uses next and that onDisconnect
        // later removes.
        BootForceDownLoadManager.getInstance().addBoot(
                block.getVenderId(),
                block.getProductId(),
                block.getFileDescriptor(),
                block.getBusNum(),
                block.getDevNum(),
                USBUtils.getUSBFSName(block),
                USBMonitor.getDeviceKey(device));
        Boot boot = BootForceDownLoadManager.getInstance().getBoot(USBMonitor.getDeviceKey(device));
        try {
            if (boot != null && boot.bootIsInited()) {
                String firmwareName = PropertiesUtils.getProperties(getApplicationContext()).
                        getProperty("FirmwareNameG26");
                if (TextUtils.isEmpty(firmwareName)) {
                    connectListener.onDeviceConnectedEorr(8);
                    return;
                }
                boolean existFirmware = prepareFirmware(firmwareName);
                if (!existFirmware) {
                    connectListener.onDeviceConnectedEorr(9);
                    return;
                }
                // This is the same path that prepareFirmware has just checked or filled.
                int forceDownloadCode = boot.bootForceDownloaderDownload(Constacts.EXTERNAL_DIR_G26_IMAGE + File.separator + firmwareName, null);
                if (forceDownloadCode != 0) {
                    connectListener.onDeviceConnectedEorr(12);
                }
                LogUtil.i(TAG, "downloadG26Firmware forceDownloadCode:" + forceDownloadCode);
            } else {
                connectListener.onDeviceConnectedEorr(12);
            }
        } catch (RemoteException e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * 准备固件
     *
     * @param firmwareName 固件名称
     * @return 是否已准备好固件
     */
    private boolean prepareFirmware(String firmwareName) {
        // Resolves to EXTERNAL_DIR_G26_IMAGE joined with firmwareName; an image already at that
        // path is reused without copying.
        String firmwarePath = Constacts.EXTERNAL_DIR_G26_IMAGE + File.separator + firmwareName;
        if (FileUtil.isExist(firmwarePath)) {
            LogUtil.i(TAG, "firmware is exist. firmwarePath = " + firmwarePath);
            return true;
        }
        // The image directory is deleted and recreated before the copy; if it cannot be recreated,
        // the method returns false.
        FileUtil.deleteFile(Constacts.EXTERNAL_DIR_G26_IMAGE);
        if (!FileUtil.createDirectory(Constacts.EXTERNAL_DIR_G26_IMAGE)) {
            return false;
        }
        try {
            // Copies the asset of the same name to firmwarePath; an IOException is logged and
            // returned as false, which downloadG26Firmware reports as code 9.
            return FileUtil.copyFileFromAssets(getApplicationContext().getAssets(), firmwareName, firmwarePath);
        } catch (IOException e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

    /**
     * A listener left by updateFirmWare is told onSuccess here and then cleared, so a later
     * connect does not notify it again; if onSuccess throws, the listener stays set.
     */
    private void initR10Device(USBMonitor.UsbControlBlock block, UsbDevice device, IDeviceConnectListener connectListener) {
        if (firmwareListener != null) {
            try {
                firmwareListener.onSuccess();
                firmwareListener = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        final CommandProxyManager manager = CommandProxyManager.getInstance();
        int venderId = block.getVenderId();
        int productId = block.getProductId();
        int fileDescriptor = block.getFileDescriptor();
        int busNum = block.getBusNum();
        int devNum = block.getDevNum();
        final String usbfsName = USBUtils.getUSBFSName(block);
        // Registers a command proxy under the device key, the same key the binder getters and
        // updateFirmWare look up.
        manager.addCommandProxy(venderId, productId, fileDescriptor, busNum, devNum, usbfsName, USBMonitor.getDeviceKey(device));
        final CommandProxy commandProxy = manager.getCommandProxy(USBMonitor.getDeviceKey(device));
        // One worker with an unbounded queue, so a task queued behind another waits until that one
        // finishes.
        ensureExecutor("InitialR10Device", 1);
        // Reset before queuing, since an earlier task or interrupt may have left it at 6 or above.
        retryCount = 0;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FirmwareInfo firmwareInfo = null;
                // Up to six attempts, each after a TIME_DELAY sleep. If attempts with retryCount 0
                // through 5 all return null, the loop ends at 6 and code 4 is sent.
                while (retryCount < 6) {
                    try {
                        Thread.sleep(TIME_DELAY);
                    } catch (InterruptedException e) {
                        try {
                            connectListener.onDeviceConnectedEorr(4);
                        } catch (RemoteException e1) {
                            LogUtil.e(TAG, e);
                        }
                    }
                    firmwareInfo = commandProxy.syncFirmwareInfo();
                    if (firmwareInfo != null) {
                        break;
                    }
                    retryCount++;
                }
                try {
                    if (firmwareInfo != null) {
                        // This listener is the proxy built in onConnect, so the call also sends
                        // the device-connect local broadcast.
                        connectListener.onDeviceConnected(firmwareInfo.version);
                    } else {
                        connectListener.onDeviceConnectedEorr(4);
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, e);
                }
            }
        });
    }

    /**
     * Binder given to every client by onBind; its methods run on binder threads, except the work
     * onConnect posts to handler.
     */
    private IPlatformServiceAIDL.Stub platformBinder = new IPlatformServiceAIDL.Stub() {

        @Override
        public void onConnect(final UsbDevice device, final IDeviceConnectListener connectListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Dynamic proxy over the client's listener. onDeviceConnected first sends the
                    // connect local broadcast, then every call is forwarded.
                    // InvocationTargetException is unwrapped, so callers get the listener's own
                    // exception, such as RemoteException.
                    IDeviceConnectListener deviceConnectListener = (IDeviceConnectListener) Proxy.newProxyInstance(connectListener.getClass().getClassLoader(), new Class<?>[]{IDeviceConnectListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if ("onDeviceConnected".equals(method.getName())) {
                                sendDeviceBroadcast("com.selvovel.glass3.sdk.device.connect", device);
                            }
                            try {
                                return method.invoke(connectListener, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
                    // The reference to a running update thread is kept, so updateFirmware can
                    // interrupt it.
                    USBMonitor.UsbControlBlock usbctrlblock = null;
                    try {
                        // openDevice may return null; the clone, not the opened block, is what
                        // gets stored and later closed in onDisconnect.
                        USBMonitor.UsbControlBlock openedBlock = usbMonitor.openDevice(device);
                        if (openedBlock != null) usbctrlblock = openedBlock.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // If opening or cloning fails, code 10 is sent only while the client's binder
                    // is alive, and nothing is stored.
                    if (usbctrlblock == null) {
                        try {
                            if (connectListener != null && connectListener.asBinder().isBinderAlive()) {
                                connectListener.onDeviceConnectedEorr(10);
                            }
                        } catch (RemoteException e) {
                            LogUtil.w(TAG, e);
                        }
                        return;
                    }
                    int productId = device.getProductId();
                    int venderId = device.getVendorId();
                    // Stored before dispatch, so onDisconnect closes the block whichever branch
                    // runs, including for devices that match none.
                    controlBlocks.put(USBMonitor.getDeviceKey(device), usbctrlblock);
                    // Dispatch on vendor and product ID. The download path gets the unwrapped
                    // listener and the update path gets none, so only the two init paths trigger
                    // the connect broadcast. A device matching no pair stays open with no
                    // callback.
                    if (999 == venderId && 8528 == productId){
                        LogUtil.i(TAG, "downloadG26Firmware:" + device.toString());
                        downloadG26Firmware(usbctrlblock, device, connectListener);
                    }else if (11785 == venderId && 50 == productId) {
                        LogUtil.i(TAG, "updateFirmWareListener:" + device.toString());
                        // No listener is passed; results go to firmwareListener or to the dialog.
                        updateFirmware(usbctrlblock, device);
                    } else if (11785 == venderId && 49 == productId) {
                        LogUtil.i(TAG, "initR10Device:" + device.toString());
                        initR10Device(usbctrlblock, device, deviceConnectListener);
                    } else if (11785 == venderId && 65 == productId) {
                        LogUtil.i(TAG, "initG26Device:" + device.toString());
                        initG26Device(usbctrlblock, device, deviceConnectListener);
                    }
                }
            });
        }


        @Override
        public void onDisconnect(final UsbDevice device) {
            int productId = device.getProductId();
            // The disconnect broadcast depends only on product ID 49 or 65, the two init paths,
            // whatever the vendor ID.
            if (productId == 49 || productId == 65) {
                sendDeviceBroadcast("com.selvovel.glass3.sdk.device.disConnect", device);
            }
            int deviceKey = USBMonitor.getDeviceKey(device);
            // Drops the boot, command proxy and force-download boot registered for this key by the
            // connect paths.
            BootManager.getInstance().removeBoot(deviceKey);
            CommandProxyManager.getInstance().removeCommandProxy(deviceKey);
            BootForceDownLoadManager.getInstance().removeBoot(deviceKey);
            USBMonitor.UsbControlBlock usbControlBlock = controlBlocks.get(deviceKey);
            if (usbControlBlock != null) {
                usbControlBlock.close();
                controlBlocks.remove(deviceKey);
            }
            // The executor is shared, so any disconnect interrupts the running init task,
            // whichever device it serves; the next init builds a new executor.
            if (!(executor == null || executor.isShutdown())) {
                executor.shutdownNow();
                executor = null;
            }
        }

        @Override
        public void onCancel(UsbDevice device) {

        }

        /**
         * Set device reset
         *
         * @return The return value is the control result
         */
        @Override
        public boolean setSystemReset(int usbDeviceHashCode) throws RemoteException {
            // In this service, only updateFirmware adds BootManager entries, so devices that went
            // through an init path get false.
            Boot boot = BootManager.getInstance().getBoot(usbDeviceHashCode);
            if (boot != null && boot.bootIsInited()) {
                // true is returned right after the call, without looking at any outcome of
                // bootReboot.
                boot.bootReboot(200);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Not supported; always returns false
         */
        @Override
        public boolean setIndicatorLight(int usbDeviceHashCode, int isOpen) throws RemoteException {
            return false;
        }

        /**
         * Update device Firmware information
         *
         * @param usbDeviceHashCode The hash code of the USB device
         * @param listener          Firmware update monitoring
         */
        @Override
        public void updateFirmWare(int usbDeviceHashCode, IUpdateFirmWareListener listener) throws RemoteException {
            // A null listener is logged and ignored, and no bootloader command is sent.
            if (listener == null) {
                LogUtil.e("selvovel-update", "The listener is null");
                return;
            }
            // Stored before the command, so a later update path skips its dialog and reports
            // errors here, and initR10Device reports onSuccess; a second call replaces the first
            // listener.
            firmwareListener = listener;
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(usbDeviceHashCode);
            commandProxy.enterBootloader();
        }

        /**
         * Get firmware version
         *
         * @param usbDeviceHashCode Compute the unique hash code of a USB device
         * @return `FirmwareInfo` information, or null if the command proxy is missing or not initialized
         */
        @Override
        public FirmwareInfo getFirmwareInfo(int usbDeviceHashCode) throws RemoteException {
            // The key must be the USBMonitor.getDeviceKey value under which onConnect registered
            // the proxy.
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(usbDeviceHashCode);
            // A proxy that exists but fails isInit yields null instead of a device query.
            if (commandProxy == null || !commandProxy.isInit()) {
                LogUtil.e("not init commandProxy");
                return null;
            }
            return commandProxy.syncFirmwareInfo();
        }

        /**
         * Get the serial number
         *
         * @param usbDeviceHashCode Compute the unique hash code of a USB device
         * @return `SNInfo` information, or null if the command proxy is missing or not initialized
         */
        @Override
        public SNInfo getSNInfo(int usbDeviceHashCode) throws RemoteException {
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(usbDeviceHashCode);
            if (commandProxy == null || !commandProxy.isInit()) {
                LogUtil.e("not init commandProxy");
                return null;
            }
            // Same lookup and null rule as getFirmwareInfo.
            return commandProxy.syncSNInfo();
        }

        /**
         * Sync to obtain device information
         *
         * @param usbDeviceHashCode Compute the unique hash code of a USB device
         * @return `DeviceInfo` information, or null if the command proxy is missing or not initialized
         */
        @Override
        public DeviceInfo getDeviceInfo(int usbDeviceHashCode) throws RemoteException {
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(usbDeviceHashCode);
            if (commandProxy == null || !commandProxy.isInit()) {
                LogUtil.e("not init commandProxy");
                return null;
            }
            return commandProxy.syncDeviceInfo();
        }

        /**
         * Release the USB Device resource
         *
         * @param usbDeviceHashCode Compute the unique hash code of a USB device
         */
        @Override
        public void release(int usbDeviceHashCode) throws RemoteException {
            // Only the boot and command proxy are removed; the control block and force-download
            // boot stay until onDisconnect.
            BootManager.getInstance().removeBoot(usbDeviceHashCode);
            CommandProxyManager.getInstance().removeCommandProxy(usbDeviceHashCode);
        }

        @Override
        public int getConnectStatus(int usbDeviceHashCode) throws RemoteException {
            // Returns 0 for every key.
            return 0;
        }
    };

    /**
     * LocalBroadcastManager delivers only to receivers registered with it in this process; the
     * UsbDevice is put in the device extra.
     */
    private void sendDeviceBroadcast(String action, UsbDevice device) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(GodApplicationHolder.sContext);
        Intent intent = new Intent(action);
        intent.putExtra("device", device);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Update path: without a client listener, a dialog with extra 101 is shown. A BootManager
     * entry is registered, which setSystemReset relies on, and an UpdateThread runs and reports
     * result codes through onCode.
     */
    private void updateFirmware(final USBMonitor.UsbControlBlock usbControlBlock, final UsbDevice device) {
        if (firmwareListener == null) {
            Intent intent = new Intent(getApplicationContext(), ConnectDialogActivity.class);
            intent.putExtra("update_frimware", 101);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

        }
        BootManager.getInstance().addBoot(usbControlBlock.getVenderId(), usbControlBlock.getProductId(), usbControlBlock.getFileDescriptor(), usbControlBlock.getBusNum(), usbControlBlock.getDevNum(), USBUtils.getUSBFSName(usbControlBlock), USBMonitor.getDeviceKey(device));
        // Only one update thread is tracked, so a live one is interrupted before its reference is
        // replaced.
        if (updateThread != null && updateThread.isAlive()) {
            updateThread.interrupt();
        }
        updateThread = new UpdateThread(getApplicationContext(), USBMonitor.getDeviceKey(device), new UpdateThread.onUpdateCallback() {
            @Override
            public void onCode(int code) {
                LogUtil.i(TAG, "updateFirmware code:" + code);
                // Code 0 is only logged. Any other code goes once to the client listener, which is
                // then cleared while the thread is interrupted and dropped; without a listener,
                // the dialog opens again with extra 101 and the code as errorCode.
                if (code != 0) {
                    try {
                        if (firmwareListener != null) {
                            firmwareListener.onError(code);
                            firmwareListener = null;
                            if (updateThread != null) {
                                updateThread.interrupt();
                            }
                            updateThread = null;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ConnectDialogActivity.class);
                            intent.putExtra("update_frimware", 101);
                            intent.putExtra("errorCode", code);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        updateThread.start();
    }

    /**
     * Same polling as initR10Device, but it does not notify firmwareListener. It starts only when
     * the proxy exists and passes isInit; otherwise only a log line is written and the listener
     * hears nothing.
     */
    private void initG26Device(USBMonitor.UsbControlBlock block, UsbDevice device, IDeviceConnectListener connectListener) {
        final CommandProxyManager manager = CommandProxyManager.getInstance();
        int venderId = block.getVenderId();
        int productId = block.getProductId();
        int fileDescriptor = block.getFileDescriptor();
        int busNum = block.getBusNum();
        int devNum = block.getDevNum();
        final String usbfsName = USBUtils.getUSBFSName(block);
        manager.addCommandProxy(venderId, productId, fileDescriptor, busNum, devNum, usbfsName, USBMonitor.getDeviceKey(device));
        final CommandProxy commandProxy = manager.getCommandProxy(USBMonitor.getDeviceKey(device));
        if (commandProxy != null && commandProxy.isInit()) {
            ensureExecutor("InitialG26Device", 1);
            retryCount = 0;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    FirmwareInfo firmwareInfo = null;
                    while (retryCount < 6) {
                        try {
                            Thread.sleep(TIME_DELAY);
                        } catch (InterruptedException e) {
                            try {
                                connectListener.onDeviceConnectedEorr(4);
                            } catch (RemoteException e1) {
                                LogUtil.e(TAG, e);
                            }
                        }
                        firmwareInfo = commandProxy.syncFirmwareInfo();
                        if (firmwareInfo != null) {
                            break;
                        }
                        retryCount++;
                    }
                    try {
                        if (firmwareInfo != null) {
                            // The EXTERNAL_DIR_R10_CRASH directory is created, if absent, only
                            // when firmware info arrived, before success is reported.
                            File file = new File(Constacts.EXTERNAL_DIR_R10_CRASH);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            connectListener.onDeviceConnected(firmwareInfo.version);
                        } else {
                            connectListener.onDeviceConnectedEorr(4);
                        }
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, e);
                    }
                }
            });
        } else {
            LogUtil.e(TAG, "command is null");
        }
    }

    /**
     * Builds a pool only when none is usable, so threadName and max are ignored while one exists.
     * Core and maximum size both equal max, the queue is unbounded, and allowCoreThreadTimeOut
     * lets the idle worker end after 20 seconds.
     */
    private void ensureExecutor(final String threadName, final int max) {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(max, max, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // shutdownNow reaches the retry loop through this override, because it calls
                    // interrupt on each worker thread.
                    Thread thread = new Thread(r) {
                        @Override
                        public void interrupt() {
                            // ends the retry loop of a running device init task
                            retryCount = 7;
                            super.interrupt();
                        }
                    };
                    thread.setName(threadName);
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            });
            executor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Monitor callbacks only log; opening happens in the binder's onConnect through openDevice,
     * and cleanup happens in the binder's onDisconnect.
     */
    private final USBMonitor.OnDeviceConnectListener usbListener = new USBMonitor.OnDeviceConnectListener() {
        @Override//USB设备插入时回调
        public void onAttach(UsbDevice device) {
            int productId = device.getProductId();
            LogUtil.i(TAG, "OnDeviceConnectListener#onAttach: productId = " + productId);
        }

        @Override//USB设备打开时回调
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onConnect: pid = " + device.getProductId());
        }

        @Override//USB设备关闭时回调
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onDisconnect: pid = " + device.getProductId());
        }

        @Override//USB设备拔出时回调
        public void onDettach(UsbDevice device) {
            int productId = device.getProductId();
            LogUtil.i(TAG, "OnDeviceConnectListener#onDettach: productId = " + productId);
        }

        @Override
        public void onCancel(UsbDevice device) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onCancel:");
        }
    };

}
