// Stand-in for the AMap search SDK (not served by any registry): a place found by a search.
package com.amap.api.services.core;

import server.amap.Places;

public class PoiItem {
    private final Places.Place place;

    /**
     * Built from a Places.Place here, while AMap's constructor takes an id, point, title and
     * snippet.
     */
    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getAdCode() {
        return place.adCode;
    }
}
