/*
 * Runs a bound service that exposes IKeyServiceAIDL to clients and connects USB key hardware
 * events to their callbacks. Local broadcasts for device connect and disconnect queue work that
 * adds or destroys Key objects in the KeyManager singleton, and a connect also posts true to
 * readyQueue. open looks up the Key for a device, waiting up to 500 ms on readyQueue if it is not
 * there yet, and attaches a KeyChangeForwarder that sends each KeyInfo to the RemoteCallbackList
 * registered under that device key. The lock object guards keyListeners and Key teardown, and once
 * onDestroy has set keyListeners to null, later register, unregister and notify calls log and
 * return.
 */
package com.selvovel.glass3.core.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.selvovel.glass3.library.key.Key;
import com.selvovel.glass3.library.key.KeyInfo;
import com.selvovel.glass3.library.key.SyncKeyListener;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.service.BaseService;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.StringUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class KeyService extends BaseService {

    private static final String TAG = KeyService.class.getSimpleName();

    /**
     * Maps a device key to the callbacks registered for it; RemoteCallbackList drops entries whose
     * client process has died.
     */
    private SparseArray<RemoteCallbackList<IKeyEventListener>> keyListeners;
    private final Object lock = new Object();
    private LocalBroadcastManager broadcastManager;
    /**
     * With capacity 1 a second offer fails while a value is still queued, and each open polls one
     * value, so one connect signal wakes at most one waiting open.
     */
    private ArrayBlockingQueue<Boolean> readyQueue = new ArrayBlockingQueue<>(1);

    @Override
    public void onCreate() {
        super.onCreate();

        keyListeners = new SparseArray<>();

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvovel.glass3.sdk.device.connect");
        filter.addAction("com.selvovel.glass3.sdk.device.disConnect");
        // The action strings must match those the connect and disconnect broadcasts are sent with;
        // the receiver is unregistered in onDestroy.
        broadcastManager.registerReceiver(connectionReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same Stub instance.
        return serviceBinder;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();

        // Keys and callback lists are torn down under lock so a concurrent release or notify
        // cannot use them halfway; the null keyListeners is what later calls check to detect
        // destruction.
        synchronized (lock) {
            // 摧毁传感器
            KeyManager.getInstance().release();
            // 摧毁监听器
            if (keyListeners != null) {
                for (int i = 0; i < keyListeners.size(); i++) {
                    keyListeners.valueAt(i).kill();
                }
                keyListeners.clear();
                keyListeners = null;
            }
        }

        // 注销设备监听
        broadcastManager.unregisterReceiver(connectionReceiver);
    }

    private IKeyServiceAIDL.Stub serviceBinder = new IKeyServiceAIDL.Stub() {
        @Override
        public int open(UsbDevice usbDevice) throws RemoteException {
            // The connect and disconnect handlers derive the key from the UsbDevice the same way,
            // so all three paths refer to the same entry.
            int deviceKey = USBMonitor.getDeviceKey(usbDevice);

            try {
                Key keyInstance = KeyManager.getInstance().get(deviceKey);
                // The connect task may not have added the Key yet, so open waits on readyQueue to
                // cover that window. For example, if the task offers true 200 ms into the wait,
                // the lookup is repeated; if nothing arrives within 500 ms, open returns 0.
                if (keyInstance == null) {
                    LogUtil.w(TAG, "wait 500ms to create sensor");
                    Boolean ready = readyQueue.poll(500, TimeUnit.MILLISECONDS);
                    // poll returns null on timeout
                    if (ready != null && ready) {
                        // The signal may come from another device's connect, so this lookup can
                        // still find nothing, and open then returns 0.
                        keyInstance = KeyManager.getInstance().get(deviceKey);
                    }
                }
                if (keyInstance != null) {
                    // The forwarder is bound to this device key, so hardware events reach the
                    // clients registered under the same key.
                    keyInstance.setSyncKeyListener(new KeyChangeForwarder(deviceKey));
                } else {
                    LogUtil.w(TAG, "get keyEvent fail");
                    // 0 tells the client the open failed, as in the exception branches below.
                    return 0;
                }
            } catch (SecurityException e) {
                LogUtil.w(TAG, e);
                return 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return 0;
            }

            return deviceKey;
        }

        @Override
        public void release(int deviceKey) throws RemoteException {
            // Clearing the listener before destroy stops forwarding for this Key, and removing it
            // lets a later connect create a new Key through KeyManager.add.
            synchronized (lock) {
                Key keyInstance = KeyManager.getInstance().get(deviceKey);
                if (keyInstance != null) {
                    keyInstance.setSyncKeyListener(null);
                    keyInstance.destroy();
                    KeyManager.getInstance().remove(deviceKey);
                }
            }
        }

        @Override
        public void releaseAll() throws RemoteException {
            synchronized (lock) {
                // Destroys every Key but leaves keyListeners in place, so registered callbacks
                // stay registered.
                KeyManager.getInstance().release();
            }
        }

        @Override
        public boolean registerKeyEventLister(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException {
            // A null listener is rejected before taking the lock, and registration also fails once
            // onDestroy has set keyListeners to null.
            if (listener == null) {
                LogUtil.e(TAG, "register Key Listener is null");
                return false;
            }

            synchronized (lock) {
                if (keyListeners == null) {
                    LogUtil.e(TAG, "Key event Listener is null");
                    return false;
                }

                // A device key's list is created on its first registration and is kept even after
                // it becomes empty.
                RemoteCallbackList<IKeyEventListener> list = keyListeners.get(deviceKey);
                if (list == null) {
                    list = new RemoteCallbackList<>();
                    keyListeners.put(deviceKey, list);
                }

                // register returns false once the list has been killed.
                return list.register(listener);
            }
        }

        @Override
        public boolean unregisterKeyEventListener(int deviceKey, IKeyEventListener listener) throws android.os.RemoteException {
            if (listener == null) {
                LogUtil.e(TAG, "unregister Key Listener is null");
                return false;
            }

            synchronized (lock) {
                if (keyListeners == null) {
                    LogUtil.e(TAG, "Key event Listener is null");
                    return false;
                }

                RemoteCallbackList<IKeyEventListener> list = keyListeners.get(deviceKey);
                // With no list for the key, unregister is never attempted and the result is false.
                boolean success = (list != null) && list.unregister(listener);
                if (!success) {
                    LogUtil.w(TAG, "unregister Key Listener is not contains");
                }

                return success;
            }
        }
    };

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The UsbDevice must arrive in the "device" extra; a missing extra or action causes
            // the broadcast to be ignored.
            final UsbDevice device = intent.getParcelableExtra("device");

            if (StringUtil.isEmpty(action) || device == null) {
                LogUtil.w(TAG, "local receiver parameters is null. action = " + action + " device=" + device);
                return;
            }

            if ("com.selvovel.glass3.sdk.device.connect".equals(action)) {//USB状态改变
                LogUtil.i(TAG, "KeyService#onConnect: " + device.getVendorId() + " " + device.getProductId());
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        int deviceKey = USBMonitor.getDeviceKey(device);
                        // add keeps an existing Key, so a repeated connect does not replace it,
                        // and offering true afterwards lets a waiting open repeat its lookup.
                        KeyManager.getInstance().add(deviceKey);
                        readyQueue.offer(true);
                    }
                }, 0);

            } else if ("com.selvovel.glass3.sdk.device.disConnect".equals(action)) {//USB状态改变
                // Drops any pending ready signal so a later open does not act on a connect for a
                // device that is going away.
                readyQueue.clear();
                LogUtil.i(TAG, "KeyService#onDisconnect: " + device.getVendorId() + " " + device.getProductId());
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        int deviceKey = USBMonitor.getDeviceKey(device);
                        synchronized (lock) {
                            Key key = KeyManager.getInstance().get(deviceKey);
                            if (key != null) {
                                // Uses the same teardown steps as release, under the same lock.
                                key.setSyncKeyListener(null);
                                key.destroy();
                                KeyManager.getInstance().remove(deviceKey);
                            }
                        }
                    }
                }, 0);
            }
        }
    };

    private class KeyChangeForwarder implements SyncKeyListener {

        /**
         * The device key captured at open selects which client list receives this Key's events.
         */
        private int deviceKey;

        public KeyChangeForwarder(int deviceKey) {
            this.deviceKey = deviceKey;
        }

        @Override
        public void onKeyChanged(KeyInfo info) {
            try {
                // A RemoteException is logged here so it does not propagate into the Key's
                // callback.
                notifyListeners(info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        private void notifyListeners(KeyInfo info) throws RemoteException {
            // Broadcasting holds lock, so registration and teardown wait until every listener call
            // returns, and because the calls block, a slow client delays the others.
            synchronized (lock) {
                if (keyListeners == null) {
                    LogUtil.e(TAG, "Key service is destroyed.");
                    return;
                }

                RemoteCallbackList<IKeyEventListener> list = keyListeners.get(deviceKey);
                if (list == null) {
                    LogUtil.e(TAG, "Key listener not register");
                    return;
                }

                // beginBroadcast takes a snapshot of the callbacks and must be paired with
                // finishBroadcast; each client's failure is caught on its own so the rest still
                // get the event.
                final int N = list.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        // Each KeyInfo is reduced to its status and number ints, the two arguments
                        // IKeyEventListener.onKeyChanged carries.
                        list.getBroadcastItem(i).onKeyChanged(info.getStatus(), info.getNumber());
                    } catch (Exception e) {
                        LogUtil.e(TAG, "failed to call IKeyEventListener#onKeyChanged");
                    }
                }
                list.finishBroadcast();
            }
        }
    }

}
