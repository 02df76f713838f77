/*
 * Puts one azure marker on the AMap for each pickup point, titled with the point's name, and keeps
 * them in the same order as the points. selectMarker turns one marker red by that index, and
 * resetMarkers turns them all back to azure. removeFromMap removes all the markers and forgets
 * them.
 */
package com.welvevio.kqzc.views;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welvevio.kqzc.bean.NearPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐上车点: one marker a point; the selected one stands out.
 */
public class PoisOverlay {
    /**
     * Hues for defaultMarker; only these two colours appear.
     */
    private static final float NORMAL = BitmapDescriptorFactory.HUE_AZURE;
    private static final float SELECTED = BitmapDescriptorFactory.HUE_RED;
    private final AMap aMap;
    private final List<NearPoiBean> pois;
    private final List<Marker> markers = new ArrayList<>();

    public PoisOverlay(AMap aMap, List<NearPoiBean> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    public void addToMap(Context context) {
        for (NearPoiBean poi : pois) {
            // Marker i belongs to pois.get(i), which is what lets selectMarker pick markers by the
            // point's index.
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(poi.lat, poi.lng))
                    .title(poi.name)
                    .icon(BitmapDescriptorFactory.defaultMarker(NORMAL))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Turns every marker back to NORMAL, which is how a selection is cleared.
     */
    public void resetMarkers(Context context) {
        for (Marker marker : markers) {
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(NORMAL));
        }
    }

    public void selectMarker(Context context, int index) {
        // An index outside the markers is ignored. Earlier selections stay red, so call
        // resetMarkers first to keep only one marker highlighted.
        if (index >= 0 && index < markers.size()) {
            markers.get(index).setIcon(BitmapDescriptorFactory.defaultMarker(SELECTED));
        }
    }
}
