/*
 * Runs the passenger's in-trip map screen, with markers for the passenger, the driver's car,
 * pickup and destination, a textured route line, a reminder strip and a driver panel. MainActivity
 * pushes order states to onMessage and driver telemetry to onDriverStateChanged, which forwards
 * each valid position to onPositionUpdate. These show or hide markers by state, reload order
 * details through loadOrderInfo and orderDetailsObserver, and fill the car's info bubble either
 * from pushed remaining distance and time or from a RouteSearch answer in onDriveRouteSearched.
 * requestRoute fetches a recorded point list that drawRouteFromJson turns into the polyline, and
 * cancelling runs through getCancelAskInfo, CancelRouteActivity and onActivityResult. Fields such
 * as orderState, orderLoadState, cameraCounter and the info-window mode and counter are shared by
 * all these callbacks.
 */
package com.welvevio.kqzc.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.CancelRouteActivity;
import com.welvevio.kqzc.activitys.HtmlActivity;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.activitys.SplashActivity;
import com.welvevio.kqzc.activitys.TravelMoneyActivity;
import com.welvevio.kqzc.adapter.InfoPriceAdapter;
import com.welvevio.kqzc.adapter.InfoWinAdapter;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CancelAskBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.LatLngBean;
import com.welvevio.kqzc.bean.NavsBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.bean.PositionBean;
import com.welvevio.kqzc.bean.StateBean;
import com.welvevio.kqzc.glide.CropCircleTransformation;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.overlay.DrivingRouteOverLay;
import com.welvevio.kqzc.pattern.Observer;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.MapUtils;
import com.welvevio.kqzc.utils.TimeZoneUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with MainActivity as an Observer in onActivityCreated and removed in onDestroy. Of
 * the many listener interfaces, only location updates, drive route results and clicks do work; the
 * camera, location-source and bus, walk and ride callbacks have empty bodies.
 */
public class TravelNewsFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener, Observer {

    // map
    private static MainActivity mainActivity;
    /**
     * Passed to startActivityForResult in cancelOrderObserver and matched in onActivityResult,
     * which runs the post-cancel cleanup only for this code.
     */
    public static final int CANCEL_ROUTE_REQUEST_CODE = 21;         ///取消行程的ActivityCode
    /**
     * Static, so every instance of this fragment shares one map view; drawRouteFromJson treats a
     * null value here as the process having been reclaimed and restarts the app instead of
     * drawing.
     */
    private static TextureMapView mapView;
    private Marker myPositionMarker ;                   /**我自己坐标且不一定存在*/
    private Marker carMarker ;                            /**司机位置的Marker*/
    private Marker startMarker;                         /**开始地点*/
    private Marker endMarker;                                   /**目的地*/
    private LatLng myPosition;                                  /**我的位置*/
    private Polyline routePolyline ;
    private PolylineOptions polylineOptions;
    /**
     * Rebuilt in onDriverStateChanged from each push that carries a usable driver latitude and
     * longitude.
     */
    private PositionBean driverPosition;
    private MarkerOptions myPositionMarkerOptions;
    private MarkerOptions carMarkerOptions;
    private MarkerOptions startMarkerOptions;
    private MarkerOptions endMarkerOptions;
    private int screenWidth;
    private int screenHeight;
    private Gson gson;                                                  /*** 用于解析定位点JSON的gson实例*/
    private List<LatLng> routePoints;                                 /***路线的点组*/
    private double myLongitude;                                 /**我的经度*/
    private double myLatitude;                                  /**我的纬度*/
    private RouteSearch routeSearch;
    private DrivingRouteOverLay drivingRouteOverlay;
    private UseCarFragment1 useCarFragment;
    private RelativeLayout remindLayout;                        /*提醒区*/
    private LinearLayout callDriverLayout;                      /*呼叫司机*/
    private LinearLayout cancelOrderLayout;                     /*取消订单*/
    private LinearLayout moveToLocationLayout;                  /**移动到个人位置*/
    private LinearLayout headerLayout;                          /*当前行程司机信息*/
    private LinearLayout detailLayout;                          /*当前行程详情*/
    private ImageView driverHeaderImage;
    private ImageView progressImage;
    private TextView driverNameText;                            /*司机姓名*/
    private TextView licensePlateText;                          /*车牌号*/
    private TextView modelsText;                                /*车型*/
    private TextView colorText;                                 /*颜色*/
    private TextView orderStateText;                            /*订单状态*/
    private TextView timeText;
    private TextView remindText;
    private TextView statusText;
    private TextView estimatedPriceText;
    private InfoWinAdapter infoWinAdapter;
    private InfoPriceAdapter infoPriceAdapter;

    private AMap aMap;
    private int infoWindowMode = 0;    //0表示初始化状态，1表示价格状态，2表示公里和分钟状态
    /**
     * Counts bubble updates since the adapter was last reapplied. Once it passes 2 the bubble is
     * re-shown even when the mode is unchanged, so a steady stream of updates in one mode re-shows
     * it on the first, fourth, seventh update and so on.
     */
    private int infoWindowCounter = 0;
    /**
     * Set to true by onDriverStateChanged when a push lacks remaining time or distance;
     * onPositionUpdate then requests a drive route, and onDriveRouteSearched ignores results while
     * it is false.
     */
    private boolean needsRouteSearch=false;
    /**
     * Remaining time in whole minutes and remaining distance in kilometres for the car's bubble;
     * written both by pushes in onDriverStateChanged and by summed route steps in
     * onDriveRouteSearched.
     */
    private int remainingMinutes = 0;
    private float remainingKm = 0;
    /**
     * Shared by orderDetailsObserver and onPositionUpdate to throttle automatic camera moves; each
     * path resets it to 0 when it animates, so the two affect each other's timing.
     */
    private int cameraCounter = 0;

    /**因为路线信息返回会重复，在这里保存最近一次的路线，如果相同路线，则不重新绘制*/private String lastRouteLoc = "";

    /**
     * orderId is reread from MyApplication.tempValue before each request. lastOrderId keeps the
     * last non-empty value, so onActivityResult can still name the cancelled order after tempValue
     * has been cleared.
     */
    private String orderId = "", lastOrderId = "";

    /**
     * The state from the previous onMessage call, compared with each new push to decide whether to
     * reload details; End and Finish reset it to empty so the next push always counts as a change.
     */
    private String orderState = "";
    /**
     * Latest driver coordinates parsed in onPositionUpdate. Both stay 0.0 until the first position
     * arrives, which the locate button checks before framing the trip.
     */
    private double currentLng = 0.0;
    private double currentLat = 0.0;

