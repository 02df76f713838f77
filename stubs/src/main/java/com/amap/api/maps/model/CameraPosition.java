// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): where the map's camera looks from.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = Math.max(3, Math.min(20, zoom));
        this.tilt = Math.max(0, Math.min(60, tilt));
        this.bearing = (bearing % 360 + 360) % 360;
    }
}
