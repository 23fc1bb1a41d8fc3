// Stand-in for the launcher-badge library com.badge.core (device feature): it sets no launcher badge,
// it keeps the last count applied so a test or the host can read it.
package com.badge.core;

import android.app.Notification;
import android.content.Context;

public class BadgeNotifier {

    private static int lastCount;

    /**
     * Takes the unread count for the launcher icon; hands the notification back unchanged.
     */
    public Notification applyBadgeCount(Context context, Notification notification, int count) {
        lastCount = count;
        return notification;
    }

    public static int getLastCount() {
        return lastCount;
    }
}
