// Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder), not served on Maven Central.
// The app only receives it in a callback it leaves empty.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
