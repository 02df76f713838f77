// Stand-in for the AMap search SDK (not served by any registry): a place kept in a cloud map.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

public class CloudItem {
    private final String title;
    private final LatLonPoint point;

    CloudItem(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** Metres from the search centre; the stand-in's searches have none. */
    public int getDistance() {
        return 0;
    }
}
