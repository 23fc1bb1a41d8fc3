// Stand-in for the iFlytek usage-statistics collector FlowerCollector (com.iflytek.sunflower), not served on Maven
// Central. Plain analytics stand-in: events are accepted and dropped.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
