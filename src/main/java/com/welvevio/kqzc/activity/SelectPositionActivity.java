/*
 * Lets the user pick a place by moving a map and choosing among nearby points of interest. The
 * map's location layer calls activate, which runs a one-shot high-accuracy fix to draw the user
 * dot. Each time the camera stops, its centre goes into a fresh app.currentLocation and is sent to
 * an asynchronous reverse-geocode search. onRegeocodeSearched fills the list with up to ten POI
 * titles, preselects the first and copies it into the address and name, and row taps change that
 * choice. The confirm button returns RESULT_OK and leaves the choice in app.currentLocation.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CheckListAdapter;
import com.welvevio.kqzc.model.LocationInfo;

public class SelectPositionActivity extends SuperActivity 
implements OnItemClickListener, AMapLocationListener, OnCameraChangeListener, 
LocationSource, OnGeocodeSearchListener {

	private MapView mapView;
	private AMap aMap;
	private ListView listView;
	/**
	 * Set by the map in activate and cleared in deactivate; fixes that arrive while it is null are
	 * dropped.
	 */
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    
    /**
     * addressNames and checked are rebuilt together on each geocode result, so they always have
     * the same length.
     */
    private String[] addressNames;
    private boolean[] checked;
    private CheckListAdapter adapter;
    
    private void initTitle() {
        initBackButton();
        setTitleText("选择地点");
        initRightButton("确定");
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        
        aMap.setLocationSource(this);// 设置定位监听
    	aMap.getUiSettings().setMyLocationButtonEnabled(true);// 显示默认定位按钮
    	aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    	aMap.setTrafficEnabled(false);
    	
    	// Centres on the last known location when there is one; the zoom to level 14 applies
    	// either way.
    	if (app.location != null) {
    		LatLng latLng = new LatLng(app.location.latitude, app.location.longitude);
    		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    	}
    	aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    private void initList() {
		listView = (ListView) findViewById(R.id.listViewPosition);
		listView.setOnItemClickListener(this);
	}

    @Override
	protected void initViews() {
        initTitle();
        initMap();
		initList();
	}
    
    @Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// The null check keeps repeated activate calls from creating a second client; deactivate
		// sets it back to null, so the next activation builds a new one.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            // 只定位一次
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
            // The client is released after stopping, so it cannot be restarted and is dropped
            // below.
            locationClient.onDestroy();
		}
		locationClient = null;
	}

    @Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}
	
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Reads the map's current target instead of the callback argument. A new LocationInfo
		// replaces the old one, so an address picked for the previous centre is lost until the
		// search answers.
		LatLng latLng = aMap.getCameraPosition().target;
		app.currentLocation = new LocationInfo();
		app.currentLocation.longitude = latLng.longitude;
		app.currentLocation.latitude = latLng.latitude;
		
		// 搜索经纬度信息
		searchAddress(latLng);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position);

		mapView = (MapView) findViewById(R.id.mapView);
		// MapView needs its lifecycle calls forwarded, and onCreate must run before initViews asks
		// it for the map. onPause, onResume, onDestroy and onSaveInstanceState forward the rest
		// below.
		mapView.onCreate(savedInstanceState);
		initViews();
		
		// Starts a fresh selection; with no known location it keeps zero coordinates and no
		// address until the camera callback fills it.
		app.currentLocation = new LocationInfo();
		if (app.location != null) {
    		app.currentLocation.latitude = app.location.latitude;
    		app.currentLocation.longitude = app.location.longitude;
    		searchAddress(new LatLng(app.location.latitude, app.location.longitude));
    	}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rightButton) {
			// No data is attached; the caller reads the choice from app.currentLocation.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rcode) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == listView) {
			// Single choice: every flag is cleared except the tapped one, whose title becomes both
			// address and name.
			for (int i = 0; i < checked.length; i++) {
				if (i == position) {
					checked[i] = true;
					app.currentLocation.address = app.currentLocation.name = addressNames[i];
				} else {
					checked[i] = false;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (locationChangedListener != null && amapLocation != null) {
	        // Error code 0 means a valid fix; failed fixes never reach the map, and because the
	        // fix is one-shot no later update follows.
	        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
	        	locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
	        }
		}
	}

    @Override
	protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
	protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
	public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
		if(rcode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null) {
				// 最多显示10个地点
				int n = result.getRegeocodeAddress().getPois().size();
				if (n > 10) {
					n = 10;
				}
				addressNames = new String[n];
				checked = new boolean[n];
				// With no POIs the list is emptied and the address from before is kept.
				if (n > 0) {
					checked[0] = true;
				}
				// The loop repeats the same cap, so i never passes n.
				for (int i = 0; i < result.getRegeocodeAddress().getPois().size() && i < 10; i++) {
					PoiItem poiItem = result.getRegeocodeAddress().getPois().get(i);
					addressNames[i] = poiItem.getTitle();
				}
				if (n > 0) {
					app.currentLocation.address = app.currentLocation.name = addressNames[0];
				}
				
				adapter = new CheckListAdapter(this, addressNames, checked);
				listView.setAdapter(adapter);
			}
		}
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
	
    /**
     * Each call uses a new search object with a 200 radius around the point and the "autonavi"
     * type. The answer arrives later through onRegeocodeSearched, not as a return value.
     */
    private void searchAddress(LatLng latLng) {
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
		float radius = 200;
		String sType = "autonavi";
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, sType);
		geocodeSearch.getFromLocationAsyn(query);
	}
	
}
