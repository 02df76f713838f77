// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): an animation of a marker.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private long duration = 500;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Brings the marker to the animation's end state (the stand-in draws no frames between). */
    public abstract void applyTo(Marker marker);
}