    /**
     * Replaced by each successful details response and set to null by clearRoute and the Finish
     * state; onPositionUpdate calls loadOrderInfo whenever it is null or has no destination.
     */
    private OrderDetailsBean orderDetails = new OrderDetailsBean();

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Receives getOrderDetail replies started by loadOrderInfo on the main thread, and is the only
     * place orderLoadState becomes 1.
     */
    private rx.Observer<BaseBean<OrderDetailsBean>> orderDetailsObserver = new rx.Observer<BaseBean<OrderDetailsBean>>() {
        @Override
        public void onCompleted()
        {
            //取消loading
            hideWaitDialog();
        }

        // A failed fetch puts orderLoadState back to 0, so the next onMessage push retries
        // loadOrderInfo instead of trusting stale details.
        @Override
        public void onError(Throwable e)
        {
            //取消loading
            hideWaitDialog();
            //置状态为0
            orderLoadState = 0;
            //提示错误
            ErrorHandler.handleFragmentError(TravelNewsFragment.this, e, false);
        }

        @Override
        public void onNext(BaseBean<OrderDetailsBean> dataBaseBean)
        {
            // Only code 100 counts as success; any other code shows the server message when one is
            // present and leaves orderLoadState and the markers unchanged.
            if (dataBaseBean.code == 100) {
                orderDetails = dataBaseBean.data;
                showOrderDetails(orderDetails);
                // 上车地点作为我的位置
                double myPositionLat = Double.valueOf(dataBaseBean.data.order.source_lat);
                double myPositionLon = Double.valueOf(dataBaseBean.data.order.source_lng);
                // During Start, End and Finish the passenger marker keeps the visibility onMessage
                // gave it; in earlier states it is shown at the pickup point from the order, and
                // created on first use if missing.
                if (!orderState.equals("Start") && !orderState.equals("End") && !orderState.equals("Finish")) {
                    if (myPositionMarker == null) {
                        myPositionMarkerOptions.position(new LatLng(myPositionLat, myPositionLon));
                        myPositionMarker = aMap.addMarker(myPositionMarkerOptions);
                        myPositionMarker.setVisible(true);
                    } else {
                        myPositionMarker.setVisible(true);
                        myPositionMarker.setPosition(new LatLng(myPositionLat, myPositionLon));
                    }
                }
                // myPosition always becomes the order's pickup point, which the locate button
                // later uses to frame pickup and car together.
                myPosition = new LatLng(myPositionLat, myPositionLon);
                //如果返回结果时状态是预约成功，就将地图切换到用户数据
                if (orderState.equals("Accept") && MyApplication.statusCode == 2 && cameraCounter > 3) {
                    // In the statusCode 2 Accept case the camera recentres on pickup only when
                    // cameraCounter exceeds 3. Counter values 0 to 3 skip and 4 triggers and
                    // resets; the increment below then restarts it at 1, so on its own it fires
                    // every fourth response, though onPositionUpdate moves the same counter.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myPositionLat, myPositionLon), 16));
                    cameraCounter = 0;

                }
                cameraCounter++;


                // Marks details as current, so onMessage skips refetching until the state changes,
                // the driver name is empty, or an error, End, Finish or a cancel resets the flag
                // to 0.
                orderLoadState = 1;

            } else {
                if (!TextUtils.isEmpty(dataBaseBean.msg))
                    showToast(dataBaseBean.msg);
            }

        }
    };

    //orderLoadState等于0时重新加载数据
    private int orderLoadState = 0;  //0表示新，1表示旧

    /**
     * Checks the order state before cancelling: only Accept or Go proceed to cancelOrder as
     * "Passenger", whose reply goes to cancelResultObserver; any other state only shows a toast.
     */
    private rx.Observer<BaseBean<StateBean>> orderStateObserver = new rx.Observer<BaseBean<StateBean>>() {
        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            //取消loading
            hideWaitDialog();
            //提示错误
            ErrorHandler.handleActivityError(TravelNewsFragment.mainActivity, e, false);
        }

