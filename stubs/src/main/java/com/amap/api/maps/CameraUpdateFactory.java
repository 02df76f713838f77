// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): the changes of the camera the program asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /** Centres the bounds and takes the largest zoom at which they fit the view less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            double x1 = Projection.worldX(sw.longitude, 0), x2 = Projection.worldX(ne.longitude, 0);
            double y1 = Projection.worldY(ne.latitude, 0), y2 = Projection.worldY(sw.latitude, 0);
            double fitW = Math.max(1, w - 2 * padding) / Math.max(1e-9, x2 - x1);
            double fitH = Math.max(1, h - 2 * padding) / Math.max(1e-9, y2 - y1);
            float zoom = (float) (Math.log(Math.min(fitW, fitH)) / Math.log(2));
            LatLng centre = new LatLng(Projection.latitude((y1 + y2) / 2, 0), (sw.longitude + ne.longitude) / 2);
            return new CameraPosition(centre, zoom, c.tilt, c.bearing);
        });
    }
}
