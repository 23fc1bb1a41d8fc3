/*
 * Wraps one native key object through a handle that the constructor gets from nativeCreate.
 * destroy frees it once and sets the handle to 0, after which setSyncKeyListener returns without
 * calling native code. Both are synchronized, so neither uses the handle while the other changes
 * it.
 */
package com.selvovel.glass3.library.key;

public class Key {

    static {
        System.loadLibrary("key");
    }

    private long nativeHandle;


    public Key() {
        nativeHandle = nativeCreate();
    }

    public synchronized void destroy() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    public synchronized void setSyncKeyListener(SyncKeyListener syncKeyListener) {
        if (nativeHandle == 0) {
            return;
        }
        nativeSyncKeyInfo(nativeHandle, syncKeyListener);
    }


    private static final native long nativeCreate();

    private static final native void nativeDestroy(long nativeHandle);

    private static final native void nativeSyncKeyInfo(long nativeHandle, SyncKeyListener callback);
}
