/*
 * Supplies the map's marker info window from a single pop_price_info view that is inflated on
 * first use and then shared by every marker.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;

public class InfoPriceAdapter implements AMap.InfoWindowAdapter {
    private Context context = MyApplication.getContext();

    public View infoView;
    /**
     * This field is public so that other code can reach the icon. It is looked up again on each
     * getInfoWindow call and stays null until the first call.
     */
    public ImageView waitingPriceIcon;

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoView == null)
            infoView = LayoutInflater.from(context).inflate(R.layout.pop_price_info, null);
        waitingPriceIcon = (ImageView) infoView.findViewById(R.id.waiting_price);

        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns the same cached view, which is null if getInfoWindow has not run yet.
        return infoView;
    }
}
