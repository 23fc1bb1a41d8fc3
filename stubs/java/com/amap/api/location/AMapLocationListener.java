// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location), not served on Maven Central.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
