/*
 * Reports only whether the GPS provider is switched on; with network location on and GPS off it
 * still returns false.
 */
package com.welvevio.kqzc.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
