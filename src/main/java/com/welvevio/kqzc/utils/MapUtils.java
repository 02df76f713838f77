/*
 * Converts between AMap's map LatLng and its search LatLonPoint by copying latitude and longitude;
 * a null argument throws a NullPointerException.
 */
package com.welvevio.kqzc.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Between the map's and the search's coordinates.
 */
public class MapUtils {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
