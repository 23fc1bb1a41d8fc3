/*
 * Keeps one process-wide map from integer device key to Key object, held in a singleton created
 * eagerly. add creates a Key only when none exists for that key, so repeated adds keep the first
 * one. release destroys every stored Key and empties the map, and keyAt and valueAt allow
 * index-based walks over 0 to size() - 1.
 */
package com.selvovel.glass3.core.key;

import android.util.SparseArray;

import com.selvovel.glass3.library.key.Key;

public class KeyManager {

    private static final String TAG = KeyManager.class.getSimpleName();

    private static KeyManager instance = new KeyManager();
    private SparseArray<Key> keys;

    private KeyManager() {
        keys = new SparseArray<>();
    }

    public static synchronized KeyManager getInstance() {
        return instance;
    }

    public void add(int deviceKey) {
        Key key = keys.get(deviceKey);
        if (key == null) {
            keys.put(deviceKey, new Key());
        }
    }

    public void remove(int deviceKey) {
        keys.remove(deviceKey);
    }

    public Key get(int deviceKey) {
        return keys.get(deviceKey);
    }

    public int keyAt(int index) {
        return keys.keyAt(index);
    }

    public Key valueAt(int index) {
        return keys.valueAt(index);
    }

    public void release() {
        Key key;
        for (int i = 0; i < keys.size(); i++) {
            key = keys.valueAt(i);
            if (key != null) {
                key.destroy();
            }
        }

        keys.clear();
    }

    public int size() {
        return keys.size();
    }

}
