// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): a line on the map, keeping what the program sets.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final String id;
    private PolylineOptions options;
    private boolean removed;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public int getColor() {
        return options.getColor();
    }

    public void setColor(int color) {
        options.color(color);
    }

    public float getWidth() {
        return options.getWidth();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public void setCustomTexture(BitmapDescriptor texture) {
        options.setCustomTexture(texture);
    }

    public void remove() {
        removed = true;
        map.removeOverlay(this);
    }
}
