// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): geometry on a path of points.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * The point of the path nearest to the given point, with the index of the path's point where the stretch
     * holding it starts (planar, longitude scaled by the cosine of the latitude).
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        double k = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> best = new Pair<>(0, points.get(0));
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i), b = i + 1 < points.size() ? points.get(i + 1) : a;
            double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
            double px = point.longitude * k, py = point.latitude;
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / len));
            double x = ax + t * (bx - ax), y = ay + t * (by - ay);
            double d = (x - px) * (x - px) + (y - py) * (y - py);
            if (d < bestD) {
                bestD = d;
                best = new Pair<>(i, new LatLng(y, x / k));
            }
        }
        return best;
    }
}
