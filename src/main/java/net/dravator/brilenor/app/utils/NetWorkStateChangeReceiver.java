/*
 * Abstract receiver that turns each connectivity broadcast into two callbacks. Subclasses
 * implement both and are registered for CONNECTIVITY_ACTION.
 */
package net.dravator.brilenor.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity broadcasts and reports whether the network is up and its type
 * ({@link ConnectivityManager#TYPE_WIFI}, {@link ConnectivityManager#TYPE_MOBILE}, or -1 when none).
 */
public abstract class NetWorkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts delivered to the same receiver are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no connectivity service, the state is treated as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // The state callback always runs before the type callback, and both run on every
        // broadcast, even when nothing changed.
        onNetworkStateChanged(connected);
        // The type is read only when connected, because info may be null otherwise.
        onNetworkTypeChanged(connected ? info.getType() : -1);
    }

    public abstract void onNetworkStateChanged(boolean netWorkState);

    public abstract void onNetworkTypeChanged(int type);
}
