/*
 * Keeps one Boot per device id opened in bootloader mode, created with bootloaderInit and closed
 * with bootDestroy. Devices whose init fails are never stored, so getBoot returns null for them.
 */
package com.selvovel.glass3.library.boot;

import com.selvovel.glxss.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

public class BootManager {

    private static BootManager instance = new BootManager();
    private HashMap<Integer, Boot> bootMap = new HashMap<>();

    private BootManager() {

    }

    public static synchronized BootManager getInstance() {
        return instance;
    }

    /**
     * Does nothing if mapId is already present. Any nonzero result, including
     * BOOT_ERROR_ALREADY_INIT, discards the new Boot after bootDestroy.
     */
    public void addBoot(int usbManager, int vendorId, int productId, int flags, int interfaceId, String channelName, int mapId) {
        if(!bootMap.containsKey(mapId)){
            Boot boot = new Boot();
            int retCode = boot.bootloaderInit(usbManager, vendorId, productId, flags, interfaceId, channelName);
            if (retCode != 0) {
                LogUtil.e("addBoot error init boot code:" + retCode);
                boot.bootDestroy();
                return;
            }
            bootMap.put(mapId, boot);
        }
    }

    public void removeBoot(int currentDeviceId) {
        if(bootMap.containsKey(currentDeviceId)){
            Boot boot = bootMap.get(currentDeviceId);
            boot.bootDestroy();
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
     * Only initialized instances get a native bootDestroy. Every entry is removed through the
     * iterator, so the map ends empty.
     */
    public void releaseManager() {
        Iterator<Integer> iterator = bootMap.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            Boot boot = bootMap.get(key);
            if (boot != null && boot.bootIsInited()) {
                boot.bootDestroy();
            }
            iterator.remove();
        }
    }
}
