/*
 * Binds a USB camera service to clients through the IUVCService binder and keeps one CameraServer
 * per device key and service id in a static, lock-guarded two-level SparseArray. A client's open
 * call derives a service id and stores it in mServiceId. It waits on sLock while USB permission
 * and connection are sorted out. The USBMonitor listener then builds the CameraServer under that
 * id and wakes the waiter with notifyAll. Every other binder call looks the server up by device
 * key and service id and forwards to it. Release, releaseAll, USB disconnect and client death all
 * remove servers and drop the stored callbacks and death recipients.
 */
package com.selvovel.glass3.core.camera;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.Surface;

import com.selvovel.glass3.core.R;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.RecordParameter;
import com.selvovel.glass3.library.camera.entity.Size;
import com.selvovel.glass3.library.usb.DeviceFilter;
import com.selvovel.glass3.library.usb.USBMonitor;
import com.selvovel.glxss.common.service.BaseService;
import com.selvovel.glxss.common.utils.IdentifyUtil;
import com.selvovel.glxss.common.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UVC服务
 * UVC service
 */
public class UVCService extends BaseService{
    private final static String TAG = "UVCService";
    /**
     * 多线程锁
     * thread lock
     */
    private static final Object sLock = new Object();
    /**
     * key为usb设备的唯一标识，每个设备下可有多个CameraServer，
     * 每个CameraServer分配一个唯一确定的serviceId
     * key is the unique key of the usb device; each device may hold several servers,
     * each server has a unique serviceId.
     */
    private static final SparseArray<SparseArray<CameraServer>> sServers = new SparseArray<>();

    /**
     * Created once in onCreate and set to null in onDestroy; open reads it to check and request
     * USB permission, so binder calls that reach open outside that window find it null.
     */
    private USBMonitor mUsbMonitor;

    /**
     * 当前服务id
     * current serviceId
     */
    private volatile int mServiceId;

    /**
     * 客户端的回调
     * client callbacks
     */
    private final Map<Integer, IUVCServiceCallback> mCallbacks = new ConcurrentHashMap<>();

    /**
     * 客户端的死亡消息接收器
     * death recipients of clients
     */
    private final Map<Integer, ClientDeathRecipient> mDeathRecipients = new ConcurrentHashMap<>();


