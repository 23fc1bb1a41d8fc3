/*
 * Sets up a native command channel for a device given by vid and pid, and routes frames coming
 * back to callbacks registered per service id. commandProxyInit must succeed before
 * enterBootloader, reStart or the callback form of readSnCode does anything. It also builds a
 * CallbackDispatcher, which copies each native frame behind its command byte and runs the matching
 * callbacks on an executor. The sync methods wrap native callbacks in a one-slot queue and wait up
 * to 200 ms. Device and firmware info stay cached until commandProxyDestroy.
 */
package com.selvovel.glass3.library.proxy;

import com.selvovel.glass3.library.boot.DeviceInfo;
import com.selvovel.glass3.library.boot.FirmwareInfo;
import com.selvovel.glass3.library.boot.IBootSnCallback;
import com.selvovel.glass3.library.boot.ISyncDeviceInfoCallback;
import com.selvovel.glass3.library.boot.ISyncFirmwareInfoCallback;
import com.selvovel.glxss.common.thread.threadpool.IExecutor;
import com.selvovel.glxss.common.thread.threadpool.ThreadExecutor;
import com.selvovel.glxss.common.thread.threadpool.ThreadPools;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.MathUtils;
import com.selvovel.glxss.common.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandProxy {
    private static final String logTag = "CommandProxy";
    private boolean initialized;
    private DeviceInfo deviceInfo;
    private FirmwareInfo firmwareInfo;
    private CallbackDispatcher dispatcher;

    static { // load native library
        System.loadLibrary("selvovel_usb100");
        System.loadLibrary("common");
        System.loadLibrary("data");
        System.loadLibrary("command-proxy");
    }

    protected CommandProxy() {
    }

    protected int commandProxyInit(int vid, int pid, int rxFrameLength, int txFrameLength, int timeout, String charsetName) {
        // Stays -1 if the native call throws, so an exception counts as a failed init and no
        // dispatcher is built.
        int ret = -1;
        try {
            ret = nativeCommandProxyInit(vid, pid, rxFrameLength, txFrameLength, timeout, charsetName);
        } catch (Exception ex) {
            LogUtil.w(logTag, ex);
        }
        if (ret == 0) {
            // The old dispatcher must be stopped before the new one is built. stopPolling passes
            // null to nativeSetDataCallback, so running it after the new constructor would clear
            // the new dispatcher's registration.
            if (dispatcher != null) {
                dispatcher.stopPolling();
                dispatcher = null;
            }
            dispatcher = new CallbackDispatcher();
            dispatcher.startPolling();
        }
        if (ret == 0) initialized = true;
        return ret;
    }

    public void commandProxyDestroy() {
        // Stops dispatching and drops all callbacks before the native side is torn down. Clearing
        // the cached info makes the next syncDeviceInfo or syncFirmwareInfo query the device
        // again.
        if (dispatcher != null) {
            dispatcher.stopPolling();
            dispatcher = null;
        }
        initialized = false;
        deviceInfo = null;
        firmwareInfo = null;
        nativeCommandProxyDestroy();
    }

    public int enterBootloader() {
        if (!initialized) return -1;
        return nativeEnterBootloader();
    }

    public int reStart(int number) {
        if (!initialized) return -1;
        return nativeRestart(number);
    }

    /**
     * Without a dispatcher, before a successful init or after destroy, registration is silently
     * ignored.
     */
    public final void registerResultCallback(int serviceId, IOnResultCallback callback) {
        if (dispatcher != null) {
            dispatcher.addCallback(serviceId, callback);
        }
    }

    /**
     * Removes the specified result callback.
     *
     * @param serviceId The service ID.
     */
    public void unRegisterResultCallback(int serviceId, IOnResultCallback callback) {
        if (dispatcher != null) {
            dispatcher.removeCallback(serviceId, callback);
        }
    }

    /**
     * Unlike removeCallback, this drops every callback for the id at once; removeServiceCallbacks
     * decides which keys count.
     */
    public void removeCallbacks(int serviceId) {
        if (dispatcher != null) {
            dispatcher.removeServiceCallbacks(serviceId);
        }
    }

    public void removeCallback(int serviceId, IOnResultCallback callback) {
        if (dispatcher != null) {
            dispatcher.removeCallback(serviceId, callback);
        }
    }

    /**
     * A one-shot callback is registered under service id 7 before the native request is sent. The
     * method returns the native int without waiting for the answer, which arrives later through
     * the callback.
     */
    public int readSnCode(final IBootSnCallback callback) {
        if (!initialized) {
            return -1;
        }
        if (dispatcher != null) {
            IOnResultCallback onResultCallback = new IOnResultCallback() {
                @Override
                public void onFrameAvailable(byte[] data) {
                    // Unregisters itself first so it runs only once. The dispatcher walks its list
                    // from the end, so this removal does not skip other callbacks.
                    dispatcher.removeCallback(7, this);
                    // Expected frame layout: byte 0 is the command, bytesToIntLow reads a length
                    // starting at index 1, and the payload starts at index 5.
                    if (data == null || data.length < 5) {
                        LogUtil.e("Read sn error: frame too short");
                        callback.onSnCallback(0,null);
                        return;
                    }
                    int length = MathUtils.bytesToIntLow(data,1);
                    // Bounds the length to the bytes after the 5-byte header so arraycopy stays in
                    // range. For example, a 25-byte frame allows at most 20.
                    if (length < 0 || length > data.length - 5) {
                        LogUtil.e("Read sn error: invalid length " + length);
                        callback.onSnCallback(0,null);
                        return;
                    }
                    byte[] buff = new byte[length];
                    System.arraycopy(data,5,buff,0,length);
                    // Decoded with the platform default charset and parsed as JSON, with the BSN
                    // field as the result. Every path reports status 0, and a missing field or
                    // parse error gives null.
                    String result = new String(buff);
                    JSONObject object  ;
                    try {
                        object = new JSONObject(result);
                        if(object.has("BSN")){
                            callback.onSnCallback(0,object.getString("BSN"));
                        }else{
                            callback.onSnCallback(0,null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("Read sn error:"+e.toString());
                        callback.onSnCallback(0,null);
                    }
                }
            };
            dispatcher.addCallback(7,onResultCallback);
        }
        return nativeReadSnCode();
    }

    /**
     * Blocking variant. It returns the BSN value when the native text is JSON with that field, and
     * otherwise the native text unchanged.
     */
    public String readSnCode(){
        String  text  = nativeSyncReadSnCode();
        JSONObject object  ;
        try {
            if(!(StringUtil.isEmpty(text))){
                object = new JSONObject(text);
                if(object.has("BSN")){
                    text = object.getString("BSN");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("Read sn error:"+e.toString());
        }
        return text;
    }

    public boolean isInit() {
        return initialized;
    }

    public int  syncFirmwareInfo(ISyncFirmwareInfoCallback callback) {
    return nativeSyncFirmwareInfo(callback);
    }

    public SNInfo syncSNInfo(){
        byte[] ret = nativeSyncSNInfo();
        return new SNInfo(ret);

    }
    public int setSNInfo(String data){
        byte[] b = null;
        try {
            b = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return nativeSetSNInfo(b,b.length);
    }

    /**
     * Cached after a successful read. A fresh query waits up to 200 ms on the one-slot queue,
     * returning null on timeout and the cached field on a nonzero native result or interruption.
     */
    public DeviceInfo syncDeviceInfo(){
        if (deviceInfo!=null){
            return deviceInfo;
        }

        final ArrayBlockingQueue<DeviceInfo> queue = new ArrayBlockingQueue<>(1);
        ISyncDeviceInfoCallback callback = new ISyncDeviceInfoCallback() {
            @Override
            public void onDeviceInfoCallback(byte[] data) {
               if(data!=null)  deviceInfo = new DeviceInfo(data);
                // Emptying the slot first lets a repeated callback replace the earlier value
                // instead of being refused.
                queue.clear();
                queue.offer(deviceInfo);
            }
        };
        int ret = nativeSyncDeviceInfo(callback);

        if(ret == 0){
            try {
                return queue.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else {
            return deviceInfo;
        }
        return deviceInfo;
    }

    public int setFactoryInfo(String data){
        byte[] b = null;
        try {
            b = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return nativeSetFactoryInfo(b,b.length);
    }

    /**
     * Synchronized, so concurrent callers run one native query and later callers find the cache.
     * The timestamp is kept as a hex string, e.g. 255 becomes ff. It returns null on a nonzero
     * result, a timeout or interruption.
     */
    public synchronized FirmwareInfo  syncFirmwareInfo(){
        if (firmwareInfo!=null){
            return firmwareInfo;
        }

        final ArrayBlockingQueue<FirmwareInfo> queue = new ArrayBlockingQueue<>(1);
        ISyncFirmwareInfoCallback callback = new ISyncFirmwareInfoCallback() {
            @Override
            public void onFirmwareInfoCallback(int type, String deviceInfo, long timestamp) {
                firmwareInfo = new FirmwareInfo(type,deviceInfo,Long.toHexString(timestamp));
                // There is no clear before this offer. If the callback fires again while the slot
                // is still full, offer returns false and only the field changes.
                queue.offer(firmwareInfo);
                LogUtil.i(logTag,""+firmwareInfo);
            }
        };

        int ret  = syncFirmwareInfo(callback);

        if(ret == 0){
            try {
                return queue.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Bridges the native data callback to listeners. Keys are service ids as strings, each mapping
     * to a list whose changes happen under lock. polling gates both the queueing of new frames and
     * the delivery of queued ones.
     */
    private static class CallbackDispatcher {
        private static final String logTag = "CommandProxy$a"; // NON-NLS

        private final Object lock = new Object();
        private final StringBuilder keyBuilder = new StringBuilder();
        private final Map<String, ArrayList<IOnResultCallback>> callbacks = new ConcurrentHashMap<>();
        private final IDataCallback dataCallback = new IDataCallback() {
            @Override
            public void updateData(int cmd, ByteBuffer buff) {
                // Frames are dropped before startPolling and after stopPolling.
                if (!polling) return;
                if (executor != null) {
                    int byteLength = buff.remaining();
                    // Copies the remaining bytes behind a leading command byte, so the task never
                    // reads the ByteBuffer after this method returns. For example, cmd 7 with 10
                    // remaining bytes gives an 11-byte array with data[0] = 7.
                    final byte[] data = new byte[byteLength + 1];
                    data[0] = (byte) cmd;
                    buff.get(data, 1, data.length - 1);
                    executor.execute(logTag, new FrameDispatchTask(CallbackDispatcher.this, data));
                }
            }
        };
        private final IExecutor executor;

        private volatile boolean polling;

        public CallbackDispatcher() {
            // Registers with the native layer at construction, but updateData ignores frames until
            // startPolling sets polling.
            nativeSetDataCallback(dataCallback);
            executor = ThreadPools.newFixedPool(3, logTag);
        }

        protected void startPolling() {
            LogUtil.w(logTag, "startPolling()");
            polling = true;
        }

        protected void stopPolling() {
            LogUtil.w(logTag, "stopPolling()");
            // polling is cleared first, so queued tasks stop delivering at their next isPolling
            // check. Then the executor is shut down, the callbacks are cleared and the native
            // registration is removed.
            polling = false;
            if (executor != null && !executor.isShutdown()) {
                new ThreadExecutor.Exposed(executor).shutdown();
            }
            clearCallbacks();
            nativeSetDataCallback(null);
        }

        protected void removeServiceCallbacks(int serviceId) {
            Set<String> set = callbacks.keySet();
            // Matching keys are collected first and removed afterward, not while walking the key
            // set.
            if (set.size() == 0) return;
            synchronized (lock) {
                ArrayList<String> list = new ArrayList<>();
                for (String key : set) {
                    // Matches the plain key and composite keys: removing service 1 also removes 1_5, not 12.
                    String id = String.valueOf(serviceId);
                    if (!(StringUtil.isEmpty(key)) && (key.equals(id) || key.startsWith(id + "_"))) {
                        list.add(key);
                    }
                }
                for (String key : list) {
                    callbacks.remove(key);
                }
            }
        }

        protected void removeCallback(int serviceId, IOnResultCallback callback) {
            LogUtil.i(logTag, "removeCallback(int serviceId, IOnResultCallback callback)");
            // Looks up only the plain serviceId key. List.remove drops one occurrence, so a
            // callback added twice stays registered once.
            String key = String.valueOf(serviceId);
            List<IOnResultCallback> list = callbacks.get(key);
            if (list != null) {
                synchronized (lock) {
                    boolean ret = list.remove(callback);
                    LogUtil.i(logTag, "removeCallback(int serviceId, IOnResultCallback callback)  ret = " + ret);
                }
            }
        }

        protected void clearCallbacks() {
            synchronized (lock) {
                callbacks.clear();
            }
        }

        protected void addCallback(int serviceId, IOnResultCallback callback) {
            // Null callbacks are ignored. The same callback may be added more than once and is
            // then called once per entry. Creating the list under lock makes two first
            // registrations for an id share one list.
            if (callback != null) {
                synchronized (lock) {
                    String key = String.valueOf(serviceId);
                    ArrayList<IOnResultCallback> list = callbacks.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        callbacks.put(key, list);
                    }
                    list.add(callback);
                }
            }
        }

        private boolean isPolling() {
            return polling;
        }


        private static class FrameDispatchTask implements Runnable {

            private CallbackDispatcher dispatcher;
            private byte[] frame;
            private StringBuilder keyBuilder = new StringBuilder();

            public FrameDispatchTask(CallbackDispatcher dispatcher, byte[] data) {
                this.dispatcher = dispatcher;
                this.frame = data;
            }

            @Override
            public void run() {
                // Needs at least the command byte and one payload byte.
                if (frame.length < 2) return;
                Set<String> set = dispatcher.callbacks.keySet();
                // String.valueOf widens the signed byte, so a command of 200 gives the key -56;
                // commands 0 to 127 match their plain decimal key.
                String key = String.valueOf(frame[0]);
                if (!set.contains(key)) {
                    keyBuilder.setLength(0);
                    // Fallback key from the first two payload bytes, the first read unsigned and
                    // the second signed. For example, payload 0xA0, 3 with no handler for the
                    // command gives 160_3.
                    key = keyBuilder.append(frame[1 + 0]&0xFF).append("_").append(frame[1 + 1]).toString();
                }
                List<IOnResultCallback> list = dispatcher.callbacks.get(key);
                if (list != null && list.size() != 0) {
                    // Walks from the end, so the last registered callback runs first. A callback
                    // may remove itself, as readSnCode's does, without shifting entries not yet
                    // visited.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        IOnResultCallback callback = list.get(i);
                        // Stops partway through the list once stopPolling has cleared polling.
                        if (dispatcher.isPolling()) {
                            callback.onFrameAvailable(frame);
                        } else {
                            break;
                        }
                    }
                } else {
                    LogUtil.w(logTag, "can't find callback by key = " + key);
                }
            }
        }

    }

    private static final native int nativeCommandProxyInit(int vid, int pid, int rxFrameLength, int txFrameLength, int timeout, String charsetName);

    private static final native void nativeCommandProxyDestroy();

    private static final native int nativeEnterBootloader();

    private static final native int nativeRestart(int bootType);

    private static final native int nativeSetDataCallback(IDataCallback dataCallback);

    private static final native int nativeReadSnCode();
    private static final native String  nativeSyncReadSnCode();

    private static final native int nativeSyncFirmwareInfo(ISyncFirmwareInfoCallback callback);

    private static final native byte[] nativeSyncSNInfo();

    private static final native int nativeSetSNInfo(byte[] sn,int length);

    private static final native int nativeSyncDeviceInfo(ISyncDeviceInfoCallback callback);

    private static final native int nativeSetFactoryInfo(byte[] info,int length);

}
