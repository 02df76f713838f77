// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): a marker on the map, keeping what the program sets.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final String id;
    private LatLng position;
    private Point pixels;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    /**
     * Rotation and alpha are only stored and have no getter, so they change nothing, whereas AMap
     * turns and fades the marker's icon.
     */
    private float rotateAngle;
    private float alpha = 1f;
    private boolean visible;
    private boolean removed;
    private Animation animation;
    private View infoWindow;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, String id, MarkerOptions o) {
        this.map = map;
        this.id = id;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        visible = true;
    }

    public String getId() {
        return id;
    }

    /** A marker set by pixels stays on that screen point, so its position follows the camera. */
    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set; false when there is none. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.applyTo(this);
        return true;
    }

    /** Shows the view the map's InfoWindowAdapter gives for this marker. */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null && !removed) {
            View v = adapter.getInfoWindow(this);
            // The view is only kept in a field and is never shown, unlike AMap, which draws the
            // info window above the marker.
            infoWindow = v != null ? v : adapter.getInfoContents(this);
        }
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void remove() {
        removed = true;
        hideInfoWindow();
        map.removeOverlay(this);
    }

    public void destroy() {
        remove();
        icon = null;
    }
}
