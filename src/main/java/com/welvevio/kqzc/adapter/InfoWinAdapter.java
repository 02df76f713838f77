/*
 * Gives the map a marker info window built from pop_info, inflated once on first request and then
 * shared by every marker, while getInfoContents supplies no view.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    private Context context = MyApplication.getContext();

    public View infoView;

    @Override
    public View getInfoWindow(Marker marker) {
        // The view is inflated with a null parent, so the root's layout parameters from pop_info
        // are not applied against any container.
        if (infoView == null)
            infoView = LayoutInflater.from(context).inflate(R.layout.pop_info, null);
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
