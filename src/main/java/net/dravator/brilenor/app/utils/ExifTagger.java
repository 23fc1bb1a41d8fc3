/*
 * Pulls the capture time and GPS position out of a photo's EXIF tags or a video's metadata, and
 * can write GPS and time tags back into a photo. Times go straight to the registered Callback.
 * Positions go to reverseGeocode, whose asynchronous AMap query later reports an address through
 * the same Callback. setCallback must be called before a read, because both results are dropped
 * while the callback is null. Instances come from getInstance, so the context, formats, callback
 * and last timestamp are shared by every caller.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ExifTagger {

    /**
     * Created lazily by getInstance and kept for the process, together with the Context passed on
     * the first call.
     */
    private static ExifTagger instance;
    /**
     * Used both to parse TAG_DATETIME in readExif and to format it in writeExif, so written times
     * read back in the same form.
     */
    SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    SimpleDateFormat videoDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS");
    /**
     * Receiver of parsed times and resolved addresses; while null, readExif and readVideoMetadata
     * skip time parsing and addresses are discarded.
     */
    Callback callback;
    private Context context;
    /**
     * Epoch milliseconds of the last parsed time, overwritten by every read that finds a date.
     */
    private long timestamp;

    public ExifTagger(Context context){
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static ExifTagger getInstance(Context context) {

        if (instance == null) {
            synchronized (ExifTagger.class) {
                if (instance == null)
                    instance = new ExifTagger(context);
            }
        }
        return instance;
    }

    /**
     * Turns an EXIF rational triple into signed decimal degrees, e.g. "30/1,15/1,36000/1000" gives
     * 30 + 15/60 + 36/3600 = 30.26. Fewer than three comma parts, a part without "/", or a
     * non-number throws an unchecked exception to the caller.
     */
    private float parseCoordinate(String coordinate, String ref) {
        String[] elements = coordinate.split(",");
        String[] sub = elements[0].split("/");
        double deg = Double.parseDouble(sub[0].trim()) / Double.parseDouble(sub[1].trim());
        sub = elements[1].split("/");
        double min = Double.parseDouble(sub[0].trim()) / Double.parseDouble(sub[1].trim());
        sub = elements[2].split("/");
        double sec = Double.parseDouble(sub[0].trim()) / Double.parseDouble(sub[1].trim());

        double result = deg + (min / 60) + (sec / 3600);

        // Only "S" and "W" flip the sign; a null or any other reference leaves the value positive.
        if (ref != null && ("S".equals(ref) || "W".equals(ref))) {
            result = -result;
        }
        return (float) result;
    }

    public void readExif(final String path) {

        try {

            final ExifInterface exif = new ExifInterface(path);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(date)) {
                if (callback != null) {
                    try {
                        // A malformed date only skips the time report; the GPS tags below are
                        // still read.
                        timestamp = exifDateFormat.parse(date).getTime();
                        callback.onTimeParsed(path, timestamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }


            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latref = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonref = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // Both coordinates must be present; missing reference tags count as north and east.
            if (latitude != null && longitude != null) {

                float lat = parseCoordinate(latitude, latref);
                float lon = parseCoordinate(longitude, lonref);

                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(lat);
                location.setLongitude(lon);
                reverseGeocode(path, location.getLatitude(), location.getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the date and location of a video file; any exception, including a bad date, is caught
     * at the end and skips every remaining step.
     */
    public void readVideoMetadata(final String path) {
        try {


            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
            if (!TextUtils.isEmpty(date)) {
                if (callback != null) {
                    timestamp = videoDateFormat.parse(date).getTime();
                    // Adds a fixed 8 hours: 1000 * 60 * 60 * 8 = 28,800,000 ms.
                    timestamp += 1000 * 60 * 60 * 8;
                    callback.onTimeParsed(path, timestamp);
                }
            }

            // The location must be read before release(), after which the retriever cannot be
            // queried.
            String location = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);

            retriever.release();
            // A value such as "+30.5+120.25" splits on "+" into "", "30.5" and "120.25", so
            // exactly three parts means two numbers. A value such as "+30.5-120.25" gives two
            // parts and is skipped.
            if (!TextUtils.isEmpty(location) && location.contains("+")) {
                String[] locations = location.split("\\+");
                if (locations.length == 3) {
                    reverseGeocode(path, Double.valueOf(locations[1]), Double.valueOf(locations[2]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new GeocodeSearch is built per call, so several lookups can be in flight at once; each
     * result carries the path it was started for.
     */
    private void reverseGeocode(final String path, double latitude, double longitude) {
        final GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Only result code 1000 forwards the address; any other code drops it silently.
                if (callback != null && 1000 == i) {
                    callback.onAddressResolved(path, address);
                }
            }
        });
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Convert a decimal coordinate to the exif coordinate format: DD/1,MM/1,SSSSS/1000,
     *
     * @param coordinate Coordinate in DD format (decimal)
     * @return Return exif coordinate format
     */
    public static final String toExifRational(double coordinate) {
        StringBuilder sb = new StringBuilder();
        coordinate = Math.abs(coordinate);
        // The sign was dropped by Math.abs, so hemisphere goes in the separate ref tags. Example
        // for 30.26: degree 30, then 1815.6 - 1800 = 15.6 gives minute 15, then 936 - 900 = 36
        // gives second 36000. The result is "30/1,15/1,36000/1000,", whose trailing comma
        // parseCoordinate ignores.
        int degree = (int) coordinate;
        coordinate *= 60;
        coordinate -= (degree * 60.0d);
        int minute = (int) coordinate;
        coordinate *= 60;
        coordinate -= (minute * 60.0d);
        int second = (int) (coordinate * 1000.0d);

        sb.setLength(0);
        return sb.append(degree).append("/1,").append(minute).append("/1,").append(second).append("/1000,").toString();
    }

    /**
     * Writes distanceInDegree as the longitude and angle as the latitude, with time formatted by
     * exifDateFormat. It uses the platform ExifInterface, whereas readExif uses the
     * support-library class.
     */
    public void writeExif(String filePath, String distanceInDegree, String angle, long time) {

        try {

            final android.media.ExifInterface exif = new android.media.ExifInterface(filePath);

            // The file is opened first, so a missing file still raises a caught IOException even
            // when an empty argument would skip writing.
            if (TextUtils.isEmpty(distanceInDegree) || TextUtils.isEmpty(angle)) {
                return;
            }

            // A non-numeric argument throws NumberFormatException, which the IOException handler
            // does not catch.
            String longitudeForAttribute = toExifRational(Double.parseDouble(distanceInDegree));
            String latitudeForAttribute = toExifRational(Double.parseDouble(angle));
            String longitudeRef = longitudeRef(Double.parseDouble(distanceInDegree));
            String latitudeRef = latitudeRef(Double.parseDouble(angle));
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, longitudeForAttribute);
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, latitudeForAttribute);
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef);
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef);
            exif.setAttribute(android.media.ExifInterface.TAG_DATETIME, exifDateFormat.format(time));
            // Nothing reaches the file until saveAttributes rewrites it.
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero counts as north here and as east in longitudeRef.
     */
    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }

    /**
     * onTimeParsed is called during readExif or readVideoMetadata; onAddressResolved arrives later
     * from the geocode listener.
     */
    public interface Callback {
        void onAddressResolved(String path, String address);

        void onTimeParsed(String path, long time);


    }
}
