/*
 * One shared registry maps device keys to LCD objects; every method is synchronized, so all
 * threads see one consistent map.
 */
package com.selvovel.glass3.core.lcd;

import android.util.SparseArray;

import com.selvovel.glass3.library.lcd.LCD;

/**
 * The LCD of each connected device, keyed by device key.
 */
class LCDManager {
    private static final LCDManager instance = new LCDManager();
    private final SparseArray<LCD> lcds = new SparseArray<>();

    static LCDManager getInstance() {
        return instance;
    }

    synchronized void add(int key) {
        // A repeated add keeps the existing LCD instead of replacing it.
        if (lcds.get(key) == null) {
            lcds.put(key, new LCD());
        }
    }

    synchronized LCD get(int key) {
        return lcds.get(key);
    }

    synchronized void remove(int key) {
        lcds.remove(key);
    }

    /**
     * Calls lcdDestroy on each LCD before clearing; remove only drops the entry.
     */
    synchronized void release() {
        for (int i = 0; i < lcds.size(); i++) {
            lcds.valueAt(i).lcdDestroy();
        }
        lcds.clear();
    }
}
