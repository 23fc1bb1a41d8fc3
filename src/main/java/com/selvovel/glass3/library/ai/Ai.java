/*
 * Wraps one native AI engine instance, held as a handle, and forwards model loading, start/stop,
 * frame input and control calls to native code. Once the handle is zero, these calls return a
 * ResultCode error or an empty string instead. Result frames arrive from a CommandProxy through
 * resultCallback and are queued on a single-thread executor. ResultDispatcher then hands each
 * frame to the IOnAiResultCallback whose "index_serviceId" key matches bytes 1 and 2 of the frame.
 * The registered flag, guarded by lock, gates this dispatch: registerCallbackForService must run
 * before results flow, and unRegisterCallback or destroy stops them.
 */
package com.selvovel.glass3.library.ai;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.ai.callbacks.IOnAiResultCallback;
import com.selvovel.glass3.library.proxy.CommandProxy;
import com.selvovel.glass3.library.proxy.CommandProxyManager;
import com.selvovel.glass3.library.proxy.IOnResultCallback;
import com.selvovel.glxss.common.utils.LogUtil;

import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Ai {

    private final static String TAG = Ai.class.getSimpleName();

    private int proxyType;

    private int serviceId;

    private CommandProxy commandProxy;

    /**
     * Reused to build callback keys of the form "index_serviceId". It is cleared with setLength(0)
     * before each use so no earlier key text remains.
     */
    private StringBuilder keyBuilder = new StringBuilder();

    private ThreadPoolExecutor executor;

    /**
     * Holds the masked 0..255 value used in callback keys and worker thread names.
     */
    private int index;

    /**
     * A value of 0 is treated as "not created". Every native-backed method checks it before
     * passing it on.
     */
    private long nativeHandle;

    /**
     * Passed by reference to every ResultDispatcher, so a removeCallback call also affects frames
     * that are already queued but not yet dispatched.
     */
    private final ConcurrentHashMap<String, IOnAiResultCallback> callbacks = new ConcurrentHashMap<String, IOnAiResultCallback>();

    /**
     * Gates dispatch in resultCallback. It is written and read only while lock is held.
     */
    private boolean registered = false;
    private ReentrantLock lock = new ReentrantLock();

    protected Ai(int proxyType, int index) {
        this.proxyType = proxyType;
        // Masking keeps the value in 0..255 so it matches frame[1] & 0xff in ResultDispatcher's
        // lookup key. For example, index 300 is stored as 44, while nativeCreate receives the
        // unmasked 300.
        this.index = index & 0xff;
        nativeHandle = nativeCreate(index);

        // A single worker with an unbounded queue delivers results one at a time in arrival order.
        // Worker threads are named "Ai-<index>-<n>", with n counting up from 1.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    AtomicInteger threadCounter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, String.format("Ai-%d-%d", Ai.this.index, threadCounter.getAndIncrement()));
                    }
                });
        // Lets the only worker exit after 60 idle seconds. When work arrives again, a new thread
        // starts with the next counter number.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Nothing is attached when the native handle is zero, so an instance whose creation failed
     * never dispatches results. The serviceId stored here is the value that byte 0 of every
     * incoming frame must equal.
     */
    public void registerCallbackForService(int serviceId) {
        this.serviceId = serviceId;
        if (nativeHandle != 0) {
            commandProxy = CommandProxyManager.getInstance().getCommandProxy(proxyType);
            // The proxy is attached before registered is set. resultCallback drops any frame that
            // arrives in between.
            commandProxy.registerResultCallback(serviceId, resultCallback);

            lock.lock();
            registered = true;
            lock.unlock();
        }
    }

    /**
     * The flag is cleared first so that frames still arriving stop being queued. Calling this
     * twice, or without registering first, only clears the flag, because commandProxy is then
     * null.
     */
    public void unRegisterCallback() {
        lock.lock();
        registered = false;
        lock.unlock();

        if (commandProxy != null) {
            commandProxy.unRegisterResultCallback(serviceId, resultCallback);
            commandProxy = null;
        }
    }

    /**
     * Order matters here: the flag is cleared first, then workers stop, then the native instance
     * is freed. This keeps a queued dispatcher from running against a destroyed engine.
     */
    public synchronized void destroy() {
        lock.lock();
        registered = false;
        lock.unlock();
        // shutdownNow discards queued dispatchers and interrupts the running one. Nulling the
        // field makes resultCallback skip any later frames.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // After this, every handle-checked method returns its not-created or init error code, and
        // getOsResource returns "".
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }

        // Only the reference is dropped here. Detaching from the proxy happens in
        // unRegisterCallback.
        if (commandProxy != null) {
            commandProxy = null;
        }
    }

    /**
     * @param model: ai model buffer data
     * @return 函数执行结果：0 -> AI模型加载成功,其他值->失败.
     * @name loadModel
     * @function Ai模型加载接口
     */
    public int loadModel(@NonNull byte[] model) {
        // The whole array length is passed as the model size, so the array must hold exactly the
        // model bytes.
        if (nativeHandle != 0) {
            return nativeLoadModel(nativeHandle, model, model.length);
        } else {
            return ResultCode.AI_ERROR_NOT_CREATED;
        }
    }

    /**
     * @return 函数执行结果 : 0 -> AI处理线程启动成功，其他值 -> AI处理线程启动失败.
     * @name start
     * @function Ai处理线程启动
     */
    public int start(int serviceId) {
        if (nativeHandle != 0) {
            return nativeStart(nativeHandle);
        } else {
            return ResultCode.AI_ERROR_NOT_CREATED;
        }
    }

    /**
     * @return 函数执行结果 : 0 -> AI处理线程停止成功，其他值 -> AI处理线程停止失败.
     * @name stop
     * @function Ai处理线程停止.
     */
    public int stop(int serviceId) {
        if (nativeHandle != 0) {
            return nativeStop(nativeHandle);
        } else {
            return ResultCode.AI_ERROR_NOT_CREATED;
        }
    }

    /**
     * @param frame: Array of vedio frame data
     * @return 函数执行结果 : 0 -> 请求AI处理成功.
     * @name detectFromFrame
     * @function 向Ai压入待处理数据.
     */
    public int detectFromFrame(@NonNull byte[] frame) {
        if (nativeHandle != 0) {
            return nativeDetectFromFrame(nativeHandle, frame, frame.length);
        } else {
            return ResultCode.AI_ERROR_NOT_CREATED;
        }
    }

    /**
     * @param serviceId : serviceId
     * @param resultCallback : resultCallback
     * @function 注册AI处理结果回调.
     */
    public void registerResultCallback(int serviceId, IOnAiResultCallback resultCallback) {
        keyBuilder.setLength(0);
        this.callbacks.put(keyBuilder.append(index).append("_").append(serviceId).toString(), resultCallback);
    }

    /**
     * @param serviceId
     * @function 移除AI注册结果回调.
     */
    public void removeCallback(int serviceId) {
        keyBuilder.setLength(0);
        this.callbacks.remove(keyBuilder.append(index).append("_").append(serviceId).toString());
    }

    /**
     * @return String 硬件资源
     * @name getOsResource()
     * @function Ai设备当前可用的硬件资源.
     */
    public String getOsResource() {
        if ( nativeHandle != 0) {
            // Capacity one: carries the single answer from whichever thread runs the native
            // callback to this waiting caller.
            final ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(1);
            nativeGetOsResource(nativeHandle, new IOnOsResourceCallback() {
                @Override
                public void onOsResourceAvailable(String res) {
                    // Null is mapped to "" because a blocking queue rejects null elements.
                    if (TextUtils.isEmpty(res)) {
                        queue.add("");
                    } else {
                        queue.add(res);
                    }
                }
            });
            try {
                // Waits at most 300 ms. On timeout, poll yields null, so callers may receive null,
                // "" or the resource text.
                return queue.poll(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * @return 函数执行结果 : 0 -> AI处理成功，其他值 -> AI处理失败.
     * @name sendExtras()
     * @function 向Ai发送附加数据.
     */
    public int sendExtras(@NonNull String extras) {
        if (nativeHandle != 0) {
            return nativeSendExtras(nativeHandle, extras);
        } else {
            return ResultCode.AI_ERROR_NOT_CREATED;
        }
    }

    /**
     * @param code 原始返回码.
     * @return 映射后AI错误码.
     * @name resultCodeMapping()
     * @function Ai模块错误码转换.
     */
    public int resultCodeMapping(int code) {
        // This is a static native call that needs no handle, so it still works after destroy.
        return nativeResultCodeMapping(code);
    }

    /**
     * @return 函数执行结果 : 0 -> 成功
     * @name setResume
     * @function AIBOX从休眠状态恢复
     */
    public int setResume() {
        if (nativeHandle != 0) {
            return nativeResume(nativeHandle);
        }
        // Unlike the methods above, these control calls report AI_INIT_ERROR when the handle is
        // zero.
        return ResultCode.AI_INIT_ERROR;
    }

    /**
     * @return 函数执行结果 : 0 -> 成功
     * @name setPause
     * @function AIBOX暂停
     */
    public int setPause() {
        if (nativeHandle != 0) {
            return nativePause(nativeHandle);
        }
        return ResultCode.AI_INIT_ERROR;
    }

    /**
     * @return 函数执行结果 : 0 -> 成功
     * @name setReDetect
     * @function AIBOX服务重置
     */
    public int setReDetect() {
        if (nativeHandle != 0) {
            return nativeReDetect(nativeHandle);
        }
        return ResultCode.AI_INIT_ERROR;
    }

    /**
     * @return 函数执行结果 : 0 -> 成功
     * @name setIdentificationStatus
     * @function AIBOX状态设置
     */
    public int setIdentificationStatus(boolean para)
    {
        if (nativeHandle != 0)
        {
            return nativeIdentificationStatus(nativeHandle, para);
        }
        return ResultCode.AI_INIT_ERROR;
    }

    /**
     * Runs on the executor thread for one frame. It expects this layout: byte 0 is the service
     * type, byte 1 is the Ai index read unsigned, byte 2 is the service id read as a signed byte.
     * The whole frame is passed to the callback.
     */
    private static class ResultDispatcher implements Runnable {

        private int serviceType;
        private ConcurrentHashMap<String, IOnAiResultCallback> callbacks;
        byte[] frame = null;
        private StringBuilder keyBuilder = new StringBuilder();

        public ResultDispatcher(int serviceType, byte[] frame, ConcurrentHashMap<String, IOnAiResultCallback> callbacks) {
            this.frame = frame;
            this.serviceType = serviceType;
            this.callbacks = callbacks;
        }

        @Override
        public void run() {
            if (frame == null) {
                return;
            }
            // Frames for another service type are logged and dropped. serviceType is the serviceId
            // captured when this dispatcher was created.
            if (frame[0] != serviceType) {
                LogUtil.e(TAG, String.format("Dispatcher error!!!ServiceType should be %d,but it is %d", serviceType, frame[0]));
                return;
            }
            if (frame.length < 3) {
                LogUtil.e(TAG, "Ai wrong data!!!");
                return;
            }
            Set<String> keys = callbacks.keySet();
            keyBuilder.setLength(0);
            // Example: frame {7, 200, 3, ...} gives key "200_3", which matches
            // registerResultCallback(3, cb) on the Ai whose index is 200.
            String key = keyBuilder.append(frame[1] & 0xff).append("_").append(frame[2]).toString();
            if (!keys.contains(key)) {
                LogUtil.i("Unknown service's result,so abandond. " + key);
                return;
            }
            IOnAiResultCallback callback = callbacks.get(key);
            // The entry can be removed between the contains and get calls, hence the null check.
            if (callback != null) {
                callback.onFrameAvailable(frame[1] & 0xff, frame[2], frame);
            }
        }
    }

    ;

    /**
     * The proxy calls this for every incoming frame. It only enqueues work, so client callbacks
     * run on the Ai worker rather than on the proxy's thread.
     */
    private final IOnResultCallback resultCallback = new IOnResultCallback() {
        @Override
        public void onFrameAvailable(byte[] frame) {
            try {
                lock.lock();
                // The check runs under lock so that no frame can be queued after
                // unRegisterCallback or destroy has cleared registered.
                if (registered && executor != null && !executor.isShutdown()) {
                    executor.execute(new ResultDispatcher(serviceId, frame, callbacks));
                }
                lock.unlock();

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG,e);
            }
        }
    };

    static {
        // Loaded once when the class initializes, before any native method can be called.
        System.loadLibrary("ai");
    }

    private static final native long nativeCreate(int index);

    private static final native void nativeDestroy(long handle);

    private static final native int nativeLoadModel(long handle, byte[] modelArray, int dataLength);

    private static final native int nativeStart(long handle);

    private static final native int nativeStop(long handle);

    private static final native int nativeDetectFromFrame(long handle, byte[] frame, int dataLength);

    private static final native void nativeGetOsResource(long handle, IOnOsResourceCallback cb);

    private static final native int nativeSendExtras(long handle, String extras);

    private static final native int nativeResultCodeMapping(int nativeRetCode);

    private static final native int nativeResume(long handle);

    private static final native int nativePause(long handle);

    private static final native int nativeReDetect(long handle);

    private static final native int nativeIdentificationStatus(long handle, boolean para);
}
