// Stand-in for the AMap search SDK (not served by any registry): a question for the address at a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /** radius: metres around the point in which places are listed; latLonType: GeocodeSearch.AMAP or GPS. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        // latLonType is dropped in this stub, unlike AMap's query, which keeps it.
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
