/*
 * Puts one azure marker on the AMap for each cloud search item, at the item's point and titled
 * with its title. It keeps the markers so that removeFromMap can take them all off and
 * resetMarkers can restore their icons. The item list is held as given, not copied.
 */
package com.welvevio.kqzc.views;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.cloud.CloudItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 云图搜索结果: one marker an item.
 */
public class CloudOverlay {
    private final AMap aMap;
    private final List<CloudItem> items;
    /**
     * Only markers added through addToMap, in item order.
     */
    private final List<Marker> markers = new ArrayList<>();

    public CloudOverlay(AMap aMap, List<CloudItem> items) {
        this.aMap = aMap;
        this.items = items;
    }

    public void addToMap(Context context) {
        for (CloudItem item : items) {
            // Each call adds a marker per item; calling addToMap twice without removeFromMap puts
            // two markers at every point.
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
                    .title(item.getTitle())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so that a later addToMap starts with an empty list.
        markers.clear();
    }

    public void resetMarkers(Context context) {
        for (Marker marker : markers) {
            // Gives every marker the same azure icon that addToMap used.
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        }
    }
}
