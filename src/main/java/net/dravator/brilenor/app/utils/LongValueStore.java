/*
 * Process-wide singleton, created lazily, that maps string keys to long values. put and clear
 * return the store so calls can be chained.
 */
package net.dravator.brilenor.app.utils;

import java.util.HashMap;

public class LongValueStore {
    private HashMap<String, Long> values = new HashMap<>();

    private static LongValueStore instance;

    public static LongValueStore getInstance() {
        if (instance == null) {
            synchronized (LongValueStore.class) {
                if (instance == null) {
                    instance = new LongValueStore();
                }
            }
        }
        return instance;
    }

    private LongValueStore() {
    }

    public LongValueStore put(String key, long value) {
        values.put(key, value);
        return this;
    }

    public long get(String key) {
        // A key that was never put, or was removed by clear, reads as 0, so it cannot be told
        // apart from a stored 0.
        return values.get(key) == null ? 0 : values.get(key);
    }

    public LongValueStore clear() {
        values.clear();
        return this;
    }
}
