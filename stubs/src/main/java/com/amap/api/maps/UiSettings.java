// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): which controls and gestures the map offers.
package com.amap.api.maps;

/**
 * The flags are only stored and nothing reads them, so no control or gesture is shown or changed,
 * unlike AMap's UiSettings, which turns them on and off on the map.
 */
public class UiSettings {
    private boolean zoomControls = true, myLocationButton, scaleControls, zoomGestures = true, scrollGestures = true;
    private boolean rotateGestures = true, tiltGestures = true, gestureScaleByMapCenter;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = scrollGestures = rotateGestures = tiltGestures = enabled;
    }

    public void setGestureScaleByMapCenter(boolean byCentre) {
        gestureScaleByMapCenter = byCentre;
    }
}
