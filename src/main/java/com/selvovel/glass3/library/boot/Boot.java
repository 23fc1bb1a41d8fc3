package com.selvovel.glass3.library.boot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selvovel.glass3.library.ResultCode;
import com.selvovel.glxss.common.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One boot-mode USB connection. "initialized" gates most native calls, which otherwise return
 * -201.
 */
public class Boot {

    private boolean forceDownloadReady;
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        System.loadLibrary("selvovel_usb100");
        System.loadLibrary("common");
        System.loadLibrary("data");
        System.loadLibrary("boot");
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BootUpgradeType {
    }

    public enum EnumBootModeType {
        BOOT_MODE_TYPE_BOOT(0),
        BOOT_MODE_TYPE_APP(1);
        int value = 0;

        EnumBootModeType(int value) {
            this.value = value;
        }

        public int valueOf() {
            return value;
        }
    }


    /**
     * @param usbManager  :having applied usbManager
     * @param vendorId:   vendorID of the openning device
     * @param productId:  productId of the openning device
     * @param interfaceId:interfaceId of the openning device
     * @return 函数执行结果 : 0 -> 连接成功,-1 -> 连接失败.
     * @name bootloaderInit
     * @brief initialize the boot connection
     */
    public int bootloaderInit(int usbManager, int vendorId, int productId, int  flags, int interfaceId, String channelName) {
        int result = -1;
        try {
            result = nativeBootInit(usbManager, vendorId, productId, flags, interfaceId, channelName);
        } catch (Exception e) {
            LogUtil.e("Boot",e);
        }
        // -202 is also treated as an open connection
        initialized.set(result == 0 || result == ResultCode.BOOT_ERROR_ALREADY_INIT);
        if (!initialized.get()) {
            LogUtil.e("Boot", "open failed:result=" + result);
        }
        return result;
    }
    /**
     * @param usbManager  :having applied usbManager
     * @param vendorId:   vendorID of the openning device
     * @param productId:  productId of the openning device
     * @param interfaceId:interfaceId of the openning device
     * @return 函数执行结果 : 0 -> 连接成功,-1 -> 连接失败.
     * @name bootForceDownloadInit
     * @brief initialize the force download connection
     */
    public int bootForceDownloadInit(int usbManager, int vendorId, int productId, int flags, int interfaceId, String channelName) {
        int result = -1;
        try {
            result = nativeForceDownloadInit(usbManager, vendorId, productId, flags, interfaceId, channelName);
        } catch (Exception e) {
            LogUtil.e("Boot",e);
        }
        initialized.set(result == 0 || result == ResultCode.BOOT_ERROR_ALREADY_INIT);
        if (!initialized.get()) {
            LogUtil.e("Boot", "open failed:result=" + result);
        }
        if (result == 0) {
            forceDownloadReady = true;
        }
        return result;
    }
    /**
     * 强制下载
     * @param logPath 日志文件路径
     * @param binPath 升级文件路径
     * @return 0:成功 其它：失败
     */
    public int bootForceDownloaderDownload(@NonNull String logPath, @Nullable String binPath){
        // Force download is allowed only after bootForceDownloadInit returned exactly 0.
        if(!forceDownloadReady){
            LogUtil.e("Boot", "boot error not init");
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        return nativeForceDownload(logPath, binPath);
    }
    /**
     * @name bootIsInited
     * @brief check whether boot is inited.
     */
    public final boolean bootIsInited() {
        return initialized.get();
    }

    /**
     * @param mode :boot mode type.
     * @return function return result: 0 -> reboot successful, other value -> reboot failed
     * @name bootReboot
     * @brief Boot reboot
     */
    public int bootReboot(int mode) {
        if (!initialized.get()) {
            LogUtil.e("Boot", "bootReboot-boot not init ");
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        // Rebooting ends the force-download session, so a new init is needed before downloading
        // again.
        forceDownloadReady = false;
        return nativeBootReboot(mode);
    }

    /**
     * @param type :boot mode type.
     * @return function return result: 0 -> reboot successful, other value -> reboot failed
     * @name setEnterOtherMode
     * @brief Set boot model
     */
    public int setEnterOtherMode(EnumBootModeType type) {
        if (!initialized.get()) {
            LogUtil.e("Boot", "bootReboot-boot not init ");
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        return nativeBootSetBoot(type.valueOf());
    }

    /**
     * @param firmwareInfoCallback
     * @return 0: 同步成功 其它：失败
     * @brief 同步设备信息
     */
    public int bootSyncDeviceInfo(ISyncFirmwareInfoCallback firmwareInfoCallback) {
        // Runs without checking initialized.
        return nativeBootSyncInfo(firmwareInfoCallback);
    }

    /***
     * 设置SN码
     * @param sn SN码
     * @param snCallback 回调函数
     * @return 0:成功，其它 失败
     */
    public int bootWriteSnCode(String sn, IBootSnCallback snCallback) {
        if (!initialized.get()) {
            LogUtil.e("Boot", "bootWriteSnCode-Boot not init ");
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        // The SN is sent as UTF-8 bytes with their byte length, not the character count.
        byte[] binSnCode = sn.getBytes(Charset.forName("UTF-8"));
        return nativeBootWriteSn(binSnCode, binSnCode.length, snCallback);
    }

    /***
     * 设置SN码
     * @param sn  SN码
     * @return 读取到的SN码
     */
    public String bootWriteSnCode(String sn) {
        // Returns the SN echoed by the callback, or null if the call fails or no reply arrives
        // within 500 ms. Clearing before offering keeps only the newest reply.
        final ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(1);
        int ret = bootWriteSnCode(sn, new IBootSnCallback() {
            @Override
            public void onSnCallback(int errorCode, String snCode) {
                queue.clear();
                queue.offer(snCode);
            }
        });
        if (ret == 0) {
            try {
                return queue.poll(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从硬件中读取SN
     * @param snCallback
     */
    public int bootReadSnCode(IBootSnCallback snCallback) {
        if (!initialized.get()) {
            LogUtil.e("Boot", "bootWriteSnCode-Boot not init ");
            // The callback is invoked synchronously on this path, before returning -201.
            snCallback.onSnCallback(ResultCode.BOOT_ERROR_NOT_INIT, null);
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        return nativeBootReadSn(snCallback);
    }

    /**
     * Empty or null replies are ignored, so they end as a null return after the 500 ms wait.
     */
    public String readSnCode() {
        final ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(1);
        try {
            bootReadSnCode(new IBootSnCallback() {
                @Override
                public void onSnCallback(int errorCode, String snCode) {
                    if (!TextUtils.isEmpty(snCode)) {
                        queue.clear();
                        queue.offer(snCode);
                    }
                }
            });
            return queue.poll(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.e("Boot","readSnCode",e);
        }
        return null;
    }

    /**
     * @param bootUpgradeType :upgrade type flag
     * @param binFile         :the bin file to be upgraded
     * @param length          length of the file
     * @param callback        :callback of bootUpgrade
     * @name bootUpgrade
     * @brief upgrade BOOT or APP
     */
    public int bootUpgrade(@BootUpgradeType boolean bootUpgradeType, byte[] binFile, int length, IBootUpgradeCallback callback) {
        if (!initialized.get()) {
            LogUtil.e("Boot", "bootUpgrade-Boot not init ");
            return ResultCode.BOOT_ERROR_NOT_INIT;
        }
        // true maps to native type 0 and false to type 1.
        return nativeBootUpgrade(!bootUpgradeType ? 1 : 0, binFile, length, callback);
    }

    /**
     * @name bootDestroy
     * @brief destroy boot instance.
     */
    public void bootDestroy() {
        initialized.set(false);
        nativeBootDestroy();
        forceDownloadReady = false;
    }
    public void bootForceDownLoadDestroy() {
        initialized.set(false);
        nativeBootForceDownLoadDestroy();
        forceDownloadReady = false;
    }
    //-----------------------------------------native method

    private static final native void nativeBootDestroy();
    private static final native void nativeBootForceDownLoadDestroy();
    private static final native int nativeBootInit(int usbManager, int vendorId, int productId, int flags, int interfaceId, String channelName);
    private static final native int nativeForceDownloadInit(int usbManager, int vendorId, int productId, int flags, int interfaceId, String channelName);
    private static final native int nativeForceDownload(String logPath, String binPath);
    private static final native int nativeBootReboot(int mode);

    private static final native int nativeBootUpgrade(int type, byte[] binFile, int length, IBootUpgradeCallback callback);

    private static final native int nativeBootSetBoot(int type);

    private static final native int nativeBootWriteSn(byte[] snCode, int len, IBootSnCallback snCallback);

    private static final native int nativeBootReadSn(IBootSnCallback snCallback);

    private static final native int nativeBootSyncInfo(ISyncFirmwareInfoCallback firmwareInfoCallback);
}
