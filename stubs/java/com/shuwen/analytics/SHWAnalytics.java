// Stand-in for the Shuwen analytics SDK (com.shuwen.analytics), which can't be had: a plain analytics
// service. init(Context, SHWAnalyticsConfig) starts it; recordEvent keeps each event in memory for the
// host or a test to read. Nothing leaves the process.
package com.shuwen.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SHWAnalytics {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static SHWAnalyticsConfig config;

    public static void init(Context context, SHWAnalyticsConfig settings) {
        config = settings;
    }

    public static void recordEvent(String event) {
        events.add(event);
    }

    public static void recordEvent(String event, Map<String, String> params) {
        events.add(event + params);
    }

    public static void recordEvent(String event, Map<String, String> params, long value) {
        events.add(event + params + "=" + value);
    }

    // ---- host / test side ----

    public static SHWAnalyticsConfig getConfig() {
        return config;
    }

    /** Events as sent: the name, then its parameters and value when given. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
