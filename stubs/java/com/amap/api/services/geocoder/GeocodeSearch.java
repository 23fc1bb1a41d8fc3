// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), not served on Maven Central.
// Plain stand-in of the address service: a reverse look-up answers, on the main thread, with the address that the
// host or a test set with setHostAddress (code 1000); without one it answers code 1804 and an empty address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final int SUCCESS = 1000;
    public static final int NO_ADDRESS = 1804;

    private static volatile String hostAddress;

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    /** The formatted address every reverse look-up answers with from now on; null makes them fail. */
    public static void setHostAddress(String address) {
        hostAddress = address;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's point and radius are not used, so every look-up gets the same address,
        // whereas the AMap service answers for the point asked.
        final String address = hostAddress;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)),
                            address != null ? SUCCESS : NO_ADDRESS);
                }
            }
        });
    }
}
