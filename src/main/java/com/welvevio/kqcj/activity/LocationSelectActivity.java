/*
 * Reads a TravelByLineBean and a type from the intent, lists that line's recommended up or down
 * points, and preselects the first one. Every choice, the default one and each tap, goes through
 * select, which fills the name, coordinates, geofence id and surcharge fields, updates the labels
 * and moves the map camera. The confirm button reads those fields and returns them under keys that
 * depend on type. The MapView's lifecycle is forwarded by hand in onCreate, onResume and
 * onDestroy.
 */
package com.welvevio.kqcj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.TravelByLineBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DownRecLocationAdapter;
import app.adapter.UpRecLocationAdapter;
import app.ui.binding.LocationSelectBinding;
import app.util.NumberFormatUtils;

/**
 * Picks the pick-up (type 1) or drop-off (type 2) point of a line among its recommended points;
 * returns its position, address, geofence and the geofence's surcharge.
 */
public class LocationSelectActivity extends BaseActivity {

    public LocationSelectBinding binding;
    public TravelByLineBean travelLine;
    public int type;
    /**
     * Null until a point has been selected; the confirm button uses it to tell whether a choice
     * exists.
     */
    public String name;
    public String geofenceId;
    public double latitude;
    public double longitude;
    /**
     * Stays 0 when the selected point's geofence id matches no fence of its type.
     */
    public double addAmount;

    @Override
    public View initViewBinding() {
        binding = LocationSelectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs its lifecycle calls forwarded, and binding must already exist when
        // this runs after super.onCreate.
        binding.mapview.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        travelLine = (TravelByLineBean) getIntent().getSerializableExtra("TravelByLineBean");
        // Defaults to 1 when the extra is absent; any value other than 1 takes the drop-off
        // branches here and in select.
        type = getIntent().getIntExtra("type", 1);
        binding.commonTopTitle.titleBar.setTitle(type == 1 ? "选择上车点" : "选择下车点");
        binding.llInputtips.setVisibility(View.GONE);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        if (type == 1) {
            // A null list is replaced by an empty one so the adapter and the isEmpty check work;
            // the click lambda reads this same list, so position always matches the rows shown.
            List<TravelByLineBean.UpRecBean> points = travelLine.getUpRec() == null ? new ArrayList<>() : travelLine.getUpRec();
            UpRecLocationAdapter adapter = new UpRecLocationAdapter(points);
            adapter.setOnItemClickListener((a, v, position) -> {
                TravelByLineBean.UpRecBean point = points.get(position);
                select(point.getF_rec_name(), point.getF_rec_locations(), point.getF_geofence_id());
            });
            binding.recyclerview.setAdapter(adapter);
            // The first point is selected up front so a default is ready; with no points name
            // stays null and confirming is refused.
            if (!points.isEmpty()) {
                select(points.get(0).getF_rec_name(), points.get(0).getF_rec_locations(), points.get(0).getF_geofence_id());
            }
        } else {
            // Same handling as the pick-up branch, for the line's drop-off points and fences.
            List<TravelByLineBean.DownRecBean> points = travelLine.getDownRec() == null ? new ArrayList<>() : travelLine.getDownRec();
            DownRecLocationAdapter adapter = new DownRecLocationAdapter(points);
            adapter.setOnItemClickListener((a, v, position) -> {
                TravelByLineBean.DownRecBean point = points.get(position);
                select(point.getF_rec_name(), point.getF_rec_locations(), point.getF_geofence_id());
            });
            binding.recyclerview.setAdapter(adapter);
            if (!points.isEmpty()) {
                select(points.get(0).getF_rec_name(), points.get(0).getF_rec_locations(), points.get(0).getF_geofence_id());
            }
        }
    }

    /** Points are stored "longitude,latitude"; the surcharge is the one of the point's geofence. */
    private void select(String pointName, String locations, String pointGeofenceId) {
        // locations must hold at least two comma-separated numbers in longitude-first order;
        // "113.3,23.1" gives longitude 113.3 and latitude 23.1, while a missing or non-numeric
        // part throws.
        String[] xy = locations.split(",");
        name = pointName;
        longitude = Double.valueOf(xy[0]);
        latitude = Double.valueOf(xy[1]);
        geofenceId = pointGeofenceId;
        // Reset on each call so a surcharge from the previous selection never carries over to a
        // point without one.
        addAmount = 0;
        if (type == 1 && travelLine.getUpGeofenceList() != null) {
            // The loop does not stop at a match, so if several fences share the id, the last one's
            // amount is kept.
            for (TravelByLineBean.UpGeofenceListBean fence : travelLine.getUpGeofenceList()) {
                if (fence.getId().equals(geofenceId)) {
                    addAmount = fence.getF_add_amount();
                }
            }
        } else if (type == 2 && travelLine.getDownGeofenceList() != null) {
            for (TravelByLineBean.DownGeofenceListBean fence : travelLine.getDownGeofenceList()) {
                if (fence.getId().equals(geofenceId)) {
                    addAmount = fence.getF_add_amount();
                }
            }
        }
        binding.tvLocation.setText(name);
        // The surcharge line is left blank unless the amount is above 0.
        binding.tvAmountAddress.setText(addAmount > 0 ? "远距离接送费用¥" + NumberFormatUtils.formatPrice(addAmount) : "");
        // changeLatLng moves only the centre, so the user's current zoom level is kept.
        binding.mapview.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.tvSelectLocation.setOnClickListener(v -> {
            // Only reached with name null when nothing was ever selected, as happens when the line
            // has no points of this type.
            if (name == null) {
                ToastUtils.showShort("请选择位置");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("selectLatitude", latitude);
            intent.putExtra("selectLongitude", longitude);
            intent.putExtra("selectAddress", name);
            // The key names differ by type so the caller can keep the begin and end geofence ids
            // and surcharges apart.
            intent.putExtra(type == 1 ? "beginGeofenceId" : "endGeofenceId", geofenceId);
            intent.putExtra(type == 1 ? "begin_add_amount" : "end_add_amount", addAmount);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapview.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, while the binding's view is still in place.
        binding.mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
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
