// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which can't be had: a plain analytics service.
// It keeps the events and page resumes/pauses it is sent, in memory, for the host or a test to read.
// Nothing leaves the process.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One event as sent: name, parameters (or null) and value (0 when none). */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;
        public final int value;

        Event(String name, Map<String, String> params, int value) {
            this.name = name;
            this.params = params;
            this.value = value;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private static int resumed;

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null, 0));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new Event(eventId, params, 0));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        events.add(new Event(eventId, params, value));
    }

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        resumed--;
    }

    // ---- host / test side ----

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Pages resumed and not yet paused. */
    public static synchronized int getResumedPages() {
        return resumed;
    }
}
