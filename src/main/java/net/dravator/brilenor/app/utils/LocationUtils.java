/*
 * Gives one shared, lazily created object that asks every enabled location provider for its cached
 * last fix. It keeps the newest one and does not request fresh updates.
 */
package net.dravator.brilenor.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the device, from the system location providers.
 */
public class LocationUtils {

    /**
     * The first caller's context creates the instance; later context arguments are ignored.
     */
    private static LocationUtils instance;
    private final LocationManager locationManager;

    private LocationUtils(Context context) {
        // The application context is used so the singleton does not keep an activity alive.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so that two threads calling at once cannot both create an instance.
     */
    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * The newest last-known fix of any enabled provider, or null when there is none or no
     * permission.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // Passing true lists only providers that are currently enabled.
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Providers are compared by fix time, not accuracy. A newer coarse network fix
                // beats an older GPS fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // The lookup stops at the first provider that refuses for lack of permission and
                // returns whatever was found before it.
                return best;
            }
        }
        return best;
    }
}
