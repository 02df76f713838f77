// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): the colours of the traffic layer.
package com.amap.api.maps.model;

public class MyTrafficStyle {
    private int smoothColor, slowColor, congestedColor, seriousCongestedColor;
    private float ratio;

    public void setSmoothColor(int color) {
        this.smoothColor = color;
    }

    public void setSlowColor(int color) {
        this.slowColor = color;
    }

    public void setCongestedColor(int color) {
        this.congestedColor = color;
    }

    public void setSeriousCongestedColor(int color) {
        this.seriousCongestedColor = color;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
