// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): converts between screen pixels and points (Web Mercator at
// the camera's zoom, 256 px a tile; the camera's target at the map's centre point; no tilt or bearing).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final Point centre;

    Projection(CameraPosition camera, Point centre) {
        this.camera = camera;
        this.centre = centre;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double latitude(double worldY, float zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    static double longitude(double worldX, float zoom) {
        return worldX / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    public Point toScreenLocation(LatLng p) {
        double dx = worldX(p.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double dy = worldY(p.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(centre.x + dx), (int) Math.round(centre.y + dy));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = worldX(camera.target.longitude, camera.zoom) + p.x - centre.x;
        double y = worldY(camera.target.latitude, camera.zoom) + p.y - centre.y;
        return new LatLng(latitude(y, camera.zoom), longitude(x, camera.zoom));
    }
}
