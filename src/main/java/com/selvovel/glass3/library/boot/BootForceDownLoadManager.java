/*
 * Keeps one Boot per device id opened in force-download mode. A Boot is created with
 * bootForceDownloadInit and closed with bootForceDownLoadDestroy. A failed init leaves no entry,
 * so getBoot returns null for that id.
 */
package com.selvovel.glass3.library.boot;

import com.selvovel.glxss.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

public class BootForceDownLoadManager {
    private static BootForceDownLoadManager instance = new BootForceDownLoadManager();
    private HashMap<Integer, Boot> bootMap = new HashMap<>();

    private BootForceDownLoadManager() {

    }

    public static synchronized BootForceDownLoadManager getInstance() {
        return instance;
    }

    /**
     * Does nothing if mapId is already present. Only result 0 is accepted here. A
     * BOOT_ERROR_ALREADY_INIT result, which Boot itself counts as initialized, still discards the
     * new Boot.
     */
    public void addBoot(int usbManager, int vendorId, int productId, int flags, int interfaceId, String channelName, int mapId) {
        if(!bootMap.containsKey(mapId)){
            Boot boot = new Boot();
            int retCode = boot.bootForceDownloadInit(usbManager, vendorId, productId, flags, interfaceId, channelName);
            if (retCode != 0) {
                LogUtil.e("addBoot error init boot code:" + retCode);
                // The rejected instance is closed with bootDestroy, the normal-mode teardown, not
                // the force-download one.
                boot.bootDestroy();
                return;
            }

            bootMap.put(mapId, boot);
        }
    }

    public void removeBoot(int currentDeviceId) {
        if(bootMap.containsKey(currentDeviceId)){
            Boot boot = bootMap.get(currentDeviceId);
            boot.bootForceDownLoadDestroy();
            bootMap.remove(currentDeviceId);
        }
    }

    public Boot getBoot(int currentDeviceId) {
        if(bootMap.containsKey(currentDeviceId)) {
            return bootMap.get(currentDeviceId);
        }
        return null;
    }

    /**
     * A Boot that reports not initialized is removed without a native destroy call. Every entry is
     * removed through the iterator, so the map ends empty.
     */
    public void releaseManager() {
        Iterator<Integer> iterator = bootMap.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            Boot boot = bootMap.get(key);
            if (boot != null && boot.bootIsInited()) {
                boot.bootForceDownLoadDestroy();
            }
            iterator.remove();
        }
    }
}
