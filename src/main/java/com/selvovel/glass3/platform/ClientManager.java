/*
 * Process-wide cache that creates at most one IBaseClient per client type and reuses it. getClient
 * checks the cache, then asks ServiceConnectionManager for that type's binder and wraps it in the
 * matching client class. clear releases every cached client and empties the cache, so the next
 * request builds fresh clients from the current binders.
 */
package com.selvovel.glass3.platform;

import android.os.IBinder;
import android.util.SparseArray;

import com.selvovel.glass3.core.camera.client.CameraClient;
import com.selvovel.glass3.core.key.client.KeyEventClient;
import com.selvovel.glass3.core.lcd.client.LCDClient;
import com.selvovel.glass3.core.sensor.client.SensorClient;
import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glass3.library.ParameterHolder;

/**
 * One client per service type (2 camera, 3 LCD, 4 sensor, 5 key), made on first request from the
 * service's binder.
 */
public class ClientManager {
    private static final ClientManager instance = new ClientManager();
    private final SparseArray<IBaseClient> clients = new SparseArray<>();

    public static ClientManager getInstance() {
        return instance;
    }

    public synchronized IBaseClient getClient(ParameterHolder holder) {
        IBaseClient client = clients.get(holder.clientType);
        // A cached client is returned without checking its binder again; only clear removes it.
        if (client != null) {
            return client;
        }
        IBinder binder = ServiceConnectionManager.getInstance().getService(holder.clientType);
        // No bound service for this type yet, so nothing is cached and a later call tries again.
        if (binder == null) {
            return null;
        }
        switch (holder.clientType) {
            case IGlass3Device.Glass3DeviceClient.CAMERA:
                client = new CameraClient(binder);
                break;
            case IGlass3Device.Glass3DeviceClient.LCD:
                client = new LCDClient(binder);
                break;
            case IGlass3Device.Glass3DeviceClient.SENSOR:
                client = new SensorClient(binder);
                break;
            case IGlass3Device.Glass3DeviceClient.KEY:
                client = new KeyEventClient(binder);
                break;
            // Types with no client class here, such as 1 and 6, return null and are never cached.
            default:
                return null;
        }
        clients.put(holder.clientType, client);
        return client;
    }

    public synchronized void clear() {
        for (int i = 0; i < clients.size(); i++) {
            clients.valueAt(i).releaseAll();
        }
        clients.clear();
    }
}
