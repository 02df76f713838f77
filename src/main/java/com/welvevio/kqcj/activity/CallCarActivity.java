/*
 * Shows a taxi trip read from intent extras: the two place names in initView, then both markers
 * and the straight-line distance in initData. The MapView's lifecycle is forwarded from this
 * activity's onCreate, onResume and onDestroy.
 */
package com.welvevio.kqcj.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import app.ui.binding.CallCarMapBinding;
import app.util.NumberFormatUtils;

/**
 * The taxi request: the start and destination picked on the map, with the distance between them.
 */
public class CallCarActivity extends BaseActivity {

    public CallCarMapBinding binding;

    @Override
    public View initViewBinding() {
        binding = CallCarMapBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because the binding only exists once BaseActivity has
        // inflated it.
        binding.mapview.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        binding.tvCallStartPoint.setText(getIntent().getStringExtra("startLocation"));
        binding.tvCallEndPointn.setText(getIntent().getStringExtra("endLocation"));
    }

    @Override
    public void initData() {
        // Missing coordinate extras default to 0.
        LatLng start = new LatLng(getIntent().getDoubleExtra("startLatitude", 0), getIntent().getDoubleExtra("startLongitude", 0));
        LatLng end = new LatLng(getIntent().getDoubleExtra("endLatitude", 0), getIntent().getDoubleExtra("endLongitude", 0));
        binding.mapview.getMap().addMarker(new MarkerOptions().position(start));
        binding.mapview.getMap().addMarker(new MarkerOptions().position(end));
        // Straight-line distance in metres. Dividing by 1000 gives kilometres, so 2350 m is
        // formatted from 2.35.
        float distance = AMapUtils.calculateLineDistance(start, end);
        binding.tvDistance.setText("约" + NumberFormatUtils.formatDistance(distance / 1000) + "公里");
    }

    @Override
    public void initListener() {
        binding.llBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map follows the activity's resume.
        binding.mapview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super, while the binding is still in place.
        binding.mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void showError(Throwable e) {
        handleThrowable(e);
    }
}