    /**
     * usb设备连接监听器
     * usb device connect listener
     */
    private final USBMonitor.OnDeviceConnectListener mDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        // Only logs; servers are built on connect, not on attach.
        @Override
        public void onAttach(final UsbDevice device) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onAttach:");
        }

        // Runs when the monitor reports a device connection and builds the CameraServer that a
        // waiting open call will look up.
        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onConnect:");
            // The map update runs as a queued event rather than on the listener's thread; its
            // sLock block is what wakes open, which is parked in sLock.wait.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The same key that open computes with USBMonitor.getDeviceKey, so both sides
                    // meet on the same sServers entry.
                    int key = USBMonitor.getDeviceKey(device);
                    // sLock guards every read and write of sServers; open releases it while
                    // waiting, which lets this block run.
                    synchronized (sLock) {
                        SparseArray<CameraServer> arr = sServers.get(key);
                        // First server for this device: make the inner array and add it under the
                        // current service id before publishing it in sServers.
                        if (arr == null) {
                            SparseArray<CameraServer> serverArr = new SparseArray<>();
                            CameraServer server = CameraServer.createServer(UVCService.this, ctrlBlock, key);
                            // mServiceId is the id the latest open call stored, so the server
                            // lands exactly where that call will look after waking; if no open ran
                            // first, the key is whatever id was left from earlier.
                            serverArr.put(mServiceId, server);
                            sServers.put(key, serverArr);
                        } else {
                            // The device already has servers: add one only if this service id has
                            // none, so a repeat connect event does not replace a live server.
                            if (arr.get(mServiceId) == null) {
                                CameraServer server = CameraServer.createServer(UVCService.this, ctrlBlock, key);
                                arr.put(mServiceId, server);
                            } else {
                                LogUtil.w(TAG, "service already exist before connection");
                            }
                        }
                        // Wakes any open call blocked in sLock.wait so it can re-read sServers
                        // without waiting out its full timeout.
                        sLock.notifyAll();
                    }
                }
            }, 0);
        }

        // The teardown is queued like the connect work, so it runs in the same event order as
        // server creation.
        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onDisconnect:");
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Releases and removes every server of the device, whichever client opened it.
                    releaseDeviceServers(device);
                }
            }, 0);
        }

        // Only logs; teardown is driven by onDisconnect.
        @Override
        public void onDettach(UsbDevice device) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onDettach:");
        }

        // A cancelled request creates nothing, but waking the waiters lets open stop waiting early
        // and fail on its re-check of sServers.
        @Override
        public void onCancel(UsbDevice device) {
            LogUtil.i(TAG, "OnDeviceConnectListener#onCancel:");
            // notifyAll must be called while holding sLock, hence the synchronized block.
            synchronized (sLock) {
                sLock.notifyAll();
            }
        }
    };

    /**
     * Binder object handed to clients. Apart from open, each method takes the device key and
     * service id that open returned, finds the server through getServer, and forwards the call.
     */
    private final IUVCService.Stub mBasicBinder = new IUVCService.Stub() {
        // One slot shared by every client of this binder: it holds the last audio callback set,
        // and release unregisters and clears it whichever service id is released.
        private IUVCServiceRecordAudioCallback recordAudioCallback;
        // Returns the service id on success and 0 on any failure; the client must pass the device
        // key and this id to every later call.
        @Override
        public int open(final int videoSource, final UsbDevice device, final IUVCServiceCallback callback)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#select:device = " + ((device != null) ? device.getDeviceName() : null) + " callback = " + callback);
            // Without a device there is no key to look up, so the error goes straight to the
            // callback and 0 is returned.
            if (device == null) {
                if (callback != null)
                    callback.onError(ResultCode.CAMERA_ERROR_NOT_CREATED);
                return 0;
            }
            // The whole open runs under sLock so its check, wait and re-check see a consistent
            // sServers.
            synchronized (sLock) {
                final int deviceKey = USBMonitor.getDeviceKey(device);
                // The id is derived from the device key and the video source, so different video
                // sources on one device can get separate servers.
                final int id = IdentifyUtil.createIdentifyHashCode(USBMonitor.getDeviceKey(device), videoSource);
                // Must be set before the connect event runs, because onConnect stores the new
                // server under mServiceId.
                mServiceId = id;
                // Kept per service id so release and releaseAll can later unlink this client's
                // death recipient.
                mCallbacks.put(id, callback);
                SparseArray<CameraServer> arr = sServers.get(deviceKey);
                // Permission and connection handling happen only when the device has no servers
                // yet; once its array exists, a new id finds a server only if onConnect already
                // stored one under it.
                if (arr == null) {
                    // When the monitor reports permission, a request is made and the thread waits;
                    // otherwise the client gets CONNECT_ERROR_NOT_PERMISSION and 0.
                    if (mUsbMonitor.hasPermission(device)) {
                        LogUtil.i(TAG, "request permission");
                        mUsbMonitor.requestPermission(device);
                        LogUtil.i(TAG, "wait for getting permission");
                        try {
                            // Waits at most 2000 ms; wait releases sLock so the queued onConnect
                            // or onCancel can take it and call notifyAll. A timeout falls through
                            // to the same re-check.
                            sLock.wait(2000);
                        } catch (Exception e) {
                            // An interrupt is only logged, and the method still goes on to the
                            // re-check.
                            LogUtil.e(TAG, "connect:", e);
                        }
                    } else {
                        LogUtil.w(TAG,"camera device not permission");
                        notifyError(callback, ResultCode.CONNECT_ERROR_NOT_PERMISSION);
                        return 0;
                    }
                }
                // Re-reads sServers because the connect event may have filled it during the wait.
                LogUtil.i(TAG, "check service again");
                arr = sServers.get(deviceKey);
                if (arr != null) {
                    CameraServer server = arr.get(id);
                    if (server != null) {
                        LogUtil.i(TAG, "success to get service:serviceId = " + id);
                        // The client callback is registered before open so it can receive events
                        // from the start.
                        server.registerCallback(callback);
                        server.open();
                        //注册客户端的死亡消息接收器
                        //registered death recipient of client
                        ClientDeathRecipient recipient = new ClientDeathRecipient(deviceKey, id, callback, mBasicBinder);
                        // Stored by id so release can find and unlink it; a repeat open with the
                        // same id replaces the earlier entry.
                        mDeathRecipients.put(id, recipient);
                        // If the client process is already gone, linkToDeath throws
                        // RemoteException, which passes to the caller after the server was opened.
                        callback.asBinder().linkToDeath(recipient, 0);
                        return id;
                    } else {
                        // The device has servers, but none under this id, as when another video
                        // source opened it first.
                        LogUtil.w(TAG, "cameraServer is null");
                        notifyError(callback, ResultCode.CAMERA_ERROR_NOT_CREATED);
                        return 0;
                    }
                } else {
                    //there is no cameraServer
                    LogUtil.w(TAG, "camera device is null");
                    notifyError(callback, ResultCode.CAMERA_ERROR_NOT_CREATED);
                    return 0;
                }
            }
        }

        // Skips a null or dead client so an error report does not throw at a process that is gone.
        private void notifyError(IUVCServiceCallback callback, int errorCode) throws RemoteException {
            if ((callback != null) && (callback.asBinder().isBinderAlive())) {
                callback.onError(errorCode);
            }
        }

        // Closes the camera but keeps the server in sServers, so the same ids work for a later
        // open.
        @Override
        public void close(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#close:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server == null) {
                LogUtil.e(TAG,"invalid serviceId");
                return;
            }
            // An unknown key or id only logs, so the caller gets no error back.
            server.close();
        }

        // Unlike close, this removes the server from sServers and forgets the client's callback
        // and death recipient, so a later open starts from scratch.
        @Override
        public void release(int deviceKey, int serviceId) throws RemoteException {
            //当释放库内部数据是也要删除连接前存入到库内部的用来通信的CallBack，确保下一次连接前旧数据
            //已被释放掉
            //delete the old data which is for communicating when you release data of sdk, which makes sure old
            //data has been released before next connecting with sdk
            LogUtil.i(TAG, "mBasicBinder#release:");
            // Runs under sLock so it cannot interleave with open's re-check or with onConnect
            // adding a server.
            synchronized (sLock) {
                SparseArray<CameraServer> arr = sServers.get(deviceKey);
                if (arr != null) {
                    CameraServer server = arr.get(serviceId);
                    if (server != null) {
                        server.release();
                        // Removing the entry makes later getServer calls with this id return null.
                        arr.remove(serviceId);
                        if(recordAudioCallback!=null)
                            server.unregisterRecordAudioCallback(recordAudioCallback);
                    }
                    // Example: a device with servers for ids S1 and S2 keeps its key after S1 is
                    // released and drops it only when S2 goes too.
                    if (arr.size() == 0) {
                        sServers.remove(deviceKey);
                    }
                }
                // These maps are cleared even when no server was found, so stale entries for the
                // id do not linger.
                IUVCServiceCallback oldCallback = mCallbacks.remove(serviceId);
                ClientDeathRecipient recipient = mDeathRecipients.remove(serviceId);
                // Unlinking only when the binder is alive; when called from binderDied, the
                // recipient has already unlinked itself.
                if ((oldCallback != null) && (oldCallback.asBinder().isBinderAlive()) && (recipient != null)) {
                    try {
                        oldCallback.asBinder().unlinkToDeath(recipient, 0);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
                // Cleared for every release, including one for a different service id than the one
                // the callback was set for.
                recordAudioCallback = null;
            }
        }

        // Releases every server of every device and forgets every client, without touching the USB
        // monitor.
        @Override
        public void releaseAll() throws RemoteException {
            //当释放库内部数据是也要删除连接前存入到库内部的用来通信的CallBack，确保下一次连接前旧数据
            //已被释放掉
            LogUtil.i(TAG, "mBasicBinder#releaseAll:");
            synchronized (sLock) {
                int count = sServers.size();
                // count is read before the loop; nothing is removed inside it, so indexes stay
                // valid until the clear below.
                for (int i = 0; i < count; i++) {
                    SparseArray<CameraServer> arr = sServers.valueAt(i);
                    if (arr != null) {
                        for (int k = 0; k < arr.size(); k++) {
                            CameraServer server = arr.valueAt(k);
                            if (server != null) {
                                server.release();
                            }
                        }
                    }
                }
                // Clears the outer array in one step after all servers were released.
                sServers.clear();

                // mDeathRecipients entries are removed while walking mCallbacks; they are separate
                // maps, so the iteration is not disturbed.
                for (Map.Entry<Integer, IUVCServiceCallback> entry : mCallbacks.entrySet()) {
                    int serviceId = entry.getKey();
                    IUVCServiceCallback oldCallback = entry.getValue();
                    ClientDeathRecipient recipient = mDeathRecipients.remove(serviceId);
                    if ((oldCallback != null) && (oldCallback.asBinder().isBinderAlive()) && (recipient != null)) {
                        try {
                            oldCallback.asBinder().unlinkToDeath(recipient, 0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }
                    }
                }
                // Both maps are cleared so entries with no matching callback are dropped as well.
                mCallbacks.clear();
                mDeathRecipients.clear();
            }
        }

        // Like the other forwarding calls, a bad key or id only logs and returns, leaving the
        // client unaware of the failure.
        @Override
        public void setPreviewSize(final int deviceKey, final int serviceId, final int width, final int height, final int mode) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setPreviewSize:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server == null) {
                LogUtil.e(TAG,"invalid serviceId");
                return;
            }
            server.setPreviewSize(width, height, mode);
        }

        @Override
        public void resize(int deviceKey, int serviceId, int width, int height, int pippingType) {
            LogUtil.i(TAG, "mBasicBinder#resize:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server == null) {
                LogUtil.e(TAG,"invalid serviceId");
                return;
            }
            server.resize(width, height, pippingType);
        }

        @Override
        public void connect(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#connect:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server == null) {
                LogUtil.e(TAG,"invalid serviceId");
                return;
            }
            server.connect();
        }

        @Override
        public void disconnect(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#disconnect:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server == null) {
                LogUtil.e(TAG,"invalid serviceId");
                return;
            }
            server.disconnect();
        }

        // False both when the id is unknown and when the server reports the camera closed.
        @Override
        public boolean isOpened(int deviceKey, int serviceId) throws RemoteException {
            boolean res = false;
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null && server.isCameraOpened()) {
                res = true;
            }
            return res;
        }

        @Override
        public boolean isConnected(int deviceKey, int serviceId) throws RemoteException {
            boolean res = false;
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null && server.isCameraConnected()) {
                res = true;
            }
            return res;
        }

        // The id picks the surface for removeSurface later; an unknown server makes the call do
        // nothing.
        @Override
        public void addSurface(final int deviceKey, final int serviceId, final int id, final Surface surface, final boolean isRecordable) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#addSurface:id=" + id + ",surface=" + surface);
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.addSurface(id, surface, isRecordable);
            }
        }

        @Override
        public void removeSurface(int deviceKey, int serviceId, final int id) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#removeSurface:id=" + id);
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.removeSurface(id);
            }
        }

        @Override
        public boolean isRecording(int deviceKey, int serviceId) throws RemoteException {
            boolean res = false;
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null && server.isRecording()) {
                res = true;
            }
            return res;
        }

        @Override
        public void startRecording(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#startRecording:");
            CameraServer server = getServer(deviceKey, serviceId);
            // Starts only when not already recording, so a second start call is ignored instead of
            // restarting.
            if (server != null && !server.isRecording()) {
                server.startRecording();
            }
        }

        @Override
        public void stopRecording(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#stopRecording:");
            CameraServer server = getServer(deviceKey, serviceId);
            // Stop, pause and restart act only while the server reports recording; otherwise they
            // do nothing.
            if (server != null && server.isRecording()) {
                server.stopRecording();
            }
        }

        @Override
        public void pauseRecording(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#pauseRecording:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null && server.isRecording()) {
                server.pauseRecording();
            }
        }

        @Override
        public void reStartRecording(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#reStartRecording:");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null && server.isRecording()) {
                server.reStartRecording();
            }
        }

        // The path goes unchanged to the server; nothing here checks it.
        @Override
        public void captureStillImage(int deviceKey, int serviceId, final String path) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#captureStillImage:" + path);
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.captureStill(path);
            }
        }

        @Override
        public void takePicture(int deviceKey, int serviceId, IUVCServicePictureCallback callback)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#takePicture:" + callback);
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.takePicture(callback);
            }
        }

        @Override
        public void setFrameCallback(int deviceKey, int serviceId, IUVCServiceOnFrameAvailable onFrameAvailableCallback
                , int pixelFormatOfCallback) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setFrameCallback");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.setOnFrameCallback(onFrameAvailableCallback, pixelFormatOfCallback);
            }
        }

        @Override
        public void setRecordStatusCallback(int deviceKey, int serviceId, IUVCServiceRecordCallback recordCallback) throws RemoteException{
            LogUtil.i(TAG, "mBasicBinder#setRecordStatusCallback");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.registerRecordCallback(recordCallback);
            }
        }

        // Object getters return null for an unknown key or id, so clients must check for null.
        @Override
        public Size getPreviewSize(int deviceKey, int serviceId) {
            LogUtil.i(TAG, "mBasicBinder#getPreviewSize");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getPreviewSize();
            } else {
                return null;
            }
        }

        @Override
        public List<Size> getSupportedPreviewSizeList(int deviceKey, int serviceId) {
            LogUtil.i(TAG, "mBasicBinder#getSupportedPreviewSizeList");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getSupportedPreviewSizeList();
            } else {
                return null;
            }
        }

        @Override
        public CameraCapability getCameraCapability(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getCameraCapability");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getCameraCapability();
            } else {
                return null;
            }
        }

        // Int-returning calls answer CAMERA_ERROR_NOT_CONNECTED when the server is missing;
        // otherwise they pass on the server's own result code.
        @Override
        public int setAutoExposure(int deviceKey, int serviceId, CameraAeData aeData)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setAutoExposure(aeData);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public CameraAeData getAutoExposure(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getAutoExposure();
            } else {
                return null;
            }
        }

        @Override
        public int setConfigCaf(int deviceKey, int serviceId, CameraAfData afData)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setConfigCaf");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setConfigCaf(afData);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int startSaf(int deviceKey, int serviceId, CameraAfData afData)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#startSaf");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.startSaf(afData);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int startCaf(int deviceKey, int serviceId)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.startCaf();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int stopCaf(int deviceKey, int serviceId)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.stopCaf();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int stopAf(int deviceKey, int serviceId)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.stopAf();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        // For a getter, the error code comes back in the same int as a real value, so the caller
        // cannot always tell the two apart.
        @Override
        public int getAntibanding(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAntibanding");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getAntibanding();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setAntibanding(int deviceKey, int serviceId, int antibanding)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setAntibanding");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setAntibanding(antibanding);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public CameraRoi getRoi(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getRoi");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getRoi();
            } else {
                return null;
            }
        }

        @Override
        public int setRoi(int deviceKey, int serviceId, CameraRoi cameraRoi)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setRoi");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setRoi(cameraRoi);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int getAe(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAe");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getAe();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setAe(int deviceKey, int serviceId, int ae) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setAe");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setAe(ae);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int getAeLock(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getAeLock();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setAeLock(int deviceKey, int serviceId, int aeLock) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setAeLock(aeLock);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int getAfLock(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getAfLock");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getAfLock();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setAfLock(int deviceKey, int serviceId, int afLock) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setAfLock");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setAfLock(afLock);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int getEvBias(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getEvBias");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getEvBias();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setEvBias(int deviceKey, int serviceId, int evBias) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setEvBias");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setEvBias(evBias);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setEc(int deviceKey, int serviceId, int ec) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setEc");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setEc(ec);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int getEc(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getEc");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getEc();
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setFov(int deviceKey, int serviceId, int fov) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setFov");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setFov(fov);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setVideoPath(int deviceKey, int serviceId, String videoPathExceptName)
                throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setVideoPath");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setVideoPath(videoPathExceptName);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public int setRecordParameter(int deviceKey, int serviceId,
                                      RecordParameter recordParameter) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setRecordParameter");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.setRecordParameter(recordParameter);
            } else {
                return ResultCode.CAMERA_ERROR_NOT_CONNECTED;
            }
        }

        @Override
        public RecordParameter getRecordParameter(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getRecordParameter");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getRecordParameter();
            } else {
                return null;
            }
        }

        @Override
        public CameraExif getExif(int deviceKey, int serviceId) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#getExif");
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                return server.getExif();
            } else {
                return null;
            }
        }

        @Override
        public void captureScreen(int deviceKey, int serviceId, final String path) throws RemoteException {
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.captureScreen(path);
            }
        }

        @Override
        public void setPreviewDisplay(int deviceKey, int serviceId, Surface surface)
                throws RemoteException {
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.setPreivewDisplay(surface);
            }
        }

        // Returns false for an unknown server as well as for a refusal by the server.
        @Override
        public boolean setAutoFocusCallback(int deviceKey, int serviceId, IUVCServicesAutoFocusCallback callback)
                throws RemoteException {
            boolean flag = false;
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                flag = server.setOnAutoFocusListener(callback);
            }
            LogUtil.e(TAG, "setAutoFocusCallback:" + flag);
            return flag;
        }

        // The callback is kept in the shared slot even when the server is missing, so release can
        // still unregister it.
        @Override
        public void setRecordAudioCallback(int deviceKey, int serviceId
                , IUVCServiceRecordAudioCallback recordAudioCallback) throws RemoteException {
            LogUtil.i(TAG, "mBasicBinder#setRecordStatusCallback");
            this.recordAudioCallback = recordAudioCallback;
            CameraServer server = getServer(deviceKey, serviceId);
            if (server != null) {
                server.registerRecordAudioCallback(recordAudioCallback);
            }
        }
    };

    /**
     * No setup here; the USB monitor is created in onCreate once the service has a context.
     */
    public UVCService() {
        super();
        LogUtil.i(TAG, "Constructor:");
    }

    /**
     * The guard keeps a single monitor. The device filter comes from an XML resource, and register
     * starts the connect, disconnect and cancel callbacks above.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate:");
        if (mUsbMonitor == null) {
            mUsbMonitor = new USBMonitor(getApplicationContext(), mDeviceConnectListener);
            mUsbMonitor.setDeviceFilter(DeviceFilter.getDeviceFilters(getApplicationContext(), R.xml.selvovel_device_filter));
            mUsbMonitor.register();
        }
    }

    /**
     * Unregisters before destroying so no listener callback runs on a destroyed monitor; servers
     * still in sServers are not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy:");
        if (mUsbMonitor != null) {
            mUsbMonitor.unregister();
            mUsbMonitor.destroy();
            mUsbMonitor = null;
        }
    }

    /**
     * Only an intent whose action is the IUVCService class name gets the binder; any other action,
     * or a null intent, gets null and no connection.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind:" + intent);
        final String action = (intent != null) ? intent.getAction() : null;
        if (IUVCService.class.getName().equals(action)) {
            LogUtil.i(TAG, "return mBasicBinder");
            return mBasicBinder;
        }
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.i(TAG, "onRebind:" + intent);
    }

    /**
     * Returning true asks the framework to call onRebind when clients bind again after all have
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind:" + intent);
        return true;
    }

    /**
     * Runs from the queued disconnect event: it releases every server of the device and removes
     * its key under sLock.
     */
    private void releaseDeviceServers(UsbDevice device) {
        int key = USBMonitor.getDeviceKey(device);
        synchronized (sLock) {
            SparseArray<CameraServer> arr = sServers.get(key);
            if (arr != null) {
                // Every entry in the inner array is expected to be non-null, since release removes
                // entries instead of storing null.
                for (int k = 0; k < arr.size(); k++) {
                    CameraServer server = arr.valueAt(k);
                    server.release();
                }
            }
            // Removed even when the key was absent, which is a no-op for SparseArray.
            sServers.remove(key);
            // Wakes an open call still waiting, so it re-checks, finds no servers and reports
            // CAMERA_ERROR_NOT_CREATED.
            sLock.notifyAll();
        }
    }

    /**
     * Shared lookup for the binder calls; returns null for key 0, an unknown key or an unknown id.
     */
    private static CameraServer getServer(int deviceKey, int serviceId) {
        CameraServer server = null;
        synchronized (sLock) {
            // Key 0 is treated as no device and never looked up, which covers callers passing the
            // 0 that a failed open returns.
            if (deviceKey != 0) {
                SparseArray<CameraServer> arr = sServers.get(deviceKey);
                if (arr != null) {
                    server = arr.get(serviceId);
                }
            }
        }
        return server;
    }

    /**
     * Callback 在死亡时的接收器
     * Recipient when callback is died
     */
    private static class ClientDeathRecipient implements IBinder.DeathRecipient {
        /**
         * These fields are filled once in the constructor and only read in binderDied.
         */
        private int mDeviceKey;
        private int mServiceId;
        private IUVCServiceCallback mCallback;
        private IUVCService.Stub mBinder;

        /**
         * Holds the stub rather than the service, so cleanup goes through the same release path a
         * client would call.
         */
        public ClientDeathRecipient(int deviceKey, int serviceId,IUVCServiceCallback callback, IUVCService.Stub binder) {
            mDeviceKey = deviceKey;
            mServiceId = serviceId;
            mCallback = callback;
            mBinder = binder;
        }

        /**
         * Called by the framework when the client process dies; it releases that client's server
         * so the camera does not stay open for a dead client.
         */
        @Override
        public void binderDied() {
            LogUtil.e(TAG,"camera client binderDied");
            if (mCallback != null) {
                try {
                    // Unlinks first, so release sees no live binder and skips its own unlink; any
                    // failure is only logged.
                    mCallback.asBinder().unlinkToDeath(this, 0);
                } catch (Exception e) {
                    LogUtil.w(TAG, e);
                }
            }
            if (mBinder != null) {
                try {
                    // Runs the full release: it frees the server, removes its sServers entry and
                    // clears this id's callback and recipient entries.
                    mBinder.release(mDeviceKey, mServiceId);
                } catch (Exception e) {
                    LogUtil.w(TAG, e);
                }
            }
        }
    }
}
