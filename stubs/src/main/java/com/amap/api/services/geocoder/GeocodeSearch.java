// Stand-in for the AMap search SDK (not served by any registry): finds the address at a point from the data of server.amap.Places
// (the district of the nearest place, and the places within the query's radius).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import server.amap.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the address up and answers on the main thread, as the network search would. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        LatLonPoint point = query == null ? null : query.getPoint();
        Places.Place nearest = point == null ? null : Places.nearest(point.getLatitude(), point.getLongitude());
        if (nearest == null) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            List<PoiItem> pois = new ArrayList<>();
            for (Places.Place p : Places.around(point.getLatitude(), point.getLongitude(), (int) query.getRadius())) {
                pois.add(new PoiItem(p));
            }
            String street = pois.isEmpty() ? "" : nearest.address;
            result = new RegeocodeResult(new RegeocodeAddress(nearest.province + nearest.city + nearest.district + street,
                    nearest.province, nearest.city, nearest.adCode, pois));
        }
        RegeocodeResult answer = result;
        int rCode = code;
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(answer, rCode);
            }
        });
    }
}
