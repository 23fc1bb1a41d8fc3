/*
 * Represents one opened glasses display session, identified by the serviceId that the LCD AIDL
 * service handed out, and forwards control and capture requests for it. The control methods first
 * check isServiceAlive, then call the service with serviceId and turn its reply or a
 * RemoteException into a boolean, a code or null. Capture goes through the inner
 * CaptureController, which registers a CaptureCallback binder with startCaptureScreen. When the
 * service later calls onStarted in display mode 1, the callback puts the given View or Fragment
 * into a Presentation on the reported virtual display. stopCaptureScreen and release tear this
 * down, and release also zeroes serviceId, which disables the control methods and makes LCDClient
 * open a new session next time.
 */
package com.selvovel.glass3.core.lcd.client;

import android.app.Presentation;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.selvovel.glass3.core.lcd.DisplayMode;
import com.selvovel.glass3.core.lcd.ICaptureScreenCallbackAIDL;
import com.selvovel.glass3.core.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glass3.library.lcd.LCDInfo;
import com.selvovel.glass3.library.lcd.OledInfo;
import com.selvovel.glxss.common.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * description：Glass的Display设备
 */
public class GlassDisplay implements IGlassDisplay {
    private static final String logTag = GlassDisplay.class.getSimpleName();

    /**
     * {@link #serviceId} 设备服务ID.<br>
     * {@link #service} AIDL服务接口. 不额外释放
     */
    private ILCDServiceAIDL service;
    /**
     * Non-zero while the session is open; release sets it to 0, which isServiceAlive treats as not
     * alive and LCDClient.openDisplay treats as a cue to open again.
     */
    private int serviceId;
    /**
     * 获取、释放捕获屏幕数据
     */
    private CaptureController captureController;

    /**
     * @param serviceId 设备服务ID
     * @param service AIDL
     * @param listener 监听, 未使用
     */
    public GlassDisplay(int serviceId, ILCDServiceAIDL service, DisplayStatusListener listener) {
        this.serviceId = serviceId;
        this.service = service;

        // The controller copies serviceId and service at construction and keeps addressing that
        // session until release drops it.
        captureController = new CaptureController(serviceId, service);
    }

    /**
     * Same setup as the three-argument constructor; this is the form LCDClient.openDisplay uses.
     */
    public GlassDisplay(int serviceId, ILCDServiceAIDL service) {
        this.serviceId = serviceId;
        this.service = service;

        captureController = new CaptureController(serviceId, service);
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }

