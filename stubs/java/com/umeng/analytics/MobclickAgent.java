// Plain stand-in for Umeng analytics (com.umeng.analytics, not served by Maven Central): page and event
// statistics are not sent anywhere; events are kept in memory for the host or a test to read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    /**
     * Does nothing here, where Umeng starts page and session timing.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        events.add(eventId + map + "=" + du);
    }

    // ---- host / test side ----

    /** Events as sent: the name, then its parameters and value when given. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
