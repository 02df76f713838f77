/*
 * Shows a driver's live position on a map with the traffic layer on. onCreate sends one GPS
 * request and starts this object's run loop, which asks again every 3 seconds while running is
 * true. Each reply with id 117 is parsed into positionResult; on success message 0 goes to
 * handler13. showDriverPosition clears the map and puts a single car marker at the reported
 * location. The map view's lifecycle calls are forwarded from the activity's own.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.GpsResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

public class DriverPositionActivity extends SuperActivity implements Runnable{
    private MapView mapView;
    private AMap aMap;
    private GpsResult positionResult;
    /**
     * One options object is reused for every update; each call sets a new position before the
     * marker is added.
     */
    MarkerOptions markerOptions = new MarkerOptions();
    private boolean running = true;

    private void requestDriverPosition() {
        request = new HttpRequestTask((byte) 117,
            "http://api.rideservice.example/jeecg/kqOrderGpsInfoController.do?getOrderGpsInfo",
            RequestBuilder.buildOrderGpsRequest(app.passengerInfo, app.orderList, app.driverList), this, false);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("实时路况");
    }

    private void initMap() {
        
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        // Centres on the phone's last known location only when there is one; the zoom of 14 is
        // applied either way.
        if (app.location != null) {


            LatLng location = new LatLng(app.location.latitude, app.location.longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        }

        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.0f));
    }

    final void showDriverPosition() {
        // Removes the previous marker so only the latest position is shown.
        aMap.clear();
        markerOptions
        .position(new LatLng(positionResult.location.latitude, positionResult.location.longitude))
        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car));
        aMap.addMarker(markerOptions);
    }

    @Override
    protected void initViews() {
        initTitle();
        initMap();
    }

    @Override
    public void onHttpResult(byte requestId, String response) {
        super.onHttpResult(requestId, response);
        try {
            switch (requestId) {
                case 117:
                    positionResult = ResponseParser.parseGpsResult(response);
                    if (positionResult.success) {
                        // Sent only for a successful parse; a failed reply shows the server
                        // message instead.
                        handler13.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(positionResult.message);
                    }
            }
        } catch (Exception e) {
            setErrorMessage("数据错误" + e.toString());
            e.printStackTrace();
        }
        
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_position);

        mapView = (MapView)findViewById(R.id.mapView);

        // The map view has to get onCreate before initViews, because initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        initViews();


        requestDriverPosition();

        // The polling thread starts after the first request, so the second request comes about 3
        // seconds later.
        new Thread(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The loop stops when it next checks running after the 3-second sleep.
        running = false;
        handler13.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private PositionHandler handler13 = new PositionHandler(this);

    @Override
    public void run() {
        try {
            while(running) {
                Thread.sleep(3000);
                // Requests are built from this background thread rather than the main thread.
                requestDriverPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