        @Override
        public void onNext(BaseBean<StateBean> dataBaseBean) {
            if (dataBaseBean.code == 100) {
                if (!dataBaseBean.data.state.equals("Accept") && !dataBaseBean.data.state.equals("Go")){
                    showToast("无权取消，请联系客服。");
                }else {
                    // The id is reread from MyApplication.tempValue right before the call, so the
                    // cancel targets the current order rather than whatever orderId last held.
                    orderId = MyApplication.tempValue;
                    showWaitDialog("正在取消订单...").setCancelable(false);
                    subscription = Network.newOrderApi().cancelOrder(orderId, "Passenger").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cancelResultObserver);
                }
            }
            else {
                if (!TextUtils.isEmpty(dataBaseBean.msg))
                    showToast(dataBaseBean.msg);
            }
        }
    };

    /**
     * Handles the getCancelAskInfo reply from the cancel_order click. onCompleted is empty, so
     * each onNext branch hides the wait dialog itself.
     */
    private rx.Observer<BaseBean<CancelAskBean>> cancelOrderObserver = new rx.Observer<BaseBean<CancelAskBean>>() {
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleFragmentError(TravelNewsFragment.this, e, false);
        }

        @Override
        public void onNext(BaseBean<CancelAskBean> cancelAskBeanBaseBean) {
            if (cancelAskBeanBaseBean.code == 100) {
                hideWaitDialog();
                // flg, info and desc from the reply are passed through unchanged together with the
                // order id; the outcome comes back to onActivityResult under
                // CANCEL_ROUTE_REQUEST_CODE.
                final Intent intent = new Intent(TravelNewsFragment.mainActivity,
                        CancelRouteActivity.class).putExtra("flg",
                        cancelAskBeanBaseBean.data.flg).putExtra("info",
                        cancelAskBeanBaseBean.data.info).putExtra("desc",
                        cancelAskBeanBaseBean.data.desc).putExtra("orderId", TravelNewsFragment.this.orderId);

                startActivityForResult(intent, CANCEL_ROUTE_REQUEST_CODE);

            } else if (cancelAskBeanBaseBean.code == 104) {
                hideWaitDialog();
                // For code 104 the err field picks the toast: 9000, 9001 and 9005 share one
                // message, 9002 to 9004 each have their own, and unlisted values fall back to the
                // server msg when it is non-empty.
                switch (cancelAskBeanBaseBean.err) {
                    case 9000:
                    case 9001:
                        showToast("当前订单无法取消，请联系客服");
                        break;
                    case 9002:
                        showToast("发起人类型不正确");
                        break;
                    case 9003:
                        showToast("找不到对应的订单");
                        break;
                    case 9004:
                        showToast("无法取消此订单");
                        break;
                    case 9005:
                        showToast("当前订单无法取消，请联系客服");
                        break;
                    default:
                        if (!TextUtils.isEmpty(cancelAskBeanBaseBean.msg))
                            showToast(cancelAskBeanBaseBean.msg);
                        break;
                }
            }else {
                hideWaitDialog();
            }
        }
    };

    /**
     * Receives the recorded route started by requestRoute. A successful, non-empty loc string is
     * drawn unless it equals lastRouteLoc while the polyline is still visible.
     */
    private rx.Observer<NavsBean> navsObserver = new rx.Observer<NavsBean>() {
        @Override
        public void onCompleted() {
            Log.e("navsComplete", "");
        }

        @Override
        public void onError(Throwable e) {
            showToast("由于网络原因，路线查询失败");
            ErrorHandler.handleFragmentError(TravelNewsFragment.this, e, false);
        }

        @Override
        public void onNext(NavsBean navsBean) {
            if (navsBean.code == 100){
                if (!(navsBean.data.loc.isEmpty())){
                    String resultString = navsBean.data.loc;
                    // Example: a repeat of the same loc with a visible polyline only logs. If
                    // hideOrderViews hid the line in between, the same string is drawn again and
                    // the line reappears.
                    if (resultString != null && !lastRouteLoc.equals(resultString)) {
                        try {
                            drawRouteFromJson(resultString);
                            lastRouteLoc = resultString;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //如果新老路线重复且路线仍在显示就保持原有路线不变
                        if (routePolyline != null && routePolyline.isVisible()) {
                            LogUtils.error("orderNavsObserver", (Object) "路线重复了");
                        } else {
                            try {
                                drawRouteFromJson(resultString);
                                lastRouteLoc = resultString;
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            } else {
                // Codes 9000 to 9002 map to fixed toasts; any other non-100 code is dropped
                // without feedback.
                if (navsBean.code == 9000) {
                    showToast("业务处理异常");
                } else if (navsBean.code == 9001) {
                    showToast("业务操作失败");
                } else if (navsBean.code == 9002) {
                    showToast("非法订单");
                }
            }
        }
    };


    /**
     * Reply to cancelOrder from orderStateObserver. On success it returns MainActivity to page 0
     * and empties MyApplication.tempValue, which keeps loadOrderInfo from requesting details for
     * the cancelled id.
     */
    private rx.Observer<BaseBean> cancelResultObserver = new rx.Observer<BaseBean>() {
        @Override
        public void onCompleted() {
            //取消loading
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            showToast("由于网络原因，取消订单失败");
            ErrorHandler.handleFragmentError(TravelNewsFragment.this, e, false);
        }

        @Override
        public void onNext(BaseBean baseBean) {
            if (baseBean.code == 100) {
                showToast("取消订单成功");
                //如果取消成功,切换页面到行程页面
                mainActivity.switchPage(0);
                MyApplication.tempValue = "";
            } else {
                LogUtils.debugByObject(this, baseBean.code+"");
                if (!TextUtils.isEmpty(baseBean.msg))
                    showToast(baseBean.msg);
            }
        }
    };

    public TravelNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Writes the static field, so the activity set last is seen by every instance. The observers,
     * onMessage, hideOrderViews and the click handlers use it without a null check, so it has to
     * be set before any push or click reaches this fragment.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and hands savedInstanceState to the map view, which needs onCreate before
        // initViews calls getMap. Everything else waits for onActivityCreated, because findView
        // relies on getView().
        View view = inflater.inflate(R.layout.fragment_travel_news, container, false);



        //初始化我的位置地图


        mapView = (TextureMapView) view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeObserver in onDestroy; while registered, onMessage,
        // onDriverStateChanged and onPositionUpdate receive MainActivity's pushes.
        MainActivity.addObserver(this);
        // initViews has to run first because it creates aMap, the markers and routeSearch;
        // initData then creates the gson, point list and polyline options used when drawing
        // routes.
        initViews();
        initData();
    }

    /**
     * Binds the panel views, turns off zoom buttons, rotation and tilt, makes pinch zoom scale
     * around the map centre, and adds all four markers up front, so later code mostly toggles
     * their visibility instead of adding markers.
     */
    private void initViews() {
        // 用于提醒区和提醒文本的初始化
        remindLayout = (RelativeLayout) findView(R.id.remind_rl);
        remindLayout.setVisibility(View.VISIBLE);
        timeText = (TextView) findView(R.id.time_tv);
        timeText.setVisibility(View.GONE);
        // 司机信息的初始化
        driverHeaderImage = (ImageView) findView(R.id.driver_header_imgv);
        callDriverLayout = (LinearLayout) findView(R.id.call_driver);
        callDriverLayout.setOnClickListener(this);
        cancelOrderLayout = (LinearLayout) findView(R.id.cancel_order);
        cancelOrderLayout.setOnClickListener(this);
        driverNameText = (TextView) findView(R.id.driver_name_tv);
        licensePlateText = (TextView) findView(R.id.license_plate_tv);
        modelsText = (TextView) findView(R.id.models_tv);
        colorText = (TextView) findView(R.id.color_tv);
        orderStateText = (TextView) findView(R.id.order_state_tv);
        moveToLocationLayout = (LinearLayout) findView(R.id.moveToLocation);
        moveToLocationLayout.setOnClickListener(this);
        //aMap来自于TextureMapView
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        infoWinAdapter = new InfoWinAdapter();
        infoPriceAdapter = new InfoPriceAdapter();
        // The price adapter is the starting adapter; onDriverStateChanged and onDriveRouteSearched
        // switch between it and infoWinAdapter according to the order state.
        aMap.setInfoWindowAdapter(infoPriceAdapter);
        //创建四个Marker的配置
        myPositionMarkerOptions = new MarkerOptions();
        carMarkerOptions = new MarkerOptions();
        startMarkerOptions = new MarkerOptions();
        endMarkerOptions = new MarkerOptions();



        /**初始化点标记*/
        myPositionMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.select_position)));
        carMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.run_car))).title("");
        startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_start)));
        endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_end)));


        //如果保存了我的位置，就使用
        if (!TextUtils.isEmpty(MyApplication.getAppInstance().getProperty("myPositionLat"))) {
            // Only the latitude property is checked for emptiness; the longitude property is
            // parsed directly. Without a saved latitude the passenger marker options carry no
            // position.
            double myPositionLat = Double.valueOf(MyApplication.getAppInstance().getProperty("myPositionLat"));
            double myPositionLon = Double.valueOf(MyApplication.getAppInstance().getProperty("myPositionLon"));
            myPosition = new LatLng(myPositionLat, myPositionLon);
            myPositionMarkerOptions.position(myPosition);
        }

        if (myPositionMarkerOptions != null) {
            // The passenger marker is added here whether or not a saved position exists;
            // orderDetailsObserver later moves it to the pickup point.
            myPositionMarker = aMap.addMarker(myPositionMarkerOptions);
        }

        // The car, start and end markers are added from options without a position;
        // onPositionUpdate places them and onMessage sets their visibility.
        carMarker = aMap.addMarker(carMarkerOptions);
        startMarker = aMap.addMarker(startMarkerOptions);
        endMarker = aMap.addMarker(endMarkerOptions);

        // Drive searches started in searchDriveRoute report back to this fragment's
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);

        initUseCarFragment();
    }

    private void initData() {
        // drawRouteFromJson depends on these three objects and recreates gson and polylineOptions
        // itself if it finds them null.
        gson = new Gson();
        routePoints = new ArrayList<>();
        polylineOptions = new PolylineOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.error("TFragment", (Object) "onResume");
        // The map view has to receive the fragment's onCreate, onResume, onPause and onDestroy so
        // it can render, pause and release its resources in step with the screen.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops MainActivity from delivering pushes to this fragment once it is
        // destroyed; the map is then torn down and the route points are dropped.
        MainActivity.removeObserver(this);
        mapView.onDestroy();
        routePoints.clear();
    }

    /**
     * UseCarFragment1 is only built here to receive its onChanged callback, which recentres the
     * map on MyApplication.lastLatLng at zoom 16.
     */
    public void initUseCarFragment() {
        useCarFragment = new UseCarFragment1();
        useCarFragment.setCallback(new UseCarFragment1.Callback() {
            @Override
            public void onChanged() {
                moveCameraToCurrent();
            }
        });
    }

    public void moveCameraToCurrent() {
        if (aMap != null) {
            // Does nothing while aMap is still null, that is, before initViews has run.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyApplication.lastLatLng, 16));
        }
    }

    @Override
    public String getPageName() {
        // Returns TravelMoneyActivity's simple name rather than this fragment's own class name.
        return TravelMoneyActivity.class.getSimpleName();
    }

    /**
     * 只展示了部分数据
     */
    private void showOrderDetails(OrderDetailsBean orderDetails) {

        // Fills the driver panel from the driver and car parts of the details. The avatar is
        // cropped to a circle with defaultheader shown while loading and on error; brand and type
        // are joined with no separator, so brand "X" and type "Y" display as "XY".
        Glide.with(mainActivity)
                .load(orderDetails.driver.avatar)
                .placeholder(R.drawable.defaultheader)
                .error(R.drawable.defaultheader)
                .bitmapTransform(new CropCircleTransformation(mainActivity))
                .dontAnimate()
                .into(driverHeaderImage);
        driverNameText.setText(orderDetails.driver.name);
        licensePlateText.setText(orderDetails.car.no);
        modelsText.setText(orderDetails.car.brand + orderDetails.car.type);
        colorText.setText(orderDetails.car.color);

    }

    /**
     * 在fragment的根视图中查找控件
     */
    private View findView(int resId) {
        // getView() is null before onCreateView returns a view and after the view is destroyed, so
        // calls outside that window throw.
        return getView().findViewById(resId);
    }

    /**取消订单后清除路线和司机信息*/
    public void clearRoute() {
        // Used by onActivityResult after a confirmed cancel. It empties the route and hides the
        // start and end markers but leaves the car and passenger markers, lastRouteLoc and
        // orderState as they are; the null orderDetails makes the next onPositionUpdate refetch.
        if (orderDetails != null) {
            orderDetails = null;
        }
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removePolylines();
            drivingRouteOverlay = null;
        }

        if (routePolyline != null) {
            // Points are emptied rather than the polyline removed, so a later drawRouteFromJson
            // reuses the same polyline through setPoints.
            routePolyline.setPoints(new ArrayList<>());
        }
        if (startMarker != null) {
            startMarker.setVisible(false);
        }

        if (endMarker != null) {
            endMarker.setVisible(false);
        }

        if (driverNameText != null) {
            driverNameText.setText("");
        }
    }

    /*
    自定义onLocationChanged函数
     */
    @Override
    public void onLocationChanged2(AMapLocation location) {
        // While the state is Accept, Go or OK the passenger marker stays at the pickup point set
        // by orderDetailsObserver. In any other state it follows the device location, but only
        // while a network connection is active.
        if (!orderState.equals("Accept") && !orderState.equals("Go") && !orderState.equals("OK")) {
            if (isNetworkAvailable(mainActivity.getApplicationContext())) {
                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();
                //更新我的位置标注点
                myPositionMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }

    }

    //表明是否为新状态，如果为1则不用重新渲染
    public void setOrderLoadState(int orderLoadState) {
        // Lets callers force a reload on the next push with 0, or mark the current details as
        // fresh with 1.
        this.orderLoadState = orderLoadState;
    }

    //根据推送的订单状态更新地图标记和提醒区
    @Override
    public void onMessage(String type) {
        // The check compares the push with the previous orderState before it is overwritten below,
        // so a change such as Go to OK triggers a fetch; an empty driver name also triggers one,
        // since showOrderDetails has not yet filled the panel.
        if (orderLoadState == 0 || TextUtils.isEmpty(driverNameText.getText().toString().trim()) || !orderState.equals(type)) {
            //页面首次加载、没有司机信息或状态改变时，获取订单信息
            loadOrderInfo();
        }
        // From here on type is the current state; each branch below sets marker visibility, the
        // reminder strip and its text for that state.
        orderState = type;
        // Accept is split on MyApplication.statusCode: the value 2 shows pickup and destination
        // markers with the route line hidden, any other value shows the car and the route line.
        // Both tests ignore case, so every "Accept" push takes one of these two branches.
        if (type.equalsIgnoreCase("Accept") && MyApplication.statusCode != 2) {
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(true);
            }
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("司机已接单请等待司机到达。");
        } else if (type.equalsIgnoreCase("Accept") && MyApplication.statusCode == 2) {
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(true);
            }
            if (carMarker != null) {
                carMarker.setVisible(false);
            }
            if (startMarker != null) {
                startMarker.setVisible(true);
            }
            if (endMarker != null) {
                endMarker.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (cancelOrderLayout != null) {
                cancelOrderLayout.setVisibility(View.VISIBLE);
            }
            if (callDriverLayout != null) {
                callDriverLayout.setVisibility(View.VISIBLE);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(false);
            }
            // Only the statusCode 2 Accept branch changes MainActivity's title.
            mainActivity.showBackTitle("预约成功");
        } else if (type.equals("Go")) {
            // Go shows the same markers and route line as the non-2 Accept branch and changes only
            // the reminder text.
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(true);
            }
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("已出发,请到达上车地点,若迟到,司机可无责取消订单。");
        } else if (type.equals("Start")) {
            // Start hides the passenger and pickup markers and shows the car and destination. It
            // also hides the cancel and call buttons, so neither is offered once this state
            // arrives.
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(false);
            }
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(true);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("正在为您服务...");                          // 服务中
            if (cancelOrderLayout != null) {
                cancelOrderLayout.setVisibility(View.GONE);
            }
            if (callDriverLayout != null) {
                callDriverLayout.setVisibility(View.GONE);
            }
        } else if (type.equals("Accept")) {
            if (carMarker != null) {
                carMarker.setVisible(false);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("司机已接单，请耐心等待。");                        // 接单
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("End")) {
            // End hides every marker, returns MainActivity to its home view, passes "7" to
            // notifyMessage and clears the drawn route, so the next order starts from an empty
            // map.
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(false);
            }
            if (carMarker != null) {
                carMarker.setVisible(false);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("服务完成,账单生成中...");
            mainActivity.showHomeView();
            mainActivity.notifyMessage("7");
            //如果订单完成或者取消，就将绘制的路线的相关变量清为空
            if (routePolyline != null) {
                routePolyline.setPoints(new ArrayList<>());
            }
            if (drivingRouteOverlay != null) {
                drivingRouteOverlay.removePolylines();
                drivingRouteOverlay = null;
            }
            if (lastRouteLoc != null) {
                lastRouteLoc = "";
            }
            //订单变更必须更新为新订单
            orderLoadState = 0;
            // With orderState empty, the next push always differs from it and triggers
            // loadOrderInfo, even if it repeats a state name seen before.
            orderState = "";

        }else if (type.equals("OK") && MyApplication.statusCode != 2) {                    //司机已到达，请上车
            // The two OK branches differ only in that this one also hides orderStateText; both
            // show the car, the passenger marker and the route line.
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(true);
            }
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            if (orderStateText != null) {
                orderStateText.setVisibility(View.GONE);
            }
            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("司机已到达,若迟到,司机可无责取消订单。");
        }else if (type.equals("OK") && MyApplication.statusCode == 2) {                    //司机已到达，请上车
            if (myPositionMarker != null) {
                myPositionMarker.setVisible(true);
            }
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }

            if (remindLayout != null) {
                remindLayout.setVisibility(View.VISIBLE);
            }
            if (routePolyline != null) {
                routePolyline.setVisible(true);
            }
            if (timeText != null) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText("司机已到达,若迟到,司机可无责取消订单。");
        }else if (type.equals("Finish")) {                   // 服务完成
            // Finish clears the details, the route and lastRouteLoc like End does, but leaves
            // markers, panels and MainActivity untouched; the null orderDetails makes
            // onPositionUpdate refetch if positions keep arriving.
            orderDetails = null;
            lastRouteLoc = "";
            if (routePolyline != null) {
                routePolyline.setPoints(new ArrayList<>());
            }
            if (drivingRouteOverlay != null) {
                drivingRouteOverlay.removePolylines();
                drivingRouteOverlay = null;
            }
            if (lastRouteLoc != null) {
                lastRouteLoc = "";
            }
            //订单变更必须更新为新订单
            orderLoadState = 0;
            orderState = "";
        } else if (type.equalsIgnoreCase("DCancel")) {                                        //司机已取消 订单要为不可见
            // All three cancel states share hideOrderViews. orderState keeps the cancel value, so
            // any later push of another state differs from it and reloads the details.
            hideOrderViews();
        }else if (type.equalsIgnoreCase("PCancel")) {                                        //用户已取消
            hideOrderViews();
        }else if (type.equalsIgnoreCase("Abort")) {                                        //客服取消订单
            hideOrderViews();
        }
    }

    /**
     *   一次性获取全部订单信息
     */
    private void loadOrderInfo()
    {
        // An empty tempValue means there is no current order, so no request is made. lastOrderId
        // only changes for a non-empty id, which keeps the last order available to
        // onActivityResult after a cancel clears tempValue.
        orderId = MyApplication.tempValue;
        if (!MyApplication.tempValue.isEmpty()){
            lastOrderId = MyApplication.tempValue;
        }
        if (orderId.length() >= 1) {

        // Asks for the Order, Driver and Car parts in one call; orderDetailsObserver applies the
        // reply on the main thread.
        subscription = Network.newOrderApi().getOrderDetail(orderId,
                "Order,Driver,Car")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderDetailsObserver);
        }
    }

    //隐藏地图上的标志点和提醒区,用于处理司机取消、用户取消、客服取消
    private void hideOrderViews() {
        //隐藏所有标志点
        if (myPositionMarker != null) {
            // Hides all four markers and the reminder strip before handing control back to
            // MainActivity's home view.
            myPositionMarker.setVisible(false);
        }
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
        if (endMarker != null) {
            endMarker.setVisible(false);
        }
        if (remindLayout != null) {
            remindLayout.setVisibility(View.GONE);
        }
        mainActivity.showHomeView();
        mainActivity.notifyMessage("7");
        //如果订单完成或者取消，就将绘制的路线的相关变量清为空
        if (routePolyline != null) {
            // The polyline is hidden rather than emptied, and lastRouteLoc and orderState are
            // kept. navsObserver therefore redraws the same route when it is requested again,
            // because it finds the line invisible.
            routePolyline.setVisible(false);
        }
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removePolylines();
            drivingRouteOverlay = null;
        }
        //订单变更必须更新为新订单
        orderLoadState = 0;
    }

    /**
     * Starts an asynchronous drive search from the driver to a target point and returns at once.
     * The first path arrives in onDriveRouteSearched, which uses it only while needsRouteSearch is
     * true.
     */
    private void searchDriveRoute(LatLonPoint driverLatLonPoint, LatLonPoint endLatLonPoint) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                driverLatLonPoint,
                endLatLonPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        final RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 12, null, null, null);
        // 异步路径规划驾车查询接口
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * 来自MainActivity：司机状态的推送
     * @param helloWorld
     */
    @Override
    public void onDriverStateChanged(DriverStateBean helloWorld) {
        // The whole push is handled inside one try, so any bad number or null field abandons the
        // rest of this update, including the position refresh, after printing the stack trace.
        try {

        // onMessage runs first, so orderState already reflects this push when the departure text,
        // the bubble choice and onPositionUpdate branch on it.
        onMessage(helloWorld.state);
        // pre_time is parsed as a long and formatted as month, day, hour and minute; a missing or
        // non-numeric value throws into the outer catch.
        String dateTime= TimeZoneUtil.formatTime("MM月dd日 HH:mm"
                , Long.valueOf(Long.valueOf(helloWorld.pre_time)));
        orderStateText.setText(dateTime);
        //预约单已接单，显示出发时间
        if (orderState.equalsIgnoreCase("Accept") && MyApplication.statusCode == 2) {
            // The departure time is wrapped in a font colour tag and rendered with Html.fromHtml,
            // so only the time stands out in the reminder.
            String text = "<font color='#FFD705'>"+dateTime+"</font> 出发，司机将最晚于出发前20分钟与您联系";
            timeText.setText(Html.fromHtml(text));
        }
        //司机位置推送

        //推送中带有有效的司机位置时
        if ((!TextUtils.isEmpty(helloWorld.lat) && !helloWorld.lat.equalsIgnoreCase("n/a") &&
                !TextUtils.isEmpty(helloWorld.lng) && !helloWorld.lng.equalsIgnoreCase("n/a"))) {
            //将司机位置转入PositionBean中
            driverPosition = new PositionBean();
            // lat and lng are copied only when both are non-empty and not "n/a", the value this
            // push uses for a missing field.
            driverPosition.lat = helloWorld.lat;
            driverPosition.lng = helloWorld.lng;
            driverPosition.speed = helloWorld.speed;
            driverPosition.angle = helloWorld.angle;
            // Wrapping the position in a BaseBean lets pushed positions go through the same
            // onPositionUpdate path.
            BaseBean<PositionBean> driverPositionBaseBean = new
                    BaseBean<>();
            driverPositionBaseBean.data = driverPosition;
            //刷新司机位置
            onPositionUpdate(driverPositionBaseBean);
            //剩余里程和时间都有效时更新气泡
            if (helloWorld.surplus_mil != null
                    && helloWorld.surplus_time != null
                    && !helloWorld.surplus_time.equals("n/a")
                    && !helloWorld.surplus_mil.equals("n/a")) {
                // surplus_time is divided by 60 and surplus_mil by 1000. For example "750" and
                // "1800" give 12 minutes, with integer division dropping the extra 30, and 1.8,
                // which the 0.0 pattern shows as "1.8".
                remainingMinutes = Integer.valueOf(helloWorld.surplus_time) / 60;
                remainingKm = (Float.valueOf(helloWorld.surplus_mil) * 1.0f / 1000);
                String kilometer = new DecimalFormat("0.0").format(remainingKm);
                String minute = String.valueOf(remainingMinutes);
                //行程中显示计费气泡
                if (orderState.equals("Start") || orderState.equals("End") || orderState.equals("Finish")) {
                    // The price bubble is reapplied when another mode was active or once
                    // infoWindowCounter exceeds 2; otherwise only its texts change. For example
                    // counters 1 and 2 just update the text, and 3 re-shows the window and resets
                    // to 0.
                    if (infoWindowMode!=1 || infoWindowCounter > 2)
                    {
                        aMap.setInfoWindowAdapter(infoPriceAdapter);
                        infoPriceAdapter.getInfoWindow(carMarker);
                        carMarker.showInfoWindow();
                        infoWindowMode = 1;
                        infoWindowCounter = 0;
                    }
                    infoWindowCounter++;
                    // waitingPriceIcon is read from the adapter after getInfoWindow. The progress
                    // animation is loaded into it, then hidden again whenever the info view
                    // exists, and the fare from rtime_fee is shown in its place.
                    progressImage = infoPriceAdapter.waitingPriceIcon;
                    if(progressImage!=null){
                        Glide.with(getActivity())
                                .load(R.drawable.car_progress)
                                .into(progressImage);
                    }
                    if(infoPriceAdapter != null && infoPriceAdapter.infoView!=null) {
                        progressImage.setVisibility(View.GONE);
                        estimatedPriceText = (TextView) infoPriceAdapter.infoView.findViewById(R.id.est_price);
                        estimatedPriceText.setVisibility(View.VISIBLE);
                        estimatedPriceText.setText(helloWorld.rtime_fee);
                    }
                    TextView popkm = (TextView) infoPriceAdapter.infoView.findViewById(R.id.pop_km);
                    TextView popmin = (TextView) infoPriceAdapter.infoView.findViewById(R.id.pop_min);
                    // A zero distance shows "..." instead of "0.0".
                    if(remainingKm == 0){
                        popkm.setText("...");
                    }else {
                        popkm.setText(kilometer);
                    }
                    // Minutes that round down to 0 also show "...", e.g. a surplus_time of "45"
                    // gives 45 / 60 = 0.
                    if(remainingMinutes == 0) {
                        popmin.setText("...");
                    }else {
                        popmin.setText(minute);
                    }
                }
                //其他状态显示司机的描述气泡
                else {
                    // Outside Start, End and Finish the description bubble is reapplied in the
                    // same way, but infoWindowMode becomes 2 only when statusCode is not 2. With
                    // statusCode 2 the mode never matches, so the window is re-shown on every
                    // push.
                    if (infoWindowMode!=2 || infoWindowCounter > 2)
                    {
                        aMap.setInfoWindowAdapter(infoWinAdapter);
                        infoWinAdapter.getInfoWindow(carMarker);
                        carMarker.showInfoWindow();
                        infoWindowCounter = 0;
                        if (MyApplication.statusCode != 2) {
                        infoWindowMode = 2;
                        }
                    }
                    infoWindowCounter++;
                    TextView detailText = (TextView) infoWinAdapter.infoView.findViewById(R.id.pop_info);
                    if(!String.valueOf(helloWorld.surplus_desc).equals("n/a")){
                        detailText.setText(String.valueOf(helloWorld.surplus_desc));
                    }
                    // In these states the cancel and call buttons are made visible on every such
                    // push.
                    cancelOrderLayout.setVisibility(View.VISIBLE);
                    callDriverLayout.setVisibility(View.VISIBLE);
                }

            }
            //没有剩余时间和里程数据，需要自行进行路线规划
            else {
                // onPositionUpdate has already run above for this push, so the flag takes effect
                // from the next position update onward.
                needsRouteSearch=true;
            }
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 司机位置更新
     *
     * @param driverPositionBaseBean
     */
    @Override
    public void onPositionUpdate(BaseBean<PositionBean> driverPositionBaseBean)
    {
        // lat and lng arrive as text and are parsed with Double.valueOf; a value that does not
        // parse throws back to the caller.
        currentLng = Double.valueOf(driverPositionBaseBean.data.lng.toString());
        currentLat = Double.valueOf(driverPositionBaseBean.data.lat.toString());

        //位置改变时更新司机位置到Marker
        if(!orderState.equalsIgnoreCase("Accept") || MyApplication.statusCode != 2) {
            // In the statusCode 2 Accept case the car marker is left untouched, so that view shows
            // only pickup and destination. In every other state the car is created or moved and
            // made visible.
            if (carMarker == null) {
                carMarkerOptions.position(new LatLng(currentLat, currentLng));
                carMarker = aMap.addMarker(carMarkerOptions);
            } else {
                carMarker.setVisible(true);
                carMarker.setPosition(new LatLng(currentLat, currentLng));
            }
        }

        // Every marker update needs a destination in the order. When orderDetails is null, has no
        // order, or has an empty target_lat, loadOrderInfo is called instead, which also covers
        // the time after clearRoute or Finish.
        if (orderDetails != null && orderDetails.order != null && orderDetails.order.target_lat.length() > 0) {
            //更新目标地点覆盖层
            if (orderState.equals("Start") || orderState.equals("End")) {
                if (endMarker == null) {
                    endMarkerOptions.position(new LatLng(Double.valueOf(orderDetails.order.target_lat),
                            Double.valueOf(orderDetails.order.target_lng)));
                    endMarker = aMap.addMarker(endMarkerOptions);
                } else {
                    endMarker.setVisible(true);
                    endMarker.setPosition(new LatLng(Double.valueOf(orderDetails.order.target_lat),
                            Double.valueOf(orderDetails.order.target_lng)));
                }
            }
            //更新起始地点覆盖层
            if (orderState.equals("Accept") && MyApplication.statusCode == 2 ) {
                // In the statusCode 2 Accept case every position push moves the camera centre to
                // pickup without changing the zoom, and both trip ends are shown.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(orderDetails.order.source_lat),
                        Double.valueOf(orderDetails.order.source_lng))));

                if (startMarker == null) {
                    startMarkerOptions.position(new LatLng(Double.valueOf(orderDetails.order.source_lat),
                            Double.valueOf(orderDetails.order.source_lng)));
                    startMarker = aMap.addMarker(startMarkerOptions);
                    startMarker.setVisible(true);
                } else {
                    startMarker.setVisible(true);
                    startMarker.setPosition(new LatLng(Double.valueOf(orderDetails.order.source_lat),
                            Double.valueOf(orderDetails.order.source_lng)));
                }
                if (endMarker == null) {
                    endMarkerOptions.position(new LatLng(Double.valueOf(orderDetails.order.target_lat),
                            Double.valueOf(orderDetails.order.target_lng)));
                    endMarker = aMap.addMarker(endMarkerOptions);
                    endMarker.setVisible(true);
                } else {
                    endMarker.setVisible(true);
                    endMarker.setPosition(new LatLng(Double.valueOf(orderDetails.order.target_lat),
                            Double.valueOf(orderDetails.order.target_lng)));
                }
            }
        } else {
            //当前没有有效的目的地，重新获取订单信息
            loadOrderInfo();
        }
        // Camera and route follow the state: Start tracks the driver toward the destination, while
        // non-2 Accept, Go and OK track the driver toward pickup. Other states, such as the
        // statusCode 2 Accept case or End, do nothing here.
        if (orderDetails != null && orderDetails.order != null && orderDetails.order.target_lat.length() > 0) {
            if (orderState.equalsIgnoreCase("start")) {
                if (needsRouteSearch) {
                    //规划司机位置到终点的路线
                    searchDriveRoute(new LatLonPoint(currentLat,
                                    currentLng),
                            new LatLonPoint(Double.valueOf(orderDetails.order.target_lat),
                                    Double.valueOf(orderDetails.order.target_lng)));
                }
                //每隔几次位置更新将镜头移动到司机位置
                if (cameraCounter > 1) {
                    // During Start the camera follows the driver every third update: counters 0
                    // and 1 only increment, 2 animates and resets to 0.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 16));
                    cameraCounter = 0;
                } else {
                    cameraCounter++;
                }
            }
            else if (!orderState.equalsIgnoreCase("go") && !orderState.equalsIgnoreCase("ok")) {
                if(orderState.equalsIgnoreCase("accept") && MyApplication.statusCode != 2 && orderDetails.order != null){
                    if (needsRouteSearch){
                    /*起始端点从车到用户*/
                    searchDriveRoute(new LatLonPoint(currentLat,currentLng),
                            new LatLonPoint(Double.valueOf(orderDetails.order.source_lat),Double.valueOf(orderDetails.order.source_lng)));
                    }

                    // Unlike Start, these pickup-bound states animate to the driver at zoom 16 on
                    // every position update.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 16));
                }
            }
            else if (orderDetails.order != null ) {
                if (needsRouteSearch) {
                /* 司机去接用户上车，所以路线始末为车辆与用户,使用source_lat,source_lng*/
                    searchDriveRoute(new LatLonPoint(currentLat,
                                    currentLng),
                            new LatLonPoint(Double.valueOf(orderDetails.order.source_lat),
                                    Double.valueOf(orderDetails.order.source_lng)));
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 16));
            }
        }
    }

        /**
         * 来自UI：点击事件
         **/
        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.moveToLocation:
                    // The locate button frames two points by state: driver and destination during
                    // Start, pickup and destination in the statusCode 2 Accept case, otherwise
                    // pickup and the car. Nothing moves if a point is missing; before the first
                    // driver position, for example, the 0.0 check fails.
                    if (orderState.equalsIgnoreCase("start")) {
                        if (currentLat != 0 && currentLng != 0&& endMarker!=null&&endMarker.getPosition() != null) {
                            moveCameraBetween(new LatLonPoint(currentLat,currentLng),MapUtils.toLatLonPoint(endMarker.getPosition()));
                        }
                    }else if(orderState.equalsIgnoreCase("accept") && MyApplication.statusCode == 2 ){
                        if(startMarker!=null&&endMarker!=null){
                            if(startMarker.getPosition() != null && endMarker.getPosition() != null)
                            moveCameraBetween(MapUtils.toLatLonPoint(startMarker.getPosition()),MapUtils.toLatLonPoint(endMarker.getPosition()));
                        }
                    } else {
                        if(myPosition!=null
                                && carMarkerOptions!=null
                                && carMarker != null
                                && carMarker.getPosition() != null
                                ) {
                            moveCameraBetween(MapUtils.toLatLonPoint(myPosition), MapUtils.toLatLonPoint(carMarker.getPosition()));
                        }
                    }

                    break;
                case R.id.cancel_order:
                    // A missing network only shows a toast; the cancel-info request below is still
                    // sent, and a failure reaches cancelOrderObserver.onError.
                    if (!isNetworkAvailable(mainActivity.getApplicationContext())) {
                        showToast("网络不给力请检查网络");
                    }
                    orderId = MyApplication.tempValue;
                    showWaitDialog("请求中...").setCancelable(false);
                    // "Passenger" and "1" are passed to getCancelAskInfo as given; the reply
                    // decides whether CancelRouteActivity opens.
                    subscription = Network.newOrderApi().getCancelAskInfo(orderId,
                            "Passenger", "1")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cancelOrderObserver);
                    break;

                case R.id.call_driver:
                    try {
                        // orderDetails is null after clearRoute or Finish, so the catch also
                        // absorbs that case and no call is placed.
                        TimeZoneUtil.callPhone(mainActivity, orderDetails.driver.mobile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        /**
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK triggers the cleanup; backing out of the cancel screen leaves the
            // trip view as it was.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                        //CANCEL_ROUTE_REQUEST_CODE是取消行程Activity的ActivityCode
                    case CANCEL_ROUTE_REQUEST_CODE:
                        // Clears the map, passes "7" to MainActivity, switches to page 0 and
                        // refreshes the booking count, then opens the cancel description page.
                        // lastOrderId is used because it keeps the last non-empty order id even
                        // after tempValue is cleared.
                        clearRoute();
                        mainActivity.notifyMessage("7");
                        mainActivity.switchPage(0);
                        mainActivity.getBespeakCount();
                        //清除路线，订单状态为未发起订单并且重新计算预约
                        startActivity(new Intent(mainActivity, HtmlActivity.class)
                                .putExtra("url", MyApplication.globalData.cancle_desc_page+"&oid="+lastOrderId));
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 请求订单的路线
         */
        public void requestRoute (String orderId){
            LogUtils.error("获取路线", (Object) "go");
            // Stores the id and fetches the recorded route; navsObserver decides on the main
            // thread whether to draw it.
            this.orderId = orderId;
            Network.newOrderApi()
                    .getNavs(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(navsObserver);
        }

        /*
        根据GPS定位点数据生成打车服务中的路线图
         */
        private void drawRouteFromJson (String resultString) throws JSONException {
            try {
                String locationJson = resultString;
                if (locationJson != null && locationJson.startsWith("\uFEFF")) {
                    /*
                     * 去掉开头的BOM字符
                     */
                    locationJson = locationJson.substring(1);
                }
                // The text must be a JSON array of objects whose latitude and longitude fields
                // parse as doubles; for example, an array of two such objects yields a two-point
                // line.
                JsonArray jsonElors = new JsonParser().parse(locationJson).getAsJsonArray();
                //清除之前保留的路线点组
                routePoints = new ArrayList<>();

                // A null static mapView is treated as the process having been reclaimed; the app
                // restarts at SplashActivity with FLAG_ACTIVITY_CLEAR_TASK instead of drawing.
                if (mapView == null) {
                    showToast("应用被系统回收，正在重启");
                    Intent intent = new Intent(mainActivity, SplashActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // If any of these is missing, all three are rebuilt, and aMap is fetched again
                    // from mapView before drawing.
                    if (gson == null || polylineOptions == null || aMap == null) {
                        gson = new Gson();
                        polylineOptions = new PolylineOptions();
                        aMap = mapView.getMap();
                    }
                    for (JsonElement jsonElement : jsonElors) {
                        LatLngBean latLngBean = gson.fromJson(jsonElement, LatLngBean.class);
                        routePoints.add(new LatLng(Double.valueOf(latLngBean.latitude), Double.valueOf(latLngBean.longitude)));
                    }
                    //如果路线为空就add新的路线，不为空就刷新．
                    if (routePolyline == null) {
                        // The polyline is created once, 36 wide, from polylineOptions; later
                        // routes replace its points with setPoints, so the options' point list
                        // matters only at creation.
                        routePolyline = aMap.addPolyline(polylineOptions.addAll(routePoints).width(36f));
                    } else {
                        routePolyline.setPoints(routePoints);
                    }
                    // The texture is reapplied and the line made visible on every draw, which
                    // undoes the setVisible(false) from hideOrderViews.
                    routePolyline.setCustomTexture(BitmapDescriptorFactory.fromAsset("tracelinetexture.png"));
                    routePolyline.setVisible(true);
                }
            } catch (Exception e) {
                // Any parse or number error stops drawing here with a log line; it is not rethrown
                // to navsObserver.
                e.printStackTrace();
                LogUtils.error("addDriveRoute", (Object) ("路线绘制失败" + e));
            }
        }

        /**
         * 判断是否有网络连接
         *获取网络连接服务，进而获取当前网络的连接情况
         */
        private boolean isNetworkAvailable (Context context){
            // Returns false for a null context or when there is no active network; otherwise the
            // active network's isAvailable flag decides.
            boolean isAvailable = false;
            if (context != null) {
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //调用getActiveNetworkInfo获取当前有活跃情况的网络连接信息
                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    isAvailable = networkInfo.isAvailable();
                }
            }
            return isAvailable;
        }

        /**
         * 来自aMap：定位改变事件
         **/
        @Override
        public void onLocationChanged (AMapLocation aMapLocation){
            //记录速度和方向
            MyApplication.referrer = aMapLocation.getSpeed() + "";
            // Stores the fix's speed and bearing as text in MyApplication.referrer and
            // MyApplication.sessionId; nothing else in this fragment reads them.
            MyApplication.sessionId = aMapLocation.getBearing() + "";
        }

        /**
         * The camera and LocationSource callbacks are required by the implemented interfaces and
         * do nothing here.
         */
        @Override
        public void onCameraChange (CameraPosition cameraPosition){
        }

        @Override
        public void onCameraChangeFinish (CameraPosition cameraPosition){
        }

        @Override
        public void activate (OnLocationChangedListener onLocationChangedListener){

        }

        @Override
        public void deactivate () {

        }

        /**
         * Only drive searches are issued by searchDriveRoute, so the bus, walk and ride callbacks
         * stay empty.
         */
        @Override
        public void onBusRouteSearched (BusRouteResult busRouteResult,int i){

        }

        @Override
        public void onDriveRouteSearched (DriveRouteResult driveRouteResult,int rCode){
            // Only rCode 1000 with at least one path and needsRouteSearch set is used; the first
            // path's steps are added onto whatever remainingMinutes and remainingKm already hold.
            if (rCode == 1000) {
                if (driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0 && needsRouteSearch == true) {
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);

                    // Example with both fields at 0: steps of 300 s and 1500 m plus 420 s and 2500
                    // m sum to 720 and 4000, which the divisions below turn into 12 minutes and
                    // 4.0 km.
                    for(DriveStep ds:drivePath.getSteps()){
                        remainingMinutes = (int) (remainingMinutes+ds.getDuration());
                        remainingKm = remainingKm + ds.getDistance();
                    }
                    //秒转为分钟，米转为公里
                    remainingMinutes = remainingMinutes / 1 / 60;
                    remainingKm = remainingKm / (1 * 1.0f) / 1000;

                    String kilometer = new DecimalFormat("0.0").format(remainingKm);
                    String minute = String.valueOf(remainingMinutes);

                    // The bubble is chosen by state as in onDriverStateChanged, with the same mode
                    // and counter rules, but here distance and minutes are written even when they
                    // are 0 and no fare is set.
                    if (orderState.equals("Start") || orderState.equals("End") || orderState.equals("Finish")) {
                        if (infoWindowMode!=1 || infoWindowCounter > 2)
                        {
                            aMap.setInfoWindowAdapter(infoPriceAdapter);
                            infoPriceAdapter.getInfoWindow(carMarker);
                            carMarker.showInfoWindow();
                            infoWindowMode = 1;
                            infoWindowCounter = 0;
                        }
                        infoWindowCounter++;
                        TextView popkm = (TextView) infoPriceAdapter.infoView.findViewById(R.id.pop_km);
                        TextView popmin = (TextView) infoPriceAdapter.infoView.findViewById(R.id.pop_min);
                        popkm.setText(kilometer);
                        popmin.setText(minute);

                    }else {
                        if (infoWindowMode!=2 || infoWindowCounter > 2)
                        {
                            aMap.setInfoWindowAdapter(infoWinAdapter);
                            infoWinAdapter.getInfoWindow(carMarker);
                            carMarker.showInfoWindow();
                            infoWindowCounter = 0;
                            if (MyApplication.statusCode != 2) {
                                infoWindowMode = 2;
                            }
                        }
                        infoWindowCounter++;
                        // Route results write distance and minutes into the description bubble
                        // through pop_km and pop_min, rather than the surplus_desc text that
                        // pushes use.
                        TextView popkm = (TextView) infoWinAdapter.infoView.findViewById(R.id.pop_km);
                        TextView popmin = (TextView) infoWinAdapter.infoView.findViewById(R.id.pop_min);
                        popkm.setText(kilometer);
                        popmin.setText(minute);
                        cancelOrderLayout.setVisibility(View.VISIBLE);
                        callDriverLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched (WalkRouteResult walkRouteResult,int i){

        }

        @Override
        public void onRideRouteSearched (RideRouteResult rideRouteResult,int i){

        }



        /**
         * 将镜头移动到两点的中点，并根据两点距离设置缩放级别
         * @param fPoint  第一个点
         * @param sPoint  第二个点
         */
        private void moveCameraBetween (LatLonPoint fPoint, LatLonPoint sPoint){
            // 计算Maker缩放参数
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The screen size is stored, but the zoom comes only from the straight-line distance
            // in metres: 3000 m gives 13.5, 800 m gives 14.5, 300 m falls through to 16, and 1000
            // km or more gives 3.5.
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            float zoomLevel;
            float distance = AMapUtils.calculateLineDistance(MapUtils.toLatLng(fPoint), MapUtils.toLatLng(sPoint));
            if (distance >= 1000000) {
                zoomLevel = 3.5f;
            } else if (distance > 200000 && distance < 1000000) {
                zoomLevel = 6f;
            } else if (distance > 100000 && distance < 200000) {
                zoomLevel = 8f;
            } else if (distance > 50000 && distance <= 100000) {
                zoomLevel = 9f;
            } else if (distance > 20000 && distance <= 50000) {
                zoomLevel = 10.5f;
            } else if (distance > 10000 && distance <= 20000) {
                zoomLevel = 11.5f;
            } else if (distance > 5000 && distance <= 10000) {
                zoomLevel = 12.5f;
            } else if (distance > 2000 && distance <= 5000) {
                zoomLevel = 13.5f;
            } else if (distance > 500 && distance <= 2000) {
                zoomLevel = 14.5f;
            } else {
                zoomLevel = 16f;
            }

            // The camera target is the plain average of the two latitudes and of the two
            // longitudes, e.g. 30.0 and 30.2 centre on 30.1; no bounds fitting is done.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    (fPoint.getLatitude() + sPoint.getLatitude()) / 2,
                    (fPoint.getLongitude() + sPoint.getLongitude()) / 2)
                    , zoomLevel)
            );
        }
    }
