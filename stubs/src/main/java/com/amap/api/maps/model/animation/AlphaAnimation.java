// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): fades a marker from one alpha to another.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyTo(Marker marker) {
        // fromAlpha and the duration are never used, so the marker jumps straight to toAlpha,
        // whereas AMap fades it over the duration.
        marker.setAlpha(toAlpha);
    }
}
