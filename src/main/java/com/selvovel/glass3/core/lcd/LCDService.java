/*
 * Runs the display pipeline for each USB device, keyed by the value USBMonitor.getDeviceKey
 * derives. Connect and disconnect broadcasts and the AIDL binder create or tear down LCD entries
 * in LCDManager. Meanwhile startDisplay and stopDisplay switch each key between sync and overlay
 * modes, record the mode in displayModes and report progress to that key's capture callbacks. One
 * HandlerThread loads the logo asset, draws it on idle displays and runs a shared TimeoutTask that
 * powers a display off if it is still idle after the delay. Sync mode needs a screen-capture
 * grant, so it detours through SyncScreenActivity, which calls back through LCDBinder to start the
 * transfer.
 */
package com.selvovel.glass3.core.lcd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.lcd.LCD;
import com.selvovel.glass3.library.lcd.LCDInfo;
import com.selvovel.glass3.library.lcd.OledInfo;
import com.selvovel.glass3.library.lcd.SyncLCDInfoListener;
import com.selvovel.glass3.library.proxy.CommandProxy;
import com.selvovel.glass3.library.proxy.CommandProxyManager;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.service.BaseService;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class LCDService extends BaseService {

    private static final String TAG = LCDService.class.getSimpleName();
    // Monitor held while waiting for the LCD info result
    private final Object resultLock = new Object();
    /**
     * Overlay transfer tasks per device key; startDisplay creates an entry lazily and stopDisplay
     * removes it before stopping it, so the next start builds a fresh task.
     */
    private SparseArray<DisplayOverlayTask> overlayTasks = new SparseArray<>();
    /**
     * Sync transfer tasks per device key, with the same lifecycle as overlayTasks but started only
     * after SyncScreenActivity obtains a MediaProjection.
     */
    private SparseArray<DisplaySyncTask> syncTasks = new SparseArray<>();
    /**
     * Current DisplayMode per device key; lookups without an explicit default return 0 for unknown
     * keys, and that is the value stopDisplay then receives.
     */
    private SparseIntArray displayModes = new SparseIntArray();
    /**
     * Capture callbacks per device key, installed when a capture starts and killed when it stops.
     */
    private SparseArray<RemoteCallbackList<ICaptureScreenCallbackAIDL>> captureCallbacks = new SparseArray<>();
    /**
     * Raw logo image read from logo.bin, sized at 1,024,000 bytes; ScreenTransferTask copies the
     * whole array regardless of how many bytes the asset filled.
     */
    private byte[] logoBuffer;
    /**
     * One instance serves every device, and setDisplayId retargets it, so arming a timeout for one
     * key redirects a timeout still pending for another key.
     */
    private TimeoutTask timeoutTask;
    /**
     * Creation time of this service instance, used as the token TimeoutTask compares so that a
     * task tied to an earlier instance does nothing.
     */
    private long startTime;
    /**
     * Logo loading, logo drawing and the power-off timeout all run as messages on this thread's
     * looper, in the order they were posted.
     */
    private HandlerThread logoThread;
    private Handler logoHandler;
    /**
     * True between onCreate and onDestroy; scheduleTimeout and the AIDL stopCaptureScreen read it
     * under stateLock and return early once it is false.
     */
    private boolean running = false;
    /**
     * Fair lock that guards only the running flag.
     */
    private ReentrantLock stateLock = new ReentrantLock(true);
    /**
     * In-process broadcast manager; the connect and disconnect actions reach usbReceiver only if
     * they are sent through it.
     */
    private LocalBroadcastManager broadcastManager;

    public LCDService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the service live before any work is queued that could call scheduleTimeout.
        stateLock.lock();
        running = true;
        stateLock.unlock();
        LogUtil.i(TAG,"LCDService onCreate");
        logoBuffer = new byte[1024 * 1000];
        startTime = System.currentTimeMillis();
        // The timeout token is this instance's start time; see TimeoutTask.
        timeoutTask = new TimeoutTask(startTime, this);
        logoThread = new HandlerThread("LogoThread");
        logoThread.start();
        logoHandler = new Handler(logoThread.getLooper());
        // Fills logoBuffer asynchronously on the logo thread.
        logoHandler.post(new LogoLoader());

        // Only these two actions are delivered, and each must carry a UsbDevice in
        // UsbManager.EXTRA_DEVICE or the receiver ignores it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvovel.glass3.sdk.device.connect");
        filter.addAction("com.selvovel.glass3.sdk.device.disConnect");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(usbReceiver, filter);
    }

    @Override
    public synchronized void onDestroy() {
        // Clearing running first makes later stopCaptureScreen and scheduleTimeout calls return
        // early.
        stateLock.lock();
        running = false;
        stateLock.unlock();
        // Drops pending logo draws and timeouts before the looper quits.
        logoHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        logoThread.quit();
        LogUtil.i(TAG, " LcdService#onDestroy");
        // Each display not in sync mode is marked idle and powered off; a sync-mode display keeps
        // its mode and power, and no transfer task is stopped here.
        final int size = displayModes.size();
        for (int index = 0; index < size; index++) {
            final int displayId = displayModes.keyAt(index);
            final int mode = displayModes.valueAt(index);
            if (mode != DisplayMode.DISPLAY_SYNC) {
                displayModes.put(displayId, DisplayMode.DISPLAY_NONE);
                powerOff(displayId);
            }
        }
        broadcastManager.unregisterReceiver(usbReceiver);

        // Releases the static reference to the granted MediaProjection.
        SyncScreenActivity.clear();

    }

    /**
     * Device key is derived once per broadcast, and the work itself is handed to queueEvent rather
     * than run in onReceive.
     */
    BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.w(TAG, "action = " + action);
            final UsbDevice parcelableExtra = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (parcelableExtra == null) return;

            final int deviceKey = USBMonitor.getDeviceKey(parcelableExtra);
            if ("com.selvovel.glass3.sdk.device.connect".equals(action)) {
                // On connect, any existing LCD for the key is stopped and destroyed, a fresh one
                // is added, and the logo is shown for 30 000 ms before the timeout may power it
                // off.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels a pending timeout for any device, because the task instance is
                        // shared.
                        logoHandler.removeCallbacks(timeoutTask);
                        LCD lcd = LCDManager.getInstance().get(deviceKey);
                        if (lcd != null) {
                            int curMode = displayModes.get(deviceKey);
                            stopDisplay(deviceKey, curMode);
                            lcd.lcdDestroy();
                        }
                        LCDManager.getInstance().remove(deviceKey);
                        LCDManager.getInstance().add(deviceKey);
                        scheduleTimeout(deviceKey, 30000L);
                    }
                }, 0);
            } else if ("com.selvovel.glass3.sdk.device.disConnect".equals(action)) {
                // On disconnect only the running display task is stopped before the entry leaves
                // LCDManager; the displayModes entry keeps its last value.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        int deviceKey = USBMonitor.getDeviceKey(parcelableExtra);
                        if (LCDManager.getInstance().get(deviceKey) != null) {
                            int curMode = displayModes.get(deviceKey);
                            stopDisplay(deviceKey, curMode);
                        }
                        LCDManager.getInstance().remove(deviceKey);
                    }
                }, 0);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binds whose action is the ILCDServiceAIDL class name get the shared AIDL stub; every
        // other bind, including a null intent and SyncScreenActivity's plain bind, gets a new
        // in-process LCDBinder.
        if (intent == null) {
            return new LCDBinder();
        }
        if (ILCDServiceAIDL.class.getName().equals(intent.getAction())) {
            LogUtil.i(TAG, "LCDService#onBind()");
            return binder;
        }
        return new LCDBinder();
    }

    /**
     * Turns the asynchronous getLCDInfo callback into a blocking call: the listener drops its
     * result into a one-slot queue and the caller waits up to 1000 ms for it. Returns null when
     * lcd is null, when the listener reports null, when nothing arrives in time, or when the wait
     * is interrupted.
     */
    private LCDInfo fetchLcdInfo(LCD lcd) {
        final ArrayBlockingQueue<LCDInfo> queue = new ArrayBlockingQueue<>(1);
        if (lcd != null) {
            lcd.getLCDInfo(new SyncLCDInfoListener() {
                @Override
                public void getLCDInfo(LCDInfo lcdInfo) {
                    if (lcdInfo != null) {
                        // Clearing first keeps offer from being rejected by the one-slot queue if
                        // an earlier result is still there, so the newest result wins.
                        queue.clear();
                        queue.offer(lcdInfo);
                    }
                    synchronized (resultLock) {
                        resultLock.notifyAll();
                    }
                }
            });
        }
        try {
            synchronized (resultLock) {
                return queue.poll(1000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * Switches the panel on; a key with no LCD is ignored.
     */
    private void powerOn(int deviceKey) {
        LCD lcd = LCDManager.getInstance().get(deviceKey);
        if (lcd != null) {
            lcd.setSwitch(true);
        }
    }

    /**
     * Switches the panel off; a key with no LCD is ignored.
     */
    private void powerOff(int deviceKey) {
        LCD lcd = LCDManager.getInstance().get(deviceKey);
        if (lcd != null) {
            lcd.setSwitch(false);
        }
    }

    /**
     * Second half of sync mode, reached from SyncScreenActivity once a MediaProjection is granted:
     * it hands the projection to the task created in startDisplay and reports the result. Nothing
     * is reported when no sync task exists for the key, for example after stopDisplay removed it
     * while the consent dialog was open.
     */
    private void startSyncScreen2(int deviceKey, MediaProjection projection) {
        powerOn(deviceKey);
        DisplaySyncTask syncTask = syncTasks.get(deviceKey);
        if (syncTask != null) {
            int result = syncTask.startTransfer(projection);
            notifyStarted(deviceKey, 0, result);
        }
    }

    /**
     * Powers the panel on, reads firmware info when a command proxy exists, and announces
     * onPrepare before branching on type. Any other type is still recorded in displayModes without
     * starting anything. The only caller, startCaptureScreen, stops the previous mode first.
     */
    private void startDisplay(final int deviceKey, int type, final LCD lcd) {
        powerOn(deviceKey);
        CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(deviceKey);
        FirmwareInfo info = null;
        if (commandProxy != null) {
            info = commandProxy.syncFirmwareInfo();
        }
        notifyPrepare(deviceKey, type);
        switch (type) {
            case DisplayMode.DISPLAY_SYNC:
                lcd.setDisplayMode(type);
                DisplaySyncTask syncTask = syncTasks.get(deviceKey);

                int width, height;
                // A reused task keeps the size it was created with; new sync tasks mirror at
                // 1280x800.
                if (syncTask == null) {
                    width = 1280;
                    height = 800;
                    syncTask = new DisplaySyncTask(deviceKey, lcd, width, height, 1);
                    syncTasks.put(deviceKey, syncTask);
                }

                // Screen capture permission is requested by the activity, which then calls back into the binder
                Intent intent = new Intent(this, SyncScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity reads the key back from this extra so the projection reaches the
                // right device.
                intent.putExtra(SyncScreenActivity.KEY_SERVICE_ID, deviceKey);
                startActivity(intent);

                break;
            case DisplayMode.DISPLAY_OVERLAY:
                // Firmware whose project name contains R10 gets LCD display mode 0 and any other
                // name gets 1; without firmware info the LCD mode is left unchanged.
                if (info != null) {
                    if (StringUtil.isNotEmpty(info.projectName)
                            && info.projectName.contains("R10")) {
                        lcd.setDisplayMode(0);
                    } else {
                        lcd.setDisplayMode(1);
                    }
                }
                DisplayOverlayTask overlayTask = overlayTasks.get(deviceKey);
                // New overlay tasks render at 640x400, half the sync size in each dimension.
                if (overlayTask == null) {
                    width = 640;
                    height = 400;
                    overlayTask = new DisplayOverlayTask(deviceKey, lcd, width, height, 1);
                    overlayTasks.put(deviceKey, overlayTask);
                }
                // Unlike sync, overlay starts at once, with this service passed to the task, and
                // its result is reported straight away.
                int result = overlayTask.startTransfer(this);
                notifyStarted(deviceKey, type, result);
                break;
        }
        // Recorded for sync too, before the projection is granted, so a later stop looks in
        // syncTasks for the key.
        displayModes.put(deviceKey, type);
    }

    /**
     * Removes the task for the given mode before stopping it and reports onStopped with the stop
     * result; an unknown mode or a key without a task is a no-op. Neither displayModes nor panel
     * power is changed here, so callers handle both.
     */
    private void stopDisplay(int deviceKey, int type) {
        switch (type) {
            case DisplayMode.DISPLAY_SYNC:
                DisplaySyncTask syncTask = syncTasks.get(deviceKey);
                if (syncTask != null) {
                    syncTasks.remove(deviceKey);
                    int result = syncTask.stopTransfer();
                    notifyStopped(deviceKey, type, result);
                }
                break;

            case DisplayMode.DISPLAY_OVERLAY:
                DisplayOverlayTask overlayTask = overlayTasks.get(deviceKey);
                if (overlayTask != null) {
                    overlayTasks.remove(deviceKey);
                    int result = overlayTask.stopTransfer();
                    notifyStopped(deviceKey, type, result);
                }
                break;
        }
    }

    /**
     * With a positive delay, powers the panel on and queues a logo draw, then arms the shared
     * timeout for this key after delayMillis. Building the ScreenTransferTask sets the key's mode
     * to DISPLAY_NONE immediately on the caller's thread. TimeoutTask powers off only if the mode
     * is still DISPLAY_NONE when it fires.
     */
    private void scheduleTimeout(int deviceKey, long delayMillis) {
        stateLock.lock();
        if (!running) {
            stateLock.unlock();
            return;
        }
        stateLock.unlock();
        if (delayMillis > 0) {
            powerOn(deviceKey);
            logoHandler.post(new ScreenTransferTask(deviceKey, logoBuffer));
        }
        timeoutTask.setDisplayId(deviceKey);
        logoHandler.postDelayed(timeoutTask, delayMillis);
    }

    /**
     * Each call stores a new list holding just this callback under the key, replacing any list
     * already stored there.
     */
    private void addCaptureCallback(int deviceKey, ICaptureScreenCallbackAIDL callback) {
        RemoteCallbackList<ICaptureScreenCallbackAIDL> list = captureCallbacks.get(deviceKey);
        list = new RemoteCallbackList<>();
        captureCallbacks.put(deviceKey, list);
        list.register(callback);
    }

    /**
     * Kills the key's callback list, which unregisters all its callbacks, and drops the entry; a
     * missing entry is ignored.
     */
    private void removeCaptureCallbacks(int deviceKey) {
        RemoteCallbackList<ICaptureScreenCallbackAIDL> list = captureCallbacks.get(deviceKey);
        if (list == null) {
            return;
        }
        list.kill();
        captureCallbacks.remove(deviceKey);
    }

    /**
     * Cross-process API; each method addresses a device by the key that open returned.
     */
    private ILCDServiceAIDL.Stub binder = new ILCDServiceAIDL.Stub() {

        // Returns the device key on success and 0 when LCDManager.add throws SecurityException.
        @Override
        public int open(UsbDevice usbDevice) throws RemoteException {
            final int deviceKey = USBMonitor.getDeviceKey(usbDevice);
            try {
                LCDManager.getInstance().add(deviceKey);
            } catch (SecurityException e) {
                LogUtil.w(TAG, e);
                return 0;
            }
            return deviceKey;
        }

        // Does nothing for an unknown key; otherwise stops the running mode, destroys the LCD and
        // forgets it, while displayModes keeps its last value.
        @Override
        public void release(int deviceKey) throws RemoteException {
            LCD lcd = LCDManager.getInstance().get(deviceKey);
            if (lcd != null) {
                int curMode = displayModes.get(deviceKey);
                stopDisplay(deviceKey, curMode);
                lcd.lcdDestroy();
                LCDManager.getInstance().remove(deviceKey);
            }
        }

        @Override
        public void releaseAll() throws RemoteException {
            LCDManager.getInstance().release();
        }

        // Forwards to the LCD and returns its result code, or LCD_NOT_CREATED when no LCD exists
        // for the key; setSwitch and setBackLightAuto follow the same pattern.
        @Override
        public int setLuminance(int deviceKey, int luminance) throws RemoteException {
            LCD lcd = LCDManager.getInstance().get(deviceKey);
            if (lcd != null) {
                return lcd.setLuminance(luminance);
            }
            return ResultCode.LCD_NOT_CREATED;
        }

        @Override
        public int setSwitch(int deviceKey, boolean switchStatus) throws RemoteException {
            LCD lcd = LCDManager.getInstance().get(deviceKey);
            if (lcd != null) {
                return lcd.setSwitch(switchStatus);
            }
            return ResultCode.LCD_NOT_CREATED;
        }

        @Override
        public int setBackLightAuto(int deviceKey, boolean switchStatus) throws RemoteException {
            LCD lcd = LCDManager.getInstance().get(deviceKey);
            if (lcd != null) {
                return lcd.setBackLightAuto(switchStatus);
            }
            return ResultCode.LCD_NOT_CREATED;
        }

        // Unknown keys report DISPLAY_NONE explicitly here, unlike the internal lookups, which
        // default to 0.
        @Override
        public int getCurrentDisplayMode(int deviceKey) throws RemoteException {
            return displayModes.get(deviceKey, DisplayMode.DISPLAY_NONE);
        }

        // Blocks the binder thread for up to one second; see fetchLcdInfo.
        @Override
        public LCDInfo getLCDInfo(int deviceKey) throws RemoteException {
            LCD lcd = LCDManager.getInstance().get(deviceKey);
            return fetchLcdInfo(lcd);
        }

        // Cancels the idle timeout, stops whatever mode is running, registers the callback and
        // starts the new mode. If no LCD exists for the key it returns at once, so the callback is
        // never registered or notified. Registration must precede startDisplay because the notify
        // methods it calls read captureCallbacks.
        @Override
        public void startCaptureScreen(final int deviceKey, final int displayMode, ICaptureScreenCallbackAIDL captureCallback) throws RemoteException {
            logoHandler.removeCallbacks(timeoutTask);
            final LCD lcd = LCDManager.getInstance().get(deviceKey);
            if (lcd == null) {
                LogUtil.e(TAG, "startCaptureScreen lcd is null. displayMode = " + displayMode);
                return;
            }
            int currentMode = displayModes.get(deviceKey);
            stopDisplay(deviceKey, currentMode);
            addCaptureCallback(deviceKey, captureCallback);
            startDisplay(deviceKey, displayMode, lcd);
        }

        // Returns the display to idle: it stops the mode, marks it DISPLAY_NONE, shows the logo
        // for 30 000 ms before the timeout may power it off, and unregisters the key's callbacks.
        // Stopping comes before the callbacks are killed so onStopped still reaches them.
        @Override
        public void stopCaptureScreen(int deviceKey) throws RemoteException {
            try {
                stateLock.lock();
                if (!running) {
                    LogUtil.w(TAG, "LcdService has already destroyed!!!");
                    return;
                }
            } finally {
                stateLock.unlock();
            }
            int currentMode = displayModes.get(deviceKey);
            stopDisplay(deviceKey, currentMode);
            displayModes.put(deviceKey, DisplayMode.DISPLAY_NONE);
            scheduleTimeout(deviceKey, 30000L);
            removeCaptureCallbacks(deviceKey);
        }

        // Accepts only firmware whose project name starts with R10 or R11. Result codes in check
        // order are ERROR_NO_DEVICE without an initialized command proxy,
        // CONNECT_ERROR_NOT_CONNECTION without firmware info, ERROR_NOT_SUPPORTED for a name under
        // three characters or another prefix, and LCD_NOT_CREATED without an LCD; otherwise the
        // LCD's own code is returned.
        @Override
        public int setOledCalibration(int deviceKey, int x, int y, int width, int height, byte[] factors) {
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(deviceKey);
            if (commandProxy != null && commandProxy.isInit()) {
                FirmwareInfo info = commandProxy.syncFirmwareInfo();
                if (info != null) {
                    if (info.projectName.length() >= 3) {
                        String prefix = info.projectName.substring(0, 3);
                        if (!prefix.equals("R10") && !prefix.equals("R11")) {
                            return ResultCode.ERROR_NOT_SUPPORTED;
                        }
                        LCD lcd = LCDManager.getInstance().get(deviceKey);
                        if (lcd != null) {
                            return lcd.setOledCalibration(x, y, width, height, factors);
                        }
                        return ResultCode.LCD_NOT_CREATED;
                    }
                    return ResultCode.ERROR_NOT_SUPPORTED;
                }
                return ResultCode.CONNECT_ERROR_NOT_CONNECTION;
            }
            LogUtil.e("not init commandProxy");
            return ResultCode.ERROR_NO_DEVICE;
        }

        // Same checks and result codes as setOledCalibration, applied to the device-parameter
        // variant.
        @Override
        public int setDeviceParaOledCalibration(int deviceKey, int x, int y, int width, int height, byte[] factors) {
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(deviceKey);
            if (commandProxy != null && commandProxy.isInit()) {
                FirmwareInfo info = commandProxy.syncFirmwareInfo();
                if (info != null) {
                    if (info.projectName.length() >= 3) {
                        String prefix = info.projectName.substring(0, 3);
                        if (!prefix.equals("R10") && !prefix.equals("R11")) {
                            return ResultCode.ERROR_NOT_SUPPORTED;
                        }
                        LCD lcd = LCDManager.getInstance().get(deviceKey);
                        if (lcd != null) {
                            return lcd.setDeviceParaOledCalibration(x, y, width, height, factors);
                        }
                        return ResultCode.LCD_NOT_CREATED;
                    }
                    return ResultCode.ERROR_NOT_SUPPORTED;
                }
                return ResultCode.CONNECT_ERROR_NOT_CONNECTION;
            }
            LogUtil.e("not init commandProxy");
            return ResultCode.ERROR_NO_DEVICE;
        }

        // Same checks as setOledCalibration, but each failure returns null and is only logged.
        @Override
        public OledInfo getDeviceParaOledCalibration(int deviceKey) {
            CommandProxy commandProxy = CommandProxyManager.getInstance().getCommandProxy(deviceKey);
            if (commandProxy != null && commandProxy.isInit()) {
                FirmwareInfo info = commandProxy.syncFirmwareInfo();
                if (info != null) {
                    if (info.projectName.length() >= 3) {
                        String prefix = info.projectName.substring(0, 3);
                        if (!prefix.equals("R10") && !prefix.equals("R11")) {
                            LogUtil.e("device not support.");
                            return null;
                        }
                        LCD lcd = LCDManager.getInstance().get(deviceKey);
                        if (lcd != null) {
                            return lcd.syncDeviceParaOledCalibration();
                        }
                        return null;
                    }
                    LogUtil.e("device not support.");
                    return null;
                }
                LogUtil.e("device not connect.");
                return null;
            }
            LogUtil.e("not init commandProxy");
            return null;
        }
    };

    /**
     * Broadcasts onPrepare to each callback registered for the key; a RemoteException from one
     * callback ends the loop for the rest, and finishBroadcast runs in every case so the begin and
     * finish calls stay paired.
     */
    private void notifyPrepare(final int deviceKey, final int type) {
        try {
            RemoteCallbackList<ICaptureScreenCallbackAIDL> callbackList = captureCallbacks.get(deviceKey);
            callbackList.beginBroadcast();
            try {
                int cbCount = callbackList.getRegisteredCallbackCount();
                for (int index = 0; index < cbCount; index++) {
                    callbackList.getBroadcastItem(index).onPrepare(deviceKey, type);
                }
            } finally {
                callbackList.finishBroadcast();
            }
        } catch (RemoteException e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * Same broadcast pattern as notifyPrepare, carrying the start result.
     */
    private void notifyStarted(int deviceKey, int type, int result) {
        try {
            RemoteCallbackList<ICaptureScreenCallbackAIDL> callbackList = captureCallbacks.get(deviceKey);
            callbackList.beginBroadcast();
            try {
                int cbCount = callbackList.getRegisteredCallbackCount();
                for (int index = 0; index < cbCount; index++) {
                    callbackList.getBroadcastItem(index).onStarted(deviceKey, type, result);
                }
            } finally {
                callbackList.finishBroadcast();
            }
        } catch (RemoteException e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * Same broadcast pattern, except that a key with no callback list is logged and skipped.
     */
    private void notifyStopped(int deviceKey, int type, int result) {
        try {
            RemoteCallbackList<ICaptureScreenCallbackAIDL> callbackList = captureCallbacks.get(deviceKey);
            if (callbackList == null) {
                LogUtil.e(TAG, "captureCallbackList is null");
                return;
            }
            callbackList.beginBroadcast();
            try {
                int cbCount = callbackList.getRegisteredCallbackCount();
                for (int index = 0; index < cbCount; index++) {
                    callbackList.getBroadcastItem(index).onStopped(deviceKey, type, result);
                }
            } finally {
                callbackList.finishBroadcast();
            }
        } catch (RemoteException e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * Powers a display off once it has stayed idle. Because serviceRef is static, each new
     * TimeoutTask repoints it at the newest service, so a task created by an earlier instance then
     * sees a different startTime and does nothing.
     */
    private static class TimeoutTask implements Runnable {
        private long token;
        static SoftReference<LCDService> serviceRef;
        private int displayId;

        public TimeoutTask(long token, LCDService service) {
            this.token = token;
            serviceRef = new SoftReference<>(service);
        }

        public void setDisplayId(int deviceKey) {
            displayId = deviceKey;
        }


        @Override
        public void run() {
            LCDService service = serviceRef.get();
            if (service != null) {
                // Example: the logo is shown at connect and no capture starts within 30 000 ms, so
                // the mode is still DISPLAY_NONE and the panel is switched off; a capture started
                // in that window also removed this callback in startCaptureScreen.
                final int displayState = service.displayModes.get(displayId);
                if (token == service.startTime && displayState == DisplayMode.DISPLAY_NONE) {
                    service.powerOff(displayId);
                }
            }
        }
    }

    /**
     * Reads the logo asset into logoBuffer with one read call; an IOException is only printed and
     * leaves the buffer as it was.
     */
    private class LogoLoader implements Runnable {
        @Override
        public void run() {
            ByteArrayOutputStream byteStream = null;
            InputStream logoStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                logoStream = getAssets().open("logo.bin");
                logoStream.read(logoBuffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (byteStream != null) {
                    try {
                        byteStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (logoStream != null) {
                    try {
                        logoStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Draws one frame on a display. The constructor runs on the caller's thread: it marks the key
     * DISPLAY_NONE and copies the whole buffer into a direct ByteBuffer, so later changes to
     * logoBuffer do not affect a task already queued.
     */
    private class ScreenTransferTask implements Runnable {
        private ByteBuffer frameBuffer;
        private int displayId;

        private ScreenTransferTask(int displayId, byte[] buffer) {
            this.displayId = displayId;
            displayModes.put(displayId, DisplayMode.DISPLAY_NONE);
            if (buffer != null) {
                frameBuffer = ByteBuffer.allocateDirect(buffer.length);
                frameBuffer.put(buffer, 0, buffer.length);
            }
        }

        @Override
        public void run() {
            // Runs on the logo looper; a key removed from LCDManager in the meantime is skipped.
            LCD lcd = LCDManager.getInstance().get(displayId);
            if (lcd != null) {
                lcd.transferScreen(3, 640, 400, frameBuffer);
            }
        }
    }

    /**
     * In-process handle that onBind returns for non-AIDL binds; SyncScreenActivity casts to this
     * type, which works only within the same process.
     */
    public class LCDBinder extends Binder {
        public void startSyncScreen(int deviceKey, MediaProjection projection) {
            startSyncScreen2(deviceKey, projection);
        }

        /**
         * Unlike the AIDL stopCaptureScreen, this powers the panel off at once, with no logo, no
         * timeout and no running check.
         */
        public void stopCaptureScreen(int deviceKey) {
            LogUtil.i(TAG, " LcdService#stopCaptureScreen ");
            int currentMode = displayModes.get(deviceKey);
            stopDisplay(deviceKey, currentMode);
            displayModes.put(deviceKey, DisplayMode.DISPLAY_NONE);
            powerOff(deviceKey);
            removeCaptureCallbacks(deviceKey);
        }

        /**
         * Does nothing while a sync or overlay mode is active; otherwise the logo stays for 30 000
         * ms before the timeout may power the panel off.
         */
        public void showLogo(int deviceKey) {
            LogUtil.i(TAG, " LcdService#showLogo ");
            int currentMode = displayModes.get(deviceKey, DisplayMode.DISPLAY_NONE);
            if (currentMode == DisplayMode.DISPLAY_NONE) {
                powerOn(deviceKey);
                scheduleTimeout(deviceKey, 30000L);
            }
        }
    }
}