    /**
     * 设置屏幕亮度<br>
     *
     * @param level LUM_LEVEL_0最小 ... LUM_LEVEL_MAX最强
     * @return true 操作成功; false 失败<br>
     */
    @Override
    public boolean setLuminance(@LumValueDef int level) {
        if (!isServiceAlive()) {
            return false;
        }
        // Each of the six levels maps to a fixed value sent to the service, e.g. LUM_LEVEL_3 (3)
        // sends 195 and LUM_LEVEL_MAX (5) sends 254; any other int, such as 6, is logged and
        // returns false without calling the service.
        int levelValue = 0;
        if (level == LUM_LEVEL_0) {
            levelValue = 163;
        } else if (level == LUM_LEVEL_1) {// low
            levelValue = 176;
        } else if (level == LUM_LEVEL_2) {// mid-low
            levelValue = 185;
        } else if (level == LUM_LEVEL_3) {// mid-high
            levelValue = 195;
        } else if (level == LUM_LEVEL_4) {// high
            levelValue = 213;
        } else if (level == LUM_LEVEL_MAX) {// max
            levelValue = 254;
        } else {
            LogUtil.e("value is out of range.");
            return false;
        }

        try {
            // Only a service result of 0 counts as success; any other code, or a RemoteException,
            // falls through to false. setSwitch and setBackLightAuto follow the same rule.
            int ret = service.setLuminance(serviceId, levelValue);
            if (ret == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开关屏幕.<br>
     *
     * @param open true-打开 false-关闭
     * @return true 操作成功; false 失败<br>
     */
    @Override
    public boolean setSwitch(boolean open) {
        if (!isServiceAlive()) {
            return false;
        }
        try {
            int ret = service.setSwitch(serviceId, open);
            if (ret == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否自动调节亮度<br>
     *
     * @param isAuto true--自动,false--手动
     * @return true 操作成功; false 失败<br>
     */
    @Override
    public boolean setBackLightAuto(boolean isAuto) {
        if (!isServiceAlive()) {
            return false;
        }
        try {
            int ret = service.setBackLightAuto(serviceId, isAuto);
            if (ret == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取包含屏幕状态信息的LCDInfo对象.<br>
     *
     * @return LCDInfo对象, 包含了屏幕的当前状态信息; 服务不可用时为null
     */
    @Override
    public LCDInfo getLCDInfo() {
        if (!isServiceAlive()) {
            return null;
        }
        try {
            // A null from the service is passed on as is, so null can mean either a failed call or
            // an empty reply.
            return service.getLCDInfo(serviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 调节色温，对屏幕的r,g,b值做微调来改变色温<br>
     *
     * @param r r
     * @param g g
     * @param b b
     * @param flag 标志位
     * @param othervalue 附加数据
     * @return 服务返回值; -105 服务不可用; -1 调用失败<br>
     */
    @Override
    public int setOledCalibration(int r, int g, int b, int flag, byte[] othervalue) {
        if (!isServiceAlive()) {
            return ResultCode.LCD_ERROR_NOT_CONNECTED;
        }
        try {
            // The service's code is returned unchanged for the caller to interpret; only a
            // RemoteException is turned into -1, after logging its message.
            return service.setOledCalibration(serviceId, r, g, b, flag, othervalue);
        } catch (RemoteException e) {
            LogUtil.e(e.getMessage());
            return -1;
        }
    }

    /**
     * 设置设备模式.<br>
     *
     * @param r r
     * @param g g
     * @param b b
     * @param mode 设备模式
     * @param othervalue 附加数据
     * @return 服务返回值; -105 服务不可用; -1 调用失败<br>
     */
    @Override
    public int setDeviceParaOledCalibration(int r, int g, int b, int mode, byte[] othervalue) {
        if (!isServiceAlive()) {
            return ResultCode.LCD_ERROR_NOT_CONNECTED;
        }
        try {
            return service.setDeviceParaOledCalibration(serviceId, r, g, b, mode, othervalue);
        } catch (RemoteException e) {
            LogUtil.e(e.getMessage());
            return -1;
        }
    }

    /**
     * 获取设备模式.<br>
     *
     * @return OledInfo对象, 包含了屏幕的R,G,B,Mode状态信息; 失败时为null<br>
     */
    @Override
    public OledInfo getDeviceParaOledCalibration() {
        if (!isServiceAlive()) {
            return null;
        }
        try {
            OledInfo oledInfo = service.getDeviceParaOledCalibration(serviceId);
            // A null reply is logged but yields the same null as the dead-service and
            // RemoteException cases.
            if (oledInfo == null) {
                LogUtil.e("Get OledInfo object is null.");
                return null;
            }
            return oledInfo;
        } catch (RemoteException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    private boolean isServiceAlive() {
        // A zero serviceId (never opened or already released), a missing interface or a dead
        // remote process each count as not alive, so callers return before touching the binder.
        if (serviceId == 0 || service == null || !service.asBinder().isBinderAlive()) {
            return false;
        }

        return true;
    }

    /* ---------------------------------------------------------------------- */
    /* --------------------------- Capture Screen --------------------------- */
    /* ---------------------------------------------------------------------- */

    /**
     * 将Fragment显示到眼镜的虚拟屏上.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     * @param fragment Fragment对象
     * @param fragmentManager FragmentManager对象
     */
    @Override
    public synchronized void createCaptureScreen(Context context, Fragment fragment, FragmentManager fragmentManager) {
        // All capture methods and release share this object's monitor, so a start cannot run while
        // release is discarding the controller; after release captureController is null and these
        // calls do nothing.
        if (captureController != null) {
            captureController.startCaptureWithFragment(context, fragment, fragmentManager);
        }
    }

    /**
     * 将View显示到眼镜的虚拟屏上.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     * @param view 需显示的View对象<br>
     */
    @Override
    public synchronized void createCaptureScreen(Context context, View view) {
        if (captureController != null) {
            captureController.startCaptureWithView(context, view);
        }
    }

    /**
     * 以镜像模式开始捕获屏幕.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     */
    @Override
    public synchronized void createCaptureScreen(Context context) {
        if (captureController != null) {
            captureController.startCaptureScreen(context);
        }
    }

    /**
     * <p>description: 停止捕获并释放内部对象与Fragment/View对象的引用 </p>
     *
     */
    @Override
    public synchronized void stopCaptureScreen() {
        // Stops on the service side and drops the callback, but keeps the controller, so a new
        // createCaptureScreen can follow.
        if (captureController != null) {
            captureController.stopCapture();
        }
    }

    /**
     * 获取当前的显示模式.
     *
     * @return 当前显示模式; -1 获取失败
     */
    @Override
    public int getCurrentDisplayMode() {
        // This checks only for a missing interface; a dead binder shows up as a RemoteException
        // and gives -1.
        if (service == null) {
            return -1;
        }
        try {
            return service.getCurrentDisplayMode(serviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public synchronized void release() {
        // The service is told to release while serviceId still names the session; the controller
        // is then dropped and serviceId zeroed last, so later calls on this object return early.
        if (isServiceAlive()) {
            try {
                service.release(serviceId);
            } catch (RemoteException ex) {
                LogUtil.e(logTag, "release:", ex);
            }
        }
        if (captureController != null) {
            captureController.release();
            captureController = null;
        }
        serviceId = 0;
    }

    /**
     * 屏幕内容获取控制类<br>
     *用于开启、释放屏幕内容获取
     */
    private final class CaptureController {

        /**
         * {@link #serviceId} 设备服务ID.<br>
         * {@link #service} AIDL服务接口. 不额外释放
         * {@link #callback} 内部成员对象，需要释放
         */
        private int serviceId;
        private ILCDServiceAIDL service;
        /**
         * The one active capture callback; each start creates a new one, and releaseCallback
         * resets it and sets it to null.
         */
        private CaptureCallback callback;

        private CaptureController(int serviceId, ILCDServiceAIDL service) {
            this.serviceId = serviceId;
            this.service = service;
        }

        // 显示模式0: 镜像
        private void startCaptureScreen(Context context) {
            // The callback binder has no Context of its own, so onStarted reads this shared
            // application context to look up the display and build the window; it is set only if
            // nothing set it before.
            if (GodApplicationHolder.sContext == null) {
                GodApplicationHolder.sContext = context.getApplicationContext();
            }

            try {
                if (service != null && service.asBinder().isBinderAlive()) {
                    // This callback gets neither a View nor a Fragment, and onStarted builds a
                    // window only when the service reports display mode 1.
                    callback = new CaptureCallback();
                    service.startCaptureScreen(serviceId, DisplayMode.DISPLAY_SYNC, callback);
                }
            } catch (RemoteException e) {
                LogUtil.w(logTag, e);
            }
        }

        private void startCaptureWithView(Context context, View contentView) {
            // A null context or view returns quietly with no service call and no change to the
            // current callback.
            if (context == null || contentView == null) {
                return;
            }
            if (GodApplicationHolder.sContext == null) {
                GodApplicationHolder.sContext = context.getApplicationContext();
            }

            if (service != null && service.asBinder().isBinderAlive()) {
                startCaptureView(contentView);
            }
        }

        // 显示模式1: 扩展
        private void startCaptureView(View contentView) {
            // Any previous callback is reset first, dismissing its presentation and clearing its
            // references, before a new one is registered.
            releaseCallback();
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    callback = new CaptureCallback();
                    // The view is held weakly until onStarted hands it to a presentation.
                    callback.setView(contentView);
                    service.startCaptureScreen(serviceId, DisplayMode.DISPLAY_OVERLAY, callback);
                } catch (RemoteException e) {
                    LogUtil.w(logTag, e);
                }
            }
        }

        private void startCaptureWithFragment(Context context, Fragment fragment,
                                              FragmentManager fragmentManager) {
            // A null context or fragment returns quietly; a null fragmentManager is let through,
            // and onStarted then skips showing the fragment.
            if (context == null || fragment == null) {
                return;
            }
            if (GodApplicationHolder.sContext == null) {
                GodApplicationHolder.sContext = context.getApplicationContext();
            }

            if (service != null && service.asBinder().isBinderAlive()) {
                startCaptureFragment(fragment, fragmentManager);
            }
        }

        private void startCaptureFragment(Fragment fragment,
                                          FragmentManager fragmentManager) {
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    callback = new CaptureCallback();
                    // setFragment wraps the caller's fragment in a new LCDFragment; the catch
                    // takes any exception, so a failure there or in the service call is only
                    // logged.
                    callback.setFragment(fragment, fragmentManager);
                    service.startCaptureScreen(serviceId, DisplayMode.DISPLAY_OVERLAY, callback);
                } catch (Exception e) {
                    LogUtil.w(logTag, e);
                }
            }
        }

        /**
         * <p>description: 停止捕获并释放内部对象与Fragment/View对象的引用 </p>
         *
         */
        private void stopCapture() {
            // The service is asked to stop first; the local reset in releaseCallback runs whether
            // or not that call was made or succeeded. If the service also calls onStopped, reset
            // runs twice, which its null checks allow.
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    service.stopCaptureScreen(serviceId);
                } catch (RemoteException e) {
                    LogUtil.w(logTag, e);
                }
            }
            releaseCallback();
        }

        private void releaseCallback() {
            if (callback != null) {
                callback.reset(); // 内部成员对象，需要释放
                callback = null;
            }
        }

        /**
         * Drops the callback without contacting the service; GlassDisplay.release has already
         * asked the service to release the session before calling this.
         */
        public void release() {
            releaseCallback();
            callback = null;
        }

        /**
         * 捕获回调<br>
         * 将Presentation/PresentationFragment和捕获的显示/监听回调放在一起
         * 方便管理
         */
        private class CaptureCallback extends ICaptureScreenCallbackAIDL.Stub {
            /* 需要释放 */ private Presentation presentation;
            /**
             * Chooses the Fragment path in onStarted; set by setFragment and cleared by reset.
             */
            private boolean usingFragment = false;
            /* 需要释放 */ private WeakReference<View> viewRef;
            /* 需要释放 */ private WeakReference<GlxssPresentationFragment> fragmentRef;
            /* 需要释放 */ private GlxssPresentationFragment fragmentHolder;
            /* 需要释放 */ private WeakReference<FragmentManager> fragmentManagerRef;

            @Override
            public void onPrepare(int serviceId, int displayMode) throws RemoteException {
                LogUtil.i(logTag, "onPrepare serviceId = " + serviceId + " displayMode = " +
                        displayMode);
            }

            @Override
            public void onStarted(int serviceId, int displayMode, int displayId) throws RemoteException {
                LogUtil.i(logTag, "onStarted serviceId = " + serviceId + " displayMode = " +
                        displayMode + " displayId = " + displayId);

                // Only display mode 1 builds a window; other modes are just logged. The virtual
                // display's metrics size the window, e.g. a 1280x720 display gives a 1280x720
                // presentation.
                if (displayMode == 1) {
                    Display virtualDisplay = DisplayUtils.getVirtualDisplay(GodApplicationHolder.sContext, displayId);

                    if (virtualDisplay != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        virtualDisplay.getMetrics(metrics);
                        LogUtil.i(logTag, "show presentation width = " + metrics.widthPixels + " height = "
                                + metrics.heightPixels + " dpi = " + metrics.densityDpi);
                        if (!usingFragment) {
                            presentation = DisplayUtils.createPresentation(GodApplicationHolder.sContext,
                                    viewRef.get(), virtualDisplay, metrics.widthPixels, metrics.heightPixels);

                            // Once the view is the presentation's content the weak reference is no
                            // longer needed, so it is cleared here.
                            viewRef.clear();

                            // createPresentation returns null if the display is removed during
                            // setup; show() is only called on a non-null result.
                            if (presentation != null) {
                                presentation.show();
                            }
                        } else if (fragmentRef != null && fragmentRef.get() != null &&
                                fragmentManagerRef != null && fragmentManagerRef.get() != null) {
                            // Both weak references must still resolve; setDisplay builds the
                            // Presentation that the fragment's onCreateDialog returns, so it has
                            // to run before show adds the fragment under the tag LCDFragment.
                            fragmentRef.get().setDisplay(GodApplicationHolder.sContext, virtualDisplay,
                                    metrics.widthPixels, metrics.heightPixels);
                            fragmentRef.get().show(fragmentManagerRef.get(), "LCDFragment");
                        }
                    }
                }

            }

            @Override
            public void onStopped(int serviceId, int displayMode, int displayId) throws RemoteException {
                LogUtil.i(logTag, "onStopped serviceId = " + serviceId + " displayMode = " +
                        displayMode + " displayId = " + displayId);
                // The service ended the capture, so the window is dismissed and all references
                // dropped.
                reset();
            }

            @Override
            public void onError(int serviceId, int displayMode, int code) throws RemoteException {
                LogUtil.i(logTag, "onError serviceId = " + serviceId + " displayMode = " +
                        displayMode + " code = " + code);
                // Only the View path's presentation is dismissed here; view, fragment and mode
                // state stay until reset.
                DisplayUtils.destroyPresentation(presentation);
                presentation = null;
            }

            public void setView(View view) {
                viewRef = new WeakReference<>(view);
            }

            public void setFragment(Fragment fragment, FragmentManager fragmentManager) {
                // Only the first call on a callback takes effect; since each start creates a new
                // callback, that is the usual case.
                if (!usingFragment) {
                    // A strong reference to the new LCDFragment is kept until reset, so it cannot
                    // be collected before onStarted shows it.
                    fragmentHolder = new LCDFragment(fragment);
                    fragmentRef = new WeakReference<GlxssPresentationFragment>(
                            fragmentHolder);
                    fragmentManagerRef = new WeakReference<>(fragmentManager);
                    usingFragment = true;
                }

            }

            /**
             * Reached from onStopped and from releaseCallback; every step checks for null, so
             * running it more than once leaves the same cleared state. Nulling fragmentHolder
             * removes this object's strong reference to the LCDFragment.
             */
            public void reset() {
                // 释放对View、Presentation和Fragment的引用
                if (viewRef != null) {
                    viewRef.clear();
                }

                DisplayUtils.destroyPresentation(presentation);
                presentation = null;

                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentHolder = null;
                if (fragmentManagerRef != null) {
                    fragmentManagerRef.clear();
                }
                usingFragment = false;
            }

            @Override
            protected void finalize() throws Throwable {
                // Dismisses a presentation still left if the callback is collected without a
                // reset; destroyPresentation ignores null.
                DisplayUtils.destroyPresentation(presentation);
                super.finalize();
            }
        }
    }
}
