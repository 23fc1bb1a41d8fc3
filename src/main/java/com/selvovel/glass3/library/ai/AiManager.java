/*
 * Keeps one Ai per (proxyType, index) pair in a process-wide map keyed "proxyType_index". An Ai is
 * created on the first add and destroyed when removed. Every method is synchronized on the
 * singleton, which guards both the HashMap and the shared keyBuilder.
 */
package com.selvovel.glass3.library.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AiManager {

    private static AiManager instance = new AiManager();

    private HashMap<String, Ai> instances = new HashMap<>();

    private StringBuilder keyBuilder = new StringBuilder();

    private AiManager() {
    }

    public static AiManager getInstance() {
        return instance;
    }

    public synchronized Ai add(int proxyType, int index) {
        keyBuilder.setLength(0);
        // Example: proxyType 2 and index 5 give key "2_5". A second add with the same pair returns
        // the existing Ai instead of creating another native instance.
        String key = keyBuilder.append(proxyType).append("_").append(index).toString();
        Ai value = instances.get(key);
        if (value == null) {
            value = new Ai(proxyType, index & 0xff);
            instances.put(key, value);
        }

        return value;
    }

    /**
     * Returns null when no Ai exists for the pair; it never creates one.
     */
    public synchronized Ai get(int proxyType, int index) {
        keyBuilder.setLength(0);
        String key = keyBuilder.append(proxyType).append("_").append(index).toString();
        return instances.get(key);
    }

    public synchronized void remove(int proxyType, int index) {
        keyBuilder.setLength(0);
        String key = keyBuilder.append(proxyType).append("_").append(index).toString();
        // The entry leaves the map before destroy runs, so get no longer returns the instance
        // being torn down.
        Ai value = instances.remove(key);
        if (value != null) {
            value.destroy();
        }
    }

    /**
     * Synchronized, like add and remove. The prefix includes the separator, so proxyType 1 only
     * matches keys starting with "1_".
     */
    public synchronized void removeAll(int proxyType) {
        String prefix = String.valueOf(proxyType) + "_";
        // Matching keys are collected first and removed in a second loop. Removing from the map
        // while iterating its key set would throw ConcurrentModificationException.
        Iterator<String> iterator = instances.keySet().iterator();
        List<String> tempKeys = new ArrayList<String>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.startsWith(prefix)) {
                tempKeys.add(key);
            }
        }
        for (int i = tempKeys.size() - 1; i >= 0; i--) {
            String key = tempKeys.get(i);
            Ai value = instances.get(key);
            if (value != null) {
                value.destroy();
            }
            instances.remove(key);
        }
    }

    public synchronized void removeAll() {
        // The keys are copied so entries can be removed during the loop. Each Ai is destroyed
        // before its entry is dropped, and the map ends empty.
        Set<String> keys = instances.keySet();

        List<String> tempkeys = new ArrayList<String>();
        tempkeys.addAll(keys);
        for (int i = tempkeys.size() - 1; i >= 0; i--) {
            String key = tempkeys.get(i);
            Ai value = instances.get(key);
            if (value != null) {
                value.destroy();
            }
            instances.remove(key);
        }
    }

}
