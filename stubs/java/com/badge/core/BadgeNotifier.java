// Stand-in for the launcher icon badge library's BadgeNotifier (com.badge.core), which is not served:
// a plain stand-in that keeps the last count set, so a test or host can read what the icon would show.
package com.badge.core;

import android.app.Notification;
import android.content.Context;

public class BadgeNotifier {

    private static int lastCount;

    /**
     * Sets the icon badge to count; the notification (may be null) is handed back as it came.
     */
    public Notification applyBadgeCount(Context context, Notification notification, int count) {
        lastCount = count;
        return notification;
    }

    public static int getLastCount() {
        return lastCount;
    }
}
