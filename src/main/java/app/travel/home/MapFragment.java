/*
 * Lets the user pick a pickup point by panning an AMap view, then hands off to the call-car
 * screen. The fragment acts as the map's location source: it runs an AMapLocationClient while the
 * map asks for location and forwards successful fixes so the map can draw the my-location icon.
 * Each time the camera stops, the center is stored as the start coordinates and reverse-geocoded,
 * and the answer fills city, adCode and the first POI name as the start. Confirming opens
 * boarding-point search. A type-11 SelectionEvent carrying the chosen end point then launches the
 * call-car screen with both ends.
 */
package app.travel.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.activity.BoardingPonitSearchActivity;
import com.welvevio.kqcj.activity.CallCarActivity;
import com.welvevio.kqcj.bean.BoardPointBean;
import com.welvevio.kqcj.widget.CustomAlertDialog;

import app.ui.binding.MapBinding;
import app.travel.main.event.SelectionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends ApiErrorFragment implements
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMapLoadedListener, LocationSource, AMapLocationListener {

    public AMap aMap;

    public MapBinding binding;

    /**
     * latitude and longitude hold the last settled camera center and are 0 while the camera is
     * moving. The end pair comes from the type-11 event.
     */
    public double latitude, longitude, endLatitude, endLongitude;

    public Marker addressMarker, endMarker, centerMarker;

    /**
     * city and adCode are set only by a successful reverse geocode, and startName is the first POI
     * title from that result.
     */
    public String city, adCode, endName, startName;

    public Projection projection;

    public GeocodeSearch geocodeSearch;

    /**
     * Set by the map in activate and cleared in deactivate; fixes are forwarded only while this is
     * non-null.
     */
    public OnLocationChangedListener onLocationChangedListener;

    public AMapLocationClient locationClient;  //定位发起端
    public AMapLocationClientOption locationOption; //定位参数

    public LatLonPoint endPoint, cameraPoint;

    public MyLocationStyle locationStyle;

    /**
     * Results arrive asynchronously in onRegeocodeSearched, so the fields it sets lag behind the
     * coordinates the caller stores.
     */
    public void regeocodeAt(LatLonPoint point) {
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
        // The client is built once per activation. A second activate while it runs only swaps the
        // listener, and deactivate nulls the client so the next activation builds a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void initListener() {

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                binding.addressText.setText("");
                latitude = 0d;
                longitude = 0d;
                cameraPoint = null;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtils.d("cameraPosition====", cameraPosition.target.latitude + "=====" + cameraPosition.target.longitude);
                // Coordinates are stored immediately, but the address text stays empty until the
                // reverse geocode answers with at least one POI.
                regeocodeAt(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                cameraPoint = new LatLonPoint(latitude, longitude);
            }
        });
        // Re-applies the location style with type 1, the same value set in initMap.
        binding.myLocationButton.setOnClickListener(v -> {
            aMap.setMyLocationStyle(locationStyle.myLocationType(1));
        });
        binding.refundButton.setOnClickListener(v->{
            showRefundDialog();
        });
        binding.cancelButton.setOnClickListener(v->{
            showCancelOrderDialog();
        });
        binding.confirmButton.setOnClickListener(v -> {
            // city is filled only by a successful reverse geocode, and the address text only when
            // that result has a POI, so confirming is ignored until both exist.
            if (StringUtils.isEmpty(city) || StringUtils.isEmpty(binding.addressText.getText().toString())) return;
            BoardingPonitSearchActivity.startActivity(mContext, city, adCode);

        });
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        initMap();
    }

    private void initMap() {
        // The null check keeps repeated initView calls from rebuilding the map setup and the
        // geocoder.
        if (aMap == null) {
            aMap = binding.mapView.getMap();
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(this);
            aMap.setOnMapLoadedListener(this);
            aMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以旋转
            aMap.getUiSettings().setRotateGesturesEnabled(false); //设置地图旋转手势
            aMap.getUiSettings().setTiltGesturesEnabled(false); // 设置地图倾斜手势
            aMap.getUiSettings().setZoomGesturesEnabled(true); // 设置地图缩放手势
            aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
            // Zooming around the map center keeps the center coordinate, which is the pickup
            // point, in place while the user pinches.
            aMap.getUiSettings().setGestureScaleByMapCenter(true);
            aMap.setOnMapLoadedListener(this);
            aMap.setLocationSource(this);// 设置定位监听

            locationStyle = new MyLocationStyle();
            //初始化定位蓝点样式类
            locationStyle.myLocationType(1);
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_location_my_address));
            // A fully transparent stroke and fill with zero width hide the accuracy circle, so
            // only the custom icon marks the user's position.
            locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            locationStyle.strokeWidth(0);
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(locationStyle);
            // Enabling my-location makes the map call activate on this location source, which
            // starts the location client.
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位

        }
    }
    private void showRefundDialog(){

        new CustomAlertDialog.Builder(mContext)
                .setTitle("订单退款")
                .setMessage("系统正在为您就近派单，确定不再等一下了么？")
                .setButtons(new String[]{"不等了", "再等等"}, new CustomAlertDialog.OnDialogButtonListener() {
                    @Override
                    public void onThirdClick() {
                        ToastUtils.showShort("3333333");
                    }
                    @Override
                    public void onFirstClick() {
                        ToastUtils.showShort("不等了");
                    }

                    @Override
                    public void onSecondClick() {
                        ToastUtils.showShort("22222");
                    }

                })
                .create()
                .show();
    }
    private void showCancelOrderDialog(){

        new CustomAlertDialog.Builder(mContext)
                .setTitle("取消订单")
                .setMessage("司机师傅正在努力赶来，确定不再等一下 了么？")
                .setButtons(new String[]{"不等了", "再等等"}, new CustomAlertDialog.OnDialogButtonListener() {
                    @Override
                    public void onThirdClick() {
                        ToastUtils.showShort("3333333");
                    }
                    @Override
                    public void onFirstClick() {
                        ToastUtils.showShort("不等了");
                    }

                    @Override
                    public void onSecondClick() {
                        ToastUtils.showShort("22222");
                    }

                })
                .create()
                .show();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =
                MapBinding.inflate(inflater, container, false);
        //执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        binding.mapView.onCreate(savedInstanceState);
        return binding.getRoot();
    }

    /**
     * The map's destroy is forwarded here, as onResume and onSaveInstanceState are below, so the
     * map follows the fragment lifecycle. deactivate then stops the location client, releases it
     * and nulls it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
        deactivate();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped after deactivate. A failed fix (non-zero error code) toasts and clears
        // the address text without touching the stored coordinates.
        if (onLocationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                onLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                ToastUtils.showShort("定位失败");
                binding.addressText.setText("");
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Waits 500 ms after the map loads, then animates to zoom level 17 over 500 ms.
        binding.mapView.postDelayed(() -> aMap.animateCamera(CameraUpdateFactory.zoomTo(17), 500, null), 500);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRightClickListener(View view) {

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null &&
                    result.getRegeocodeAddress().getFormatAddress() != null) {
                // A result without a city falls back to the province name.
                city = result.getRegeocodeAddress().getCity();
                if (StringUtils.isEmpty(city)) {
                    city = result.getRegeocodeAddress().getProvince();
                }
                adCode = result.getRegeocodeAddress().getAdCode();
                // Drops a trailing 市 so the name carries no city suffix; for example, 杭州市 becomes
                // 杭州.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                // Keeps the first four digits of the administrative code and zeroes the district
                // part, so 330106 becomes 330100, the code of the enclosing city. A code shorter
                // than four characters would throw here.
                adCode = adCode.substring(0, 4) + "00";
                LogUtils.d("locationCity==", city);
                // With no POIs the address text stays empty and startName keeps its previous
                // value, so confirming remains blocked.
                if (result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    String name = poiItem.getTitle();
                    binding.addressText.setText(name);
                    startName = name;

                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any failure code is shown as raw numeric toast text.
            ToastUtils.showShort(String.valueOf(rCode));
        }
    }

    /**
     * Runs on the main thread because it writes to views and starts an activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent event) {
        switch (event.getType()) {
            // The start coordinates are the last settled camera center, so they are still 0 if
            // this arrives while the camera is moving.
            case 11:
                BoardPointBean boardPointBean = event.getBoardPoint();
                endLatitude = boardPointBean.getLatitude();
                endLongitude = boardPointBean.getLongitude();
                endName = boardPointBean.getName();
                binding.endText.setText(endName);
                endPoint = new LatLonPoint(endLatitude, endLongitude);

                Intent intent = new Intent(mContext, CallCarActivity.class);
                intent.putExtra("startLocation", startName);
                intent.putExtra("endLocation", endName);
                intent.putExtra("startLatitude", latitude);
                intent.putExtra("startLongitude", longitude);
                intent.putExtra("endLatitude", endLatitude);
                intent.putExtra("endLongitude", endLongitude);
                startActivity(intent);
                break;

            // Type 16 only clears the shown end name; the stored end coordinates and endPoint
            // remain.
            case 16:
                binding.endText.setText("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }


    /**
     * Lets the MapView store its own state in the fragment's bundle, which onCreateView later
     * hands back to mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    /**
     * Converts a geographic point to screen pixels and pins centerMarker there; it does nothing
     * until centerMarker exists. The projection is cached on first use.
     */
    private void moveMarkerToCenter(LatLng latLng) {
        //获取地图投影，将地理坐标转化为屏幕坐标
        if (projection == null) {
            //地图投影，地理坐标&屏幕坐标转换工具类
            projection = aMap.getProjection();
        }
        // 更新中心点Marker的屏幕坐标
        if (centerMarker != null && projection != null) {
            Point point = aMap.getProjection().toScreenLocation(latLng);
            centerMarker.setPositionByPixels(point.x, point.y);
        }
    }
}
