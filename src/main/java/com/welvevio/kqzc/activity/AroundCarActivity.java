/*
 * Map screen of nearby cars. It centres a 2D AMap on app.location when that is set, zooms to 14,
 * shows the car count and fastest minutes from app.userInfo, and adds one car marker for each
 * LocationInfo in its cars list. The MapView is forwarded the activity's create, resume, pause,
 * save-state and destroy calls. The use-car button opens login when app.passengerInfo is null and
 * the ordering screen otherwise.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.model.LocationInfo;

public class AroundCarActivity extends SuperActivity {
    // 地图
    private AMap aMap;
    private MapView mapView;
    // 视图
    private TextView carNumView, minMinuteView, addressView,
            useCarView;

    // 标题栏
    private void initTitle() {
        initBackButton();
        setTitleText("附近车辆");
    }

    /***
     * 地图
     */
    private void initMap() {
        // The camera is first moved to the location and then zoomed, so the centre is kept while
        // the zoom becomes 14. Without a location, only the zoom is applied.
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(false);
        if (app.location != null) {
            LatLng latLng = new LatLng(app.location.latitude,
                    app.location.longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.0F));
    }

    // 填充数据
    private void showNearbyCars() {
        carNumView = (TextView) findViewById(R.id.textViewCarNum);
        minMinuteView = (TextView) findViewById(R.id.textViewMinMinute);
        addressView = (TextView) findViewById(R.id.textViewAddress);

        // Without app.userInfo, the labels keep their layout text and no markers are drawn.
        if (app.userInfo != null) {
            carNumView.setText(app.userInfo.carCount + "辆车");
            minMinuteView.setText("最快" + app.userInfo.minutes + "分钟");
        }
        if (app.location != null) {
            addressView.setText(app.location.address);
        }
        if (app.userInfo != null) {
            // 标记图片
            BitmapDescriptor indexBit = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_car);
            // Each element of cars is cast to LocationInfo, and one bitmap descriptor is reused
            // for every marker.
            for (int i = 0; i < app.userInfo.cars.size(); i++) {
                LocationInfo item = (LocationInfo) app.userInfo.cars
                        .get(i);
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(item.latitude, item.longitude)).icon(
                        indexBit);
                aMap.addMarker(marker);
            }
        }
    }

    @Override
    protected void initViews() {
        this.initTitle();
        this.initMap();
        this.showNearbyCars();
        this.bindUseCarButton();
    }

    private void bindUseCarButton() {
        useCarView = (TextView) findViewById(R.id.textViewImediaUseCar);
        useCarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == useCarView) {
            // A null passengerInfo is treated as not logged in.
            if (app.passengerInfo == null) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(UseCarActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_around_car);
        // 地图
        mapView = (MapView) findViewById(R.id.mapView);
        // Forwarded before initViews, so the map has had its create call when initMap calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
