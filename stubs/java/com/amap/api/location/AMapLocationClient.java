// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), not served on Maven Central.
// Plain device stand-in: it reports the position that the host or a test set with setHostLocation, on the main
// thread, once per option interval until stopped; without one it reports error 12 (no location permission).
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation hostLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = hostLocation;
            if (fix == null) {
                fix = new AMapLocation(LocationManager.GPS_PROVIDER);
                fix.setErrorCode(12);
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
            if (started) {
                // Only the interval is read from the option; the mode, address, cache and timeout
                // settings change nothing here, unlike the AMap client, which locates by them.
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The position every client reports from now on; null makes the clients report error 12. */
    public static void setHostLocation(AMapLocation location) {
        hostLocation = location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
