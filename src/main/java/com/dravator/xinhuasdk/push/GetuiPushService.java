/*
 * An Android Service that cannot be bound: onBind returns null, so it can only be started.
 */
package com.dravator.xinhuasdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own service the Getui SDK runs its push connection in.
 */
public class GetuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
