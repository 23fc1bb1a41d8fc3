/*
 * Tracks the device's connectivity as a NetworkEvent. onLoad registers for connectivity broadcasts
 * and posts the current state at once, and each broadcast recomputes and posts again. The latest
 * event is kept, so EventBus2 can replay it to later subscribers. onUnload stops the broadcasts
 * and keeps the last event.
 */
package com.meizu.push.common.async.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Publishes the device's network state (connected, type) as a NetworkEvent, now and on every
 * connectivity change.
 */
public class NetworkModule extends BaseModule {
    private final Context context;
    /**
     * Null until the first update, so before onLoad nothing is replayed.
     */
    private NetworkEvent event;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public NetworkModule(Context context) {
        // The application context outlives any screen, and onUnload must unregister from this same
        // context.
        this.context = context.getApplicationContext();
    }

    private void update() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Not connected gives NONE, Wi-Fi gives WIFI, and every other connected network gives
        // MOBILE; for example, a connected Ethernet link is reported as MOBILE.
        Type type = !connected ? Type.NONE
                : info.getType() == ConnectivityManager.TYPE_WIFI ? Type.WIFI : Type.MOBILE;
        event = new NetworkEvent(connected, type);
        postEvent(event);
    }

    @Override
    protected void onLoad() {
        // The receiver is registered before the first update, and broadcasts arrive on the main
        // thread, so change events reach subscribers there.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        update();
    }

    @Override
    protected void onUnload() {
        context.unregisterReceiver(receiver);
    }

    @Override
    protected Class<?> getEventClass() {
        return NetworkEvent.class;
    }

    @Override
    protected Object getEventData() {
        return event;
    }

    public enum Type {
        /**
         * Fixed numbers through value(): NONE 0, MOBILE 1, WIFI 2.
         */
        NONE(0), MOBILE(1), WIFI(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static class NetworkEvent {
        public final boolean connected;
        public final Type type;

        public NetworkEvent(boolean connected, Type type) {
            this.connected = connected;
            this.type = type;
        }

        @Override
        public String toString() {
            return "NetworkEvent{connected=" + connected + ", type=" + type + '}';
        }
    }
}
