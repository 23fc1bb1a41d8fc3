/*
 * Limits how often each registered key may act, using a sliding one minute window of past allowed
 * uses. Access is synchronized across threads.
 */
package com.meizu.push.common.security;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Rate limits: a key registered with n is allowed at most n times a minute.
 */
public class PermissionChecker {
    private static final long WINDOW_MS = 60 * 1000;
    private static final Map<String, Integer> limits = new HashMap<String, Integer>();
    private static final Map<String, LinkedList<Long>> uses = new HashMap<String, LinkedList<Long>>();

    public static synchronized void register(String key, int timesPerMinute) {
        limits.put(key, timesPerMinute);
        // Registering again replaces the limit and empties the history.
        uses.put(key, new LinkedList<Long>());
    }

    public static synchronized void unregister(String key) {
        limits.remove(key);
        uses.remove(key);
    }

    public static synchronized boolean isAllowed(String key) {
        Integer limit = limits.get(key);
        // A key that was never registered, or was unregistered, is always refused.
        if (limit == null) {
            return false;
        }
        LinkedList<Long> times = uses.get(key);
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting even when the wall clock changes. Uses a minute or more
        // old drop out: with a limit of 2, uses at 0 s and 10 s are allowed, 20 s is refused, and
        // 60 s is allowed once the 0 s use expires.
        while (!times.isEmpty() && now - times.getFirst() >= WINDOW_MS) {
            times.removeFirst();
        }
        // A refused call is not recorded, so refusals don't extend the wait.
        if (times.size() >= limit) {
            return false;
        }
        times.addLast(now);
        return true;
    }
}
