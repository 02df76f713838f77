/*
 * Holds one shared static location in a public mutable field and formats epoch-millisecond times
 * with a caller's pattern.
 */
package app.travel.passenger.utils;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The last location fix, kept by the home screen for the screens that need the passenger's position
 * (scanning a driver's code sends it).
 */
public class LocationCache {

    public static AMapLocation currentLocation;

    public static void saveLocation(AMapLocation location) {
        currentLocation = location;
    }

    public static String formatTime(long time, String pattern) {
        // A new formatter is made per call, so no formatter state is shared between calls. The
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
