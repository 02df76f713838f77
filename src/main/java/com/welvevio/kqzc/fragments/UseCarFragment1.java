/*
 * Runs the car-ordering home screen: a map whose centre pin picks the pickup point, a nearby-car
 * poll, recommended pickup spots, a search popup for the start and end, and a chain from route to
 * price to ask-order to create-order. When the camera stops, fromPoint is updated and POI,
 * reverse-geocode, recommendation and car lookups start. Picking a destination places the route
 * markers and calls requestDriveRoute, whose result feeds requestPrice; the confirm button calls
 * requestAskOrder, whose observer calls createOrder. fromPoint, endPoint, cityCode, adCode,
 * carLevel and orderType are shared by all these steps, and the flags fromCameraSearch and
 * ignoreCameraChange make onCameraChangeFinish skip the stop caused by a programmatic move.
 * setMainActivity and setCallback must run before the view is built and the map first settles, and
 * showSearchPopup creates the Gson and history DAO that the list callbacks use.
 */
package com.welvevio.kqzc.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.activitys.MainActivity;
import com.welvevio.kqzc.activitys.MyOrderActivity;
import com.welvevio.kqzc.adapter.SelectListAdapterForPoi;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.AroundCarBean;
import com.welvevio.kqzc.bean.AskOrderBean;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.ErrorInfoBean;
import com.welvevio.kqzc.bean.NearPoiBean;
import com.welvevio.kqzc.bean.POISearchBean;
import com.welvevio.kqzc.bean.PositionBean;
import com.welvevio.kqzc.bean.PriceBean;
import com.welvevio.kqzc.db.dao.SearchHistoryDao;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.pattern.Observer;
import com.welvevio.kqzc.utils.ButtonUtils;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.MapUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.views.CloudOverlay;
import com.welvevio.kqzc.views.OpenWifiDialog;
import com.welvevio.kqzc.views.PayDialog;
import com.welvevio.kqzc.views.PoisOverlay;
import com.welvevio.kqzc.views.TimeWheelPicker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One object is the sink for every map, search, network and MainActivity message, so the fields
 * below form a single state machine that moves between pin-picking mode and confirm mode.
 */
public class UseCarFragment1 extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, AMap.OnCameraChangeListener,
		CloudSearch.OnCloudSearchListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener,
		Observer {
	private static final String logTag =UseCarFragment1.class.getSimpleName();
	private TimeWheelPicker timeWheelPicker;
	private RelativeLayout dashLineLayout, carTypeLayout, chooseTimeLayout;
	private RelativeLayout vipLayout;

	private ImageView[] carImages;
	private ImageView carImg1, carImg2;
	private ImageView positionImage, waitCarImage;
	private ImageView openBoxImage;
	private ImageView changePointImage;
	private View emptyView;
	private TextView timeTextView, carNumTextView, carStrTextView;
	private View layoutCarType1View, layoutCarType2View, layoutFromView, layoutEndView, layoutPriceView;
	private TextView fromTextView, endTextView, priceTextView, carTimeTextView, waitPriceTextView;
	private Marker startMarker, endMarker;
	private LatLng currentLatLng;
	private List<Marker> carMarkers;
	private PoiSearch cameraPoiSearch, searchPoi;
	private PoiSearch.Query poiQuery;
	private String cityCode, cityName, orderType, adCode;
	private String fromAddress;
	private SelectListAdapterForPoi poiAdapter;
	private List<PoiItem> poiItems;
	private List<POISearchBean> searchBeans;
	private SearchHistoryDao searchHistoryDao;
	private Gson gson;
	private LinearLayout moveToLocationLayout;
	private PopupWindow searchPopup;
	private TextView cancelTextView;
	private Button confirmButton;
	private MapView mapView;
	private AMap aMap;
	private MarkerOptions myLocationOptions, myAngleOptions, startOptions, endOptions;
	private Marker myLocationMarker, myAngleMarker;
	private BitmapDescriptor carIcon;
	/**
	 * Counts the camera jumps made on location fixes; onLocationChanged2 animates only while this
	 * is 0 or 1, so the first two fixes centre the map and later fixes leave the user's panning
	 * alone.
	 */
	private int cameraMoveCount = 0;
	private AnimationSet showBottomAnim, hideBottomAnim, chooseTimeAnim, fadeOutAnim, fadeInAnim;
	private TextView qualityCarTextView, luxuryCarTextView, sevenCarTextView;
	private TextView runNowTextView, appointmentTextView;
	private TextView vipPriceTextView;
	/**
	 * Path of one moving car as flat longitude, latitude pairs, for example {oldLng, oldLat,
	 * newLng, newLat}; buildSmoothPath turns each pair into a LatLng.
	 */
	private double[] carCoords;
	/**
	 * Screen point under the tip of the pickup pin, computed once by getCenterPoint and reused for
	 * every later camera stop.
	 */
	private Point centerPoint;
	private GeocodeSearch geocodeSearch;
	private RouteSearch routeSearch;
	/**
	 * carTypeIndex is 0 for an immediate order and 1 for a booked one; carLevel 0, 1 or 2 selects
	 * the car class code in getOrderTypeCode.
	 */
	private int carTypeIndex, lastCarTypeIndex, carLevel;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Whole minutes of the current drive route, set in onDriveRouteSearched and sent as is to the
	 * fee and order requests.
	 */
	private int totalMinutes = 0;
	/**
	 * Kilometres of the current drive route, set together with totalMinutes.
	 */
	private float totalDistance = 0;
	/**
	 * Holds the pending fee requests so that requestDriveRoute can cancel them before it starts a
	 * new route.
	 */
	private final CompositeSubscription priceRequests = new CompositeSubscription();
	private float totalAmount = 0; // amount plus ticket
	/**
	 * Id handed back by the ask-order step and passed to createOrder; null when the server gave
	 * none or returned info that needs confirming.
	 */
	private String orderId = null;
	private String askOrderId = null;
	/**
	 * Set before a programmatic camera move so the onCameraChangeFinish it causes is skipped
	 * rather than taken as the user dragging the pin; resume and pause clear it so a stale true
	 * can't swallow a real drag.
	 */
	private boolean fromCameraSearch = false;
	/**
	 * True while a keyword search is resolving an incomplete history entry; onPoiSearched then
	 * hands the result to handleHistoryPoi instead of the list.
	 */
	private boolean historySearch;
	/**
	 * Booking time filled in by TimeWheelPicker; createOrder refuses a booked order while this is
	 * null or empty.
	 */
	public String chosenTime = "";
	public TextView chooseTimeText;
	/**
	 * Index in nearPois of the recommended spot closest to the pin, or -1 when none lies within 38
	 * m.
	 */
	private int nearestPoiIndex;
	/**
	 * Distance of that closest spot in metres; 0 means nothing has been found yet in the current
	 * scan.
	 */
	private float nearestPoiDistanceF = 0;
	/**
	 * Set just before the camera snaps to a recommended spot, so the camera stop that follows is
	 * skipped once.
	 */
	private boolean ignoreCameraChange;
	private boolean cloudSearching;
	private LinearLayout usecarInfoLayout;
	private List<LatLng> pathPoints;
	/**
	 * Static, so the pending-orders bar and its count text are shared by every instance of this
	 * fragment; showBespeakCount looks them up again when they are null.
	 */
	private static LinearLayout haveOrderLayout;
	private static TextView bespeakCountView;
	public View grayView;
	private PayDialog payDialog;
	private String cityCodeKey = "CITY_CODE";
	private String selectedLocationKey = "SELECTED_LOCATION";
	private String selectedNameKey = "SELECTED_NAME";
	private LatLonPoint fromPoint;
	private LatLonPoint endPoint;
	private double fromLng = 0;
	private double fromLat = 0;
	private List<AroundCarBean> aroundCars = null;
	/**
	 * Pickup point of the last car request; it is compared with fromPoint to decide whether to
	 * fetch again (more than 36 m away) and whether cars glide from old positions (within 400 m).
	 */
	private LatLng lastCarSearchLatLng;
	private int searchTarget = 1; // 1 move map 2 start 3 end
	/**
	 * Recommended pickup spots from the last request, in the order StringUtils.sortLongitudeMethod
	 * returns; onCameraChangeFinish scans them to snap the pin.
	 */
	private List<NearPoiBean> nearPois;
	private PoisOverlay poisOverlay;
	private CloudSearch cloudSearch;
	private CloudSearch.Query cloudQuery;
	private int carCount;
	/**
	 * Gliding car markers from the last poll; all of them are destroyed before a new poll draws
	 * its cars.
	 */
	private List<SmoothMoveMarker> smoothMarkers;
	private SmoothMoveMarker smoothMarker;         //平滑移动
	private String cloudTableId = "YOUR_CLOUD_TABLE_ID";
	private String cloudFilter = "";
	private CloudOverlay cloudOverlay;
	private List<CloudItem> cloudItems;
	private Marker cloudMarker;
	private String historySnippet;
	private String historyName;
	/**
	 * Point sent to the recommended-pickup request; its longitude stays 0 until the first camera
	 * stop, and recommendRunnable does nothing while it is 0.
	 */
	private LatLonPoint recommendPoint = new LatLonPoint(0, 0);
	@BindView(R.id.editTextSearch)
	EditText editTextSearch;
	@BindView(R.id.pop_view)
	LinearLayout popView;
	@BindView(R.id.pop_listview)
	ListView listView;
	private MarkerOptions carMarkerOptions;
	/**
	 * Receives the id of the created order, which is also copied to MyApplication.tempValue.
	 */
	private CreateOrderBean createOrderBean = new CreateOrderBean();

	/**
	 * Static, so a later setCallback replaces it for every instance; onCameraChangeFinish calls it
	 * on each accepted camera stop without a null check, so it must be set before the map first
	 * settles.
	 */
	private static Callback callback;
	public void setCallback(Callback cb) {
		callback = cb;
	}

	public interface Callback {
		void onChanged();
	}

	/**
	 * Static and shared by all instances; it must be set before onActivityCreated, because initMap
	 * builds the location client from this activity's context.
	 */
	private static MainActivity mainActivity;

	public void setMainActivity(MainActivity ma) {
		mainActivity = ma;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_usecar_v1, container, false);
	}

	/**
	 * Registers with MainActivity's observers, forwards the saved state to MapView.onCreate so the
	 * map exists before initMap calls getMap, then wires the views and builds the animations.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MainActivity.addObserver(this);
		mapView = (MapView) getView().findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);

		initViews();
		initAnimations();
	}

	@Override
	public String getPageName() {
		return UseCarFragment1.class.getSimpleName();
	}

	/**
	 * initMap runs first so aMap exists before any view listener can touch it; the first car image
	 * starts selected to match carTypeIndex 0, and every tappable view routes to onClick.
	 */
	private void initViews() {
		initMap();
		vipPriceTextView = (TextView) findView(R.id.vip_price);
		emptyView = findView(R.id.emptyView);
		carImg1 = (ImageView) findView(R.id.carImg1);
		carImg2 = (ImageView) findView(R.id.carImg2);
		carImages = new ImageView[]{carImg1, carImg2};
		positionImage = (ImageView) findView(R.id.selectPosition);
		carTypeIndex = 0;
		carImages[carTypeIndex].setSelected(true);
		dashLineLayout = (RelativeLayout) findView(R.id.dash_line);
		carTypeLayout = (RelativeLayout) findView(R.id.car_type_view);
		chooseTimeLayout = (RelativeLayout) findView(R.id.choose_time_view);
		vipLayout = (RelativeLayout) findView(R.id.vip_layout);
		openBoxImage = (ImageView) findView(R.id.open_box);
		changePointImage = (ImageView) findView(R.id.change_point);
		moveToLocationLayout = (LinearLayout) findView(R.id.moveToLocation);
		popView = (LinearLayout) findView(R.id.pop_view);
		moveToLocationLayout.setOnClickListener(this);
		fromTextView = (TextView) findView(R.id.textViewFrom);
		endTextView = (TextView) findView(R.id.textViewEnd);
		waitPriceTextView = (TextView) findView(R.id.tvWaitPrice);
		runNowTextView = (TextView) findView(R.id.run_now);
		appointmentTextView = (TextView) findView(R.id.appointment);
		qualityCarTextView = (TextView) findView(R.id.quality_car);
		luxuryCarTextView = (TextView) findView(R.id.luxury_car);
		sevenCarTextView = (TextView) findView(R.id.seven_car);
		layoutCarType1View = findView(R.id.layoutCarType1);
		layoutCarType2View = findView(R.id.layoutCarType2);
		layoutFromView = findView(R.id.layoutFrom);
		layoutEndView = findView(R.id.layoutEnd);
		layoutPriceView = findView(R.id.layoutPrice);
		priceTextView = (TextView) findView(R.id.price);
		carTimeTextView = (TextView) findView(R.id.car_time);
		timeWheelPicker = (TimeWheelPicker) findView(R.id.time_view);
		timeWheelPicker.setFragment(this);
		chooseTimeText = (TextView) findView(R.id.choose_time);
		confirmButton = (Button) findView(R.id.useCar);
		usecarInfoLayout = (LinearLayout) findView(R.id.usecar_info);
		haveOrderLayout = (LinearLayout) findView(R.id.have_order);
		bespeakCountView = (TextView) findView(R.id.bespeak_count);
		grayView = findView(R.id.gray_view);

		layoutCarType1View.setOnClickListener(this);
		layoutCarType2View.setOnClickListener(this);
		layoutFromView.setOnClickListener(this);
		layoutEndView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		changePointImage.setOnClickListener(this);
		haveOrderLayout.setOnClickListener(this);
		openBoxImage.setOnClickListener(this);
		chooseTimeLayout.setOnClickListener(this);
		qualityCarTextView.setOnClickListener(this);
		luxuryCarTextView.setOnClickListener(this);
		sevenCarTextView.setOnClickListener(this);
		timeTextView = (TextView) findView(R.id.time);
		carNumTextView = (TextView) findView(R.id.carNum);
		carStrTextView = (TextView) findView(R.id.carStr);
		waitCarImage = (ImageView) findView(R.id.waitCar);
		// The car_progress drawable plays in waitCar as the "looking for cars" indicator, which
		// stays until a car count arrives.
		Glide.with(this).load(Integer.valueOf(R.drawable.car_progress)).into(waitCarImage);
	}

	/**
	 * Zoom buttons, rotation and tilt are off, and pinch-zoom scales around the map centre so the
	 * spot under the pin stays put while zooming.
	 */
	private void initMap() {
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.setOnCameraChangeListener(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setGestureScaleByMapCenter(true);
		aMap.setMyLocationEnabled(false);
		aMap.setTrafficEnabled(false);
		myLocationOptions = new MarkerOptions();
		myAngleOptions = new MarkerOptions();
		endOptions = new MarkerOptions();
		startOptions = new MarkerOptions();
		myLocationOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.my_location)));
		myAngleOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.my_angle)));
		startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
				getResources(), R.mipmap.ic_start)));
		endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
				getResources(), R.mipmap.ic_end)));
		// Fallback pickup point used until a location is known; it is overwritten in place by the
		// app's last known position when there is one.
		fromPoint = new LatLonPoint(34.763651, 113.682364);
		if (MyApplication.currentLatLng != null) {
			currentLatLng = MyApplication.currentLatLng;
			myLocationOptions.position(currentLatLng);
			myAngleOptions.position(currentLatLng);
			fromPoint.setLatitude(MyApplication.currentLatLng.latitude);
			fromPoint.setLongitude(MyApplication.currentLatLng.longitude);
		}
		// An anchor of 0.5, 0.5 centres both icons on the position, so the heading arrow turns
		// about the location dot.
		myAngleMarker = aMap.addMarker(myAngleOptions);
		myAngleMarker.setAnchor(0.5f, 0.5f);
		myLocationMarker = aMap.addMarker(myLocationOptions);
		myLocationMarker.setAnchor(0.5f, 0.5f);

		// High-accuracy fixes every 5000 ms are delivered to locationListener.
		locationClient = new AMapLocationClient(mainActivity.getApplicationContext());
		locationOption = new AMapLocationClientOption();

		locationClient.setLocationListener(locationListener);
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setInterval(5000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();

		geocodeSearch = new GeocodeSearch(getActivity());
		routeSearch = new RouteSearch(getActivity());
		routeSearch.setRouteSearchListener(this);

		// lastCarSearchLatLng starts at 0, 0, so the first distance check counts as far away and
		// triggers a car request.
		aroundCars = new ArrayList<>();
		lastCarSearchLatLng = new LatLng(0, 0);
	}

	/**
	 * Also sets the defaults of an immediate order and car type 0 before the animations are built.
	 */
	private void initAnimations() {
		orderType = "Now";
		setCarType(0);
		showBottomAnim = new AnimationSet(true);
		// Shows the bottom panel by sliding it up from 34% of its own height below its place over
		// 500 ms.
		TranslateAnimation upAnim = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.34f,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0);
		upAnim.setDuration(500);
		showBottomAnim.addAnimation(upAnim);
		hideBottomAnim = new AnimationSet(true);
		fadeOutAnim = new AnimationSet(true);
		fadeInAnim = new AnimationSet(true);

		// Used for hiding the panel: it slides from 45% of its height above its place back down
		// over 600 ms.
		upAnim = new TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, -0.45f,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0);
		upAnim.setDuration(600);
		chooseTimeAnim = new AnimationSet(true);
		// The time picker rises from one full height below its place over 600 ms.
		TranslateAnimation chooseTimeTranslateAnimation = new TranslateAnimation(
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 1.0f,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0);
		chooseTimeTranslateAnimation.setDuration(600);
		chooseTimeAnim.addAnimation(chooseTimeTranslateAnimation);

		// Fades of 550 ms, shared by the gray overlays and the price panel.
		android.view.animation.AlphaAnimation fadeOutAlphaAnimation = new android.view.animation.AlphaAnimation(1.0f, 0.0f);
		fadeOutAlphaAnimation.setDuration(550);
		android.view.animation.AlphaAnimation fadeInAlphaAnimation = new android.view.animation.AlphaAnimation(0.0f, 1.0f);
		fadeInAlphaAnimation.setDuration(550);

		hideBottomAnim.addAnimation(upAnim);
		fadeOutAnim.addAnimation(fadeOutAlphaAnimation);
		fadeInAnim.addAnimation(fadeInAlphaAnimation);
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

	/**
	 * MapView must get the host's lifecycle calls; the flag is cleared so the first camera stop
	 * after returning is handled as a real drag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		fromCameraSearch = false;
	}

	/**
	 * Removing all callbacks ends the 10-second car loop; it starts again only when resetMapView,
	 * a camera stop or a car class tap posts refreshCarsRunnable.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		fromCameraSearch = false;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Detaches from MainActivity, frees the car icon bitmap, clears the booking time and label,
	 * and stops and destroys the location client after the map itself.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MainActivity.removeObserver(this);
		if (carIcon != null) {
			carIcon.recycle();
			carIcon = null;
		}
		chosenTime = null;
		chooseTimeText.setText("选择时间");
		mapView.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		System.gc();
	}


	/**
	 * Debounces the recommended-pickup request: each call drops the pending post and schedules a
	 * new one 380 ms later, so three camera stops 100 ms apart send one request 380 ms after the
	 * last.
	 */
	private void requestRecommendPois() {
		if (poisOverlay != null) {
			poisOverlay.removeFromMap();
		}
		recommendHandler.removeCallbacksAndMessages(null);
		recommendHandler.postDelayed(recommendRunnable, 380);
	}

	public AMapLocationClient locationClient;
	public AMapLocationClientOption locationOption = null;

	/**
	 * On success it only copies the fix's city code into MyApplication.clientVersion, and
	 * otherwise logs the error code and text; the map and markers are moved by onLocationChanged2,
	 * which receives fixes through the Observer interface.
	 */
	public AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			if (aLocation != null) {
				if (aLocation.getErrorCode() == 0) {
					int type = aLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
					MyApplication.clientVersion = aLocation.getCityCode();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = df.format(new Date(aLocation.getTime()));
				} else {
					Log.e("AmapError", "location Error, ErrCode:"
							+ aLocation.getErrorCode() + ", errInfo:"
							+ aLocation.getErrorInfo());
				}
			}
		}
	};

	/**
	 * Moves both location markers to each fix and points the arrow at 360 minus the bearing, so a
	 * bearing of 90 sets an angle of 270.
	 */
	@Override
	public void onLocationChanged2(AMapLocation aLocation) {
		if (cameraMoveCount <= 1) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aLocation.getLatitude(),
					aLocation.getLongitude()), 16));
			cameraMoveCount++;
		}
		currentLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
		myAngleOptions.position(currentLatLng);
		myAngleMarker.setRotateAngle(360 - (float) aLocation.getBearing());
		myAngleMarker.setPosition(currentLatLng);
		myLocationOptions.position(currentLatLng);
		myLocationMarker.setPosition(currentLatLng);
		// The bearing and speed are stored as strings in MyApplication.sessionId and referrer, and
		// the position is saved under myPositionLat and myPositionLon.
		MyApplication.sessionId = String.valueOf(aLocation.getBearing());
		MyApplication.referrer = String.valueOf(aLocation.getSpeed());
		MyApplication.getAppInstance().setProperty2("myPositionLat", String.valueOf(aLocation.getLatitude()));
		MyApplication.getAppInstance().setProperty2("myPositionLon", String.valueOf(aLocation.getLongitude()));
	}

	/**
	 * Message "7" only resets the map, while "8" first collapses the bottom panel with the hide
	 * animation; any exception is printed and swallowed, so a message that arrives after the views
	 * are gone doesn't crash the app.
	 */
	@Override
	public void onMessage(String message) {
		try {
			if (message.equals("7")) {
				resetMapView();
			}
			if (message.equals("8")) {
				usecarInfoLayout.startAnimation(hideBottomAnim);
				if (MyApplication.retryCount > 0) {
					haveOrderLayout.setVisibility(View.VISIBLE);
				}
				layoutPriceView.startAnimation(fadeOutAnim);
				resetBottomPanel();
				resetMapView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//更新待出发订单的数量
	public void showBespeakCount(int count) {
		if (bespeakCountView != null) {
			bespeakCountView.setText("您有" + count + "个待出发订单");
		} else {
			bespeakCountView = (TextView) findView(R.id.bespeak_count);
			bespeakCountView.setText("您有" + count + "个待出发订单");
		}
		if (haveOrderLayout != null) {
			haveOrderLayout.setVisibility(View.VISIBLE);
		} else {
			haveOrderLayout = (LinearLayout) findView(R.id.have_order);
			haveOrderLayout.setOnClickListener(this);
		}
	}

	//隐藏待出发订单的布局
	public void hideHaveOrder() {
		if (haveOrderLayout != null) {
			haveOrderLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades in the dim overlay here and on MainActivity; the pending-orders bar is hidden only
	 * when MyApplication.retryCount is 0, so it stays visible above the overlay otherwise.
	 */
	public void showGrayView() {
		if (grayView != null) {
			grayView.setAnimation(fadeInAnim);
			grayView.startAnimation(fadeInAnim);
			grayView.setVisibility(View.VISIBLE);
		}
		if (mainActivity != null && mainActivity.grayTopView != null) {
			mainActivity.grayTopView.setAnimation(fadeInAnim);
			mainActivity.grayTopView.startAnimation(fadeInAnim);
			mainActivity.grayTopView.setVisibility(View.VISIBLE);
		}
		if (haveOrderLayout != null && MyApplication.retryCount == 0) {
			haveOrderLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reverses showGrayView, showing the pending-orders bar again while MyApplication.retryCount
	 * is above 0.
	 */
	public void hideGrayView() {
		if (grayView != null) {
			grayView.setAnimation(fadeOutAnim);
			grayView.startAnimation(fadeOutAnim);
			grayView.setVisibility(View.GONE);
		}
		if (mainActivity != null && mainActivity.grayTopView != null) {
			mainActivity.grayTopView.setAnimation(fadeOutAnim);
			mainActivity.grayTopView.startAnimation(fadeOutAnim);
			mainActivity.grayTopView.setVisibility(View.GONE);
		}
		if (haveOrderLayout != null && MyApplication.retryCount > 0) {
			haveOrderLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Goes back from confirm mode to pin-picking: it clears the destination and price, collapses
	 * the panel, restores the map centre and gestures, moves to the user at zoom 17, shows the
	 * pin, hides the route markers and restarts car polling.
	 */
	private void resetMapView() {
		endTextView.setText("");
		endPoint = null;
		priceTextView.setText("0");
		layoutPriceView.setVisibility(View.GONE);
		waitPriceTextView.setVisibility(View.GONE);
		dashLineLayout.setVisibility(View.GONE);
		carTypeLayout.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		openBoxImage.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		if (MyApplication.retryCount > 0 && haveOrderLayout != null) {
			haveOrderLayout.setVisibility(View.VISIBLE);
		}
		// screenWidth and screenHeight are set only by moveCameraToRoute, so the centre is moved
		// back only after a route was framed, undoing its quarter-height centre.
		if (screenHeight != 0 && screenWidth != 0) {
			aMap.setPointToCenter(mapView.getWidth() / 2, mapView.getHeight() / 2);
		}
		aMap.getUiSettings().setScrollGesturesEnabled(true);
		aMap.getUiSettings().setZoomGesturesEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17));
		popView.setVisibility(View.VISIBLE);
		positionImage.setVisibility(View.VISIBLE);
		if (moveToLocationLayout != null) {
			moveToLocationLayout.setVisibility(View.VISIBLE);
		}
		layoutFromView.setEnabled(true);
		layoutEndView.setEnabled(true);
		mainActivity.showHomeView();
		if (startMarker != null) {
			startMarker.setVisible(false);
		}
		if (endMarker != null) {
			endMarker.setVisible(false);
		}
		if (changePointImage != null) {
			if (changePointImage.getVisibility() == View.VISIBLE) {
				changePointImage.setVisibility(View.GONE);
			}
		}
		// Removing before posting keeps exactly one copy of the polling loop queued.
		handler.removeCallbacks(refreshCarsRunnable);
		handler.post(refreshCarsRunnable);
	}

	/**
	 * Takes the pin image's horizontal middle and its bottom edge less the bottom padding; an
	 * image at x 500, width 80, y 800, height 100 and padding 10 gives the point (540, 890). It
	 * needs a finished layout on the first call, since the value is then cached.
	 */
	private Point getCenterPoint() {
		if (null != centerPoint) {
			return centerPoint;
		}
		int centerX = (int) positionImage.getX() + positionImage.getWidth() / 2;
		int centerY = (int) positionImage.getY() + positionImage.getHeight() - positionImage.getPaddingBottom();
		centerPoint = new Point(centerX, centerY);
		return centerPoint;
	}

	//Handler 每隔10秒更新周边车辆信息
	Handler handler = new Handler();
	/**
	 * Each run asks for nearby cars around fromPoint with the current class code and city, and
	 * reposts itself 10 s later; it returns early without reposting when MainActivity isn't on
	 * page 0 or there is no network, which ends the loop until something posts it again.
	 */
	Runnable refreshCarsRunnable = new Runnable() {
		@Override
		public void run() {
			if (mainActivity.getCurrentPage() != 0) {
				return;
			}
			if (!isNetworkAvailable(mainActivity)) {
				LogUtils.error("搜索附近车辆", "没网");
				return;
			}
			subscription = Network.newOrderApi().getNearbyCars(String.valueOf(fromPoint.getLongitude()),
					String.valueOf(fromPoint.getLatitude()), "All",
					getOrderTypeCode(carLevel),
					cityCode)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(nearCarsObserver);
			try {
				handler.postDelayed(this, 10000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	/**
	 * Does nothing when the type is already selected; otherwise it moves the selection highlight,
	 * and lastCarTypeIndex follows every change so the time-picker tap knows the current mode.
	 */
	private void setCarType(int carType) {
		if (carTypeIndex != carType) {
			carImages[carTypeIndex].setSelected(false);
			carImages[carType].setSelected(true);
			carTypeIndex = carType;
			lastCarTypeIndex = carType;
		}
	}

	/**
	 * A change of class alters the fee, so the route and price are computed again; selecting the
	 * same class sends nothing.
	 */
	private void setCarLevel(int level) {
		if (carLevel != level) {
			carLevel = level;
			requestDriveRoute();
		}
	}

	/**
	 * getView is only non-null between onCreateView and the destruction of the view, so callers
	 * must stay inside that span.
	 */
	private View findView(int resId) {
		return getView().findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.moveToLocation:
				if (currentLatLng != null) {
					ignoreCameraChange = false;
					aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
				}
				break;
			case R.id.layoutCarType1:
				setCarType(0);
				orderType = "Now";
				runNowTextView.setTextColor(getResources().getColor(R.color.color_666666));
				appointmentTextView.setTextColor(getResources().getColor(R.color.color_999999));
				timeWheelPicker.setVisibility(View.GONE);
				requestDriveRoute();
				break;
			case R.id.layoutCarType2:
				setCarType(1);
				orderType = "Bespeak";
				runNowTextView.setTextColor(getResources().getColor(R.color.color_999999));
				appointmentTextView.setTextColor(getResources().getColor(R.color.color_666666));
				requestDriveRoute();
				break;
			case R.id.choose_time_view:
				// The first tap while ordering now only switches to booking and recomputes the
				// price; the next tap, with booking selected, opens the time wheel and dims the
				// screen.
				if (lastCarTypeIndex == 0) {
					setCarType(1);
					orderType = "Bespeak";
					runNowTextView.setTextColor(getResources().getColor(R.color.color_999999));
					appointmentTextView.setTextColor(getResources().getColor(R.color.color_666666));
					requestDriveRoute();
					return;
				}
				if (usecarInfoLayout != null && chooseTimeAnim != null) {
					timeWheelPicker.startAnimation(chooseTimeAnim);
				}
				timeWheelPicker.setVisibility(View.VISIBLE);
				showGrayView();
				break;
			case R.id.layoutFrom:
				// searchTarget tells onItemClick which field the pick fills, 2 being the start;
				// isFastDoubleClick drops a second quick tap so two popups aren't stacked.
				searchTarget = 2;
				if (!ButtonUtils.isFastDoubleClick()) {
					showSearchPopup();
				}
				break;
			case R.id.layoutEnd:
				// Choosing a destination needs a logged-in user; guests get the login dialog.
				if (MyApplication.isLoggedIn) {
					searchTarget = 3;
					if (!ButtonUtils.isFastDoubleClick()) {
						showSearchPopup();
					}
				} else {
					mainActivity.showLoginDialog();
				}
				break;
			case R.id.open_box:
				if (!ButtonUtils.isFastDoubleClick()) {
					// Expands the bottom panel; the pending-orders bar slides with it only when
					// MyApplication.retryCount is above 0.
					if (usecarInfoLayout != null && showBottomAnim != null) {
						usecarInfoLayout.startAnimation(showBottomAnim);
					}
					if (MyApplication.retryCount > 0 && haveOrderLayout != null && showBottomAnim != null) {
						haveOrderLayout.startAnimation(showBottomAnim);
					}
					layoutPriceView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					openBoxImage.setVisibility(View.GONE);
					confirmButton.setVisibility(View.VISIBLE);
					dashLineLayout.setVisibility(View.VISIBLE);
					carTypeLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.quality_car:
				// A class tap changes the fee through setCarLevel, recolours the three labels and
				// restarts polling at once, so the cars shown match the new class code.
				if (carLevel != 0) {
					setCarLevel(0);
					qualityCarTextView.setTextColor(getResources().getColor(R.color.color_ffcd64));
					luxuryCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					sevenCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					handler.removeCallbacks(refreshCarsRunnable);
					handler.post(refreshCarsRunnable);
				}
				break;
			case R.id.luxury_car:
				if (carLevel != 1) {
					setCarLevel(1);
					qualityCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					luxuryCarTextView.setTextColor(getResources().getColor(R.color.color_ffcd64));
					sevenCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					handler.removeCallbacks(refreshCarsRunnable);
					handler.post(refreshCarsRunnable);
				}
				break;
			case R.id.seven_car:
				if (carLevel != 2) {
					setCarLevel(2);
					qualityCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					luxuryCarTextView.setTextColor(getResources().getColor(R.color.color_666666));
					sevenCarTextView.setTextColor(getResources().getColor(R.color.color_ffcd64));
					handler.removeCallbacks(refreshCarsRunnable);
					handler.post(refreshCarsRunnable);
				}
				break;
			case R.id.useCar:
				if (MyApplication.isLoggedIn) {
					// Turning off clicks blocks repeat taps while the ask and create requests run;
					// their failure paths and the ask dialog's cancel turn it back on.
					confirmButton.setClickable(false);
					requestAskOrder();
				} else {
					mainActivity.showLoginDialog();
				}
				break;
			case R.id.have_order:
				// Opens the order list with request code 22, passing MyApplication.accountName as
				// the ORDER_STATE extra.
				mainActivity.startActivityForResult(new Intent(getActivity(), MyOrderActivity.class)
								.putExtra("ORDER_STATE", MyApplication.accountName),
						22);
				break;
			case R.id.change_point:
				mainActivity.showHomeView();
				resetMapView();
				break;
			default:
				break;
		}
	}

	/**
	 * Refuses to order while the pickup is empty or still shows one of the "getting pickup
	 * location" texts, or while a booking has no time, turning clicks back on in both cases;
	 * otherwise it shows a non-cancelable wait dialog and sends the order.
	 */
	private void createOrder() {
		if (TextUtils.isEmpty(fromAddress) || fromAddress.equals("正在获取上车位置") ||
				fromAddress.equals("正在获取上车位置..") || fromAddress == null) {
			showToast("定位信号弱，请手动输入起点");
			confirmButton.setClickable(true);
		} else if (orderType.equals("Bespeak") && (chosenTime == null || chosenTime.length() < 1)) {
			showToast("请先确定预约时间");
			confirmButton.setClickable(true);
		} else {
			// Records the pickup as the app's last position before sending.
			MyApplication.lastLatLng = new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude());
			showWaitDialog("正在创建订单...").setCancelable(false);
			confirmButton.setEnabled(false);
			// endPoint must be set here; requestAskOrder only gets this far with destination text
			// present, which onItemClick sets together with endPoint. The current position falls
			// back to the pickup point when there has been no fix.
			subscription = Network.newOrderApi().createOrder(orderType, getOrderTypeCode(carLevel),
					String.valueOf(fromPoint.getLatitude()),
					String.valueOf(fromPoint.getLongitude()),
					String.valueOf(fromAddress),
					String.valueOf(endPoint.getLatitude()),
					String.valueOf(endPoint.getLongitude()),
					endTextView.getText().toString().trim(),
					null,
					null,
					String.valueOf(totalAmount),
					totalDistance,
					totalMinutes,
					String.valueOf(currentLatLng != null ? currentLatLng.latitude : fromPoint.getLatitude()),
					String.valueOf(currentLatLng != null ? currentLatLng.longitude : fromPoint.getLongitude()),
					orderId,
					chosenTime,
					cityCode,
					adCode)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(createOrderObserver);
		}
	}

	/**
	 * Two searches share this callback: the bound search around the map centre (cameraPoiSearch)
	 * and the keyword search (searchPoi), which have a bound and no bound respectively. Only rCode
	 * 1000 is handled as a result; any other code is shown as a toast while the popup is open and
	 * otherwise reported.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				if (result.getBound() == null) {
					// Drops stale keyword results: after typing "ab" then "abc", the answer for
					// "ab" no longer equals poiQuery and is ignored, so the list shows only the
					// latest text.
					if (result.getQuery().equals(poiQuery) && !historySearch) {
						convertPoiResults(result);
					} else if (result.getPois().size() > 0 && historySearch) {
						handleHistoryPoi(result);
					}
				} else {
					if (result.getPois().size() > 0) {
						applyPoiResult(result);
					} else {
						onPoiNotFound();
					}
				}
			}
		} else {
			if (searchPopup != null && searchPopup.isShowing()) {
				LogUtils.debugByObject(this, "resultCode--->>>" + rCode);
				showToast("没有搜索到结果");
			} else {

				MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),logTag, "poi 搜索失败----->>>>onRegeocodeSearched: " + rCode,""));        //poi 搜索失败
				LogUtils.debugByObject(this, "onRegeocodeSearched: " + rCode);
				// startMarker stays null until a route has been drawn at least once, so it is
				// checked before use.
				if (startMarker != null && startMarker.isVisible()) {
					fromTextView.setText(fromAddress);
				} else {
					fromTextView.setText("");
				}
			}
		}
	}

	/**
	 * The first result of the bound search names the pickup and sets the city code, area code and
	 * city name used by later price and order requests; with a destination set, the route is
	 * computed again for the new pickup.
	 */
	private void applyPoiResult(PoiResult result) {
		fromTextView.setText(result.getPois().get(0).getTitle());
		fromTextView.invalidate();
		fromAddress = result.getPois().get(0).getTitle();
		cityCode = result.getPois().get(0).getCityCode();
		MyApplication.selectedCityCode = cityCode;
		adCode = result.getPois().get(0).getAdCode();
		mainActivity.setCityName(result.getPois().get(0).getCityName());
		if (endPoint != null) {
			requestDriveRoute();
		}
	}

	/**
	 * Reports the empty result and still reprices a chosen route, because fromPoint has already
	 * moved to the new map centre.
	 */
	private void onPoiNotFound() {
		MyApplication.getAppInstance().reportError(new ErrorInfoBean(MyApplication.getAppInstance().getCurrentTime(),logTag, "poi 搜索没有找到结果",""));        //poi 搜索没有找到结果
		showToast("搜索没有找到结果");
		if (endPoint != null) {
			requestDriveRoute();
		}
	}

	/**
	 * Finds the result whose snippet and title match the picked history entry, ignoring case,
	 * takes its city and area codes, reprices, and stores a complete record in history; only the
	 * first match is used, and with no match nothing changes.
	 */
	private void handleHistoryPoi(PoiResult result) {
		historySearch = false;
		poiItems = result.getPois();
		for (int i = 0; i < poiItems.size(); i++) {
			if (poiItems.get(i).getSnippet().equalsIgnoreCase(historySnippet)
					&& poiItems.get(i).getTitle().equalsIgnoreCase(historyName)) {
				cityCode = poiItems.get(i).getCityCode();
				MyApplication.selectedCityCode = cityCode;
				adCode = poiItems.get(i).getAdCode();
				requestDriveRoute();
				POISearchBean searchBean = new POISearchBean();
				searchBean.name = poiItems.get(i).getTitle();
				searchBean.lat = poiItems.get(i).getLatLonPoint().getLatitude();
				searchBean.lng = poiItems.get(i).getLatLonPoint().getLongitude();
				searchBean.province = poiItems.get(i).getProvinceName();
				searchBean.city = poiItems.get(i).getCityName();
				searchBean.cityCode = poiItems.get(i).getCityCode();
				searchBean.ad = poiItems.get(i).getAdName();
				searchBean.adCode = poiItems.get(i).getAdCode();
				searchBean.snippet = poiItems.get(i).getSnippet();

				// History entries are compared as JSON strings, so an entry is skipped only when
				// an identical serialized bean is already stored.
				String json = gson.toJson(searchBean);
				if (!searchHistoryDao.getAllHistory().contains(json)) {
					searchHistoryDao.addHistory(json);
				}
				break;
			}
		}
	}

	/**
	 * Turns the keyword results into beans for the list, replacing searchBeans so that list
	 * positions in onItemClick point at these results.
	 */
	private void convertPoiResults(PoiResult result) {
		poiItems = result.getPois();
		List<POISearchBean> results = new ArrayList<>(poiItems.size());
		for (PoiItem item : poiItems) {
			POISearchBean searchBean = new POISearchBean();
			searchBean.name = item.getTitle();
			searchBean.lat = item.getLatLonPoint().getLatitude();
			searchBean.lng = item.getLatLonPoint().getLongitude();
			searchBean.province = item.getProvinceName();
			searchBean.city = item.getCityName();
			searchBean.cityCode = item.getCityCode();
			searchBean.ad = item.getAdName();
			searchBean.adCode = item.getAdCode();
			searchBean.snippet = item.getSnippet();
			results.add(searchBean);
		}
		searchBeans = results;
		poiAdapter.setPois(searchBeans);
	}

	/**
	 * Builds a new full-screen popup on each call and rebinds editTextSearch and listView to its
	 * views. It also creates the Gson and history DAO that onItemClick and handleHistoryPoi use,
	 * so those callbacks depend on this having run first.
	 */
	private void showSearchPopup() {
		View view = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
		View contentV = View.inflate(getActivity(), R.layout.pop_menu, null);
		editTextSearch = (EditText) contentV.findViewById(R.id.editTextSearch);
		listView = (ListView) contentV.findViewById(R.id.pop_listview);
		cancelTextView = (TextView) contentV.findViewById(R.id.title_cancel);

		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSearchPopup();
			}
		});
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		editTextSearch.addTextChangedListener(this);
		LinearLayout emptyLayout = (LinearLayout) contentV.findViewById(R.id.empty_listview);
		listView.setEmptyView(emptyLayout);
		searchPopup = new PopupWindow(contentV, width, height);
		searchPopup.setAnimationStyle(R.style.AnimBottom);
		searchPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		searchPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		searchPopup.setFocusable(true);
		searchPopup.setOutsideTouchable(false);
		searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissSearchPopup();
			}
		});

		gson = new Gson();
		// An empty city code restricts nothing, so keyword searches made before any city is known
		// cover all cities.
		if (TextUtils.isEmpty(cityCode)) {
			cityCode = "";
		}
		searchHistoryDao = new SearchHistoryDao();
		// Saved history is shown as the initial list; each stored JSON string becomes a bean in
		// the same order.
		List<String> historyData = searchHistoryDao.getAllHistory();
		searchBeans = new ArrayList<>(historyData.size());
		if (historyData.size() > 0) {
			for (String item : historyData) {
				POISearchBean searchBean = gson.fromJson(item, POISearchBean.class);
				searchBeans.add(searchBean);
			}
			poiAdapter = new SelectListAdapterForPoi(getActivity().getApplicationContext(), searchBeans, 0);
		} else {
			poiAdapter = new SelectListAdapterForPoi(getActivity().getApplicationContext(), searchBeans);
		}
		listView.setAdapter(poiAdapter);
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		try {
			// A failure to show the popup is printed rather than thrown.
			searchPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from the cancel text and from the popup's own dismiss listener; it returns the search
	 * target to the map, reprices, and retries the pickup search if the placeholder text is still
	 * showing.
	 */
	private void dismissSearchPopup() {
		searchPopup.dismiss();
		searchTarget = 1;
		requestDriveRoute();
		if (fromTextView.getText().equals("正在获取上车位置...")) {
			cameraPoiSearch.searchPOIAsyn();
		}
	}

	/**
	 * Every non-empty edit starts a new keyword search of 15 results in the current city; an empty
	 * or blank box sends nothing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = editTextSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(newText)) {
			searchPoi(newText, 15);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * One PoiSearch is created on first use and then only given the new query; the first page is
	 * always requested, so typing "mall" asks for page 0 with 15 results.
	 */
	private void searchPoi(String text, int count) {
		poiQuery = new PoiSearch.Query(text, "", cityCode);
		poiQuery.setPageSize(count);
		poiQuery.setPageNum(0);
		if (searchPoi == null) {
			searchPoi = new PoiSearch(getActivity(), poiQuery);
			searchPoi.setOnPoiSearchListener(this);
		} else {
			searchPoi.setQuery(poiQuery);
		}
		searchPoi.searchPOIAsyn();
	}

	/**
	 * The tapped bean fills the field chosen by searchTarget. History entries stored without a
	 * city code are deleted and searched again by name with 30 results, so handleHistoryPoi can
	 * replace them with complete records.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		poiAdapter.setSelectedPosition(position);
		POISearchBean bean = searchBeans.get(poiAdapter.getSelectedPosition());
		if (bean.cityCode == null || (bean.cityCode).isEmpty()) {
			if (bean.snippet != null) {
				List<String> queracies = searchHistoryDao.findHistory(bean.name, bean.snippet);
				for (int j = 0; j < queracies.size(); j++) {
					searchHistoryDao.deleteHistory(queracies.get(j));
				}
				historySearch = true;
				historySnippet = bean.snippet;
				historyName = bean.name;
				searchPoi(bean.name, 30);
			}
		} else {
			// Entries with a city code are only added to history when not already there.
			String json = gson.toJson(bean);
			if (!searchHistoryDao.getAllHistory().contains(json)) {
				searchHistoryDao.addHistory(json);
			}
		}

		selectedLocationKey = new LatLonPoint(bean.lat, bean.lng).toString();
		selectedNameKey = bean.name;
		// Picking a start moves fromPoint and the camera to it; fromCameraSearch makes the camera
		// stop caused by that move skip the pin logic, which would otherwise overwrite the chosen
		// start.
		if (searchTarget == 2) {
			fromCameraSearch = true;
			ignoreCameraChange = false;
			fromTextView.setText(bean.name);
			fromAddress = bean.name;
			fromPoint = new LatLonPoint(bean.lat, bean.lng);
			cityCode = bean.cityCode;
			MyApplication.selectedCityCode = bean.cityCode;
			adCode = bean.adCode;
			mainActivity.setCityName(bean.city);
			if (fromPoint != null) {
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude())));
			}
			if (cityCode != null) {
				requestDriveRoute();
			}
		}
		// Picking an end sets endPoint and reprices; with both points known the fragment enters
		// confirm mode.
		if (searchTarget == 3) {
			fromCameraSearch = true;
			endTextView.setText(bean.name);
			endPoint = new LatLonPoint(bean.lat, bean.lng);
			if (cityCode != null) {
				requestDriveRoute();
			}
			if (fromTextView.getText().equals("正在获取上车位置...")) {
				cameraPoiSearch.searchPOIAsyn();
			}
			if (fromPoint != null && endPoint != null) {
				startOptions.position(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude()));
				// The start and end markers are created once and then only moved; an anchor of
				// 0.5, 1 puts the pin tip on the point.
				if (startMarker == null) {
					startMarker = aMap.addMarker(startOptions);
				} else {
					startMarker.setPosition(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude()));
				}
				startMarker.setVisible(true);
				startMarker.setAnchor(0.5f, 1);
				endOptions.position(new LatLng(bean.lat, bean.lng));
				if (endMarker == null) {
					endMarker = aMap.addMarker(endOptions);
				} else {
					endMarker.setPosition(new LatLng(bean.lat, bean.lng));
				}
				endMarker.setVisible(true);
				endMarker.setAnchor(0.5f, 1);
				layoutFromView.setEnabled(false);
				layoutEndView.setEnabled(false);
				moveCameraToRoute(fromPoint, endPoint);
				// The car markers and gliding markers are cleared and the polling loop is stopped,
				// so no cars are drawn over the route.
				if (carMarkers != null) {
					for (int i = 0; i < carMarkers.size(); i++) {
						carMarkers.get(i).destroy();
					}
				}
				if (smoothMarkers != null) {
					for (int i = 0; i < smoothMarkers.size(); i++) {
						smoothMarkers.get(i).destroy();
					}
				}
				popView.setVisibility(View.GONE);
				positionImage.setVisibility(View.GONE);
				if (moveToLocationLayout != null) {
					moveToLocationLayout.setVisibility(View.GONE);
				}
				handler.removeCallbacksAndMessages(null);
				mainActivity.showCancelTitle("确认叫车");
				changePointImage.setVisibility(View.VISIBLE);
				fromTextView.setText(fromAddress);
				// With gestures off and the route framed, the map stays fixed until change_point
				// or resetMapView turns gestures back on.
				aMap.getUiSettings().setAllGesturesEnabled(false);
				if (poisOverlay != null) {
					poisOverlay.removeFromMap();
				}
			}
		}
		searchPopup.dismiss();
		searchTarget = 1;
		// If the panel was collapsed it now opens, with the price hidden and the waiting text
		// shown until priceObserver fills it in.
		if (fromPoint != null && endPoint != null) {
			if (openBoxImage.isShown()) {
				usecarInfoLayout.startAnimation(showBottomAnim);
				if (haveOrderLayout != null) {
					haveOrderLayout.setVisibility(View.GONE);
				}
				layoutPriceView.setVisibility(View.GONE);
				waitPriceTextView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				openBoxImage.setVisibility(View.GONE);
				confirmButton.setVisibility(View.VISIBLE);
				dashLineLayout.setVisibility(View.VISIBLE);
				carTypeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks that both address texts are filled, turning clicks back on and showing a toast
	 * otherwise, then asks the server about the order type in the current city and area;
	 * askOrderObserver decides whether createOrder follows.
	 */
	private void requestAskOrder() {


		if (TextUtils.isEmpty(fromTextView.getText())) {
			showToast("请返回输入上车地点");
			confirmButton.setClickable(true);
		} else if (TextUtils.isEmpty(endTextView.getText())) {
			showToast("请返回输入下车地点");
			confirmButton.setClickable(true);
		} else {
			subscription = Network.newOrderApi().createAskOrder(orderType,
					cityCode,adCode)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(askOrderObserver);

		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * Skips one stop after a programmatic move. Otherwise it collapses an open panel when there is
	 * no destination, reads the map point under the pin, moves fromPoint there, and refreshes
	 * cars, recommendations, the pickup name and the address.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if (fromCameraSearch || ignoreCameraChange) {
			fromCameraSearch = false;
			ignoreCameraChange = false;
			return;
		}
		// With no destination, dragging the map closes an open panel, since the price it showed no
		// longer applies.
		if (endTextView.getText().length() <= 0 && openBoxImage.getVisibility() != View.VISIBLE) {
			usecarInfoLayout.startAnimation(hideBottomAnim);
			layoutPriceView.startAnimation(fadeOutAnim);
			resetBottomPanel();
			if (MyApplication.retryCount > 0) {
				haveOrderLayout.startAnimation(hideBottomAnim);
			}
		}
		final LatLng mapCenter = aMap.getProjection().fromScreenLocation(getCenterPoint());
		MyApplication.lastLatLng = mapCenter;

		// The bound search is built on the first stop, using the configured POI type or the
		// poi_style string, and is then only moved; it returns 5 results within 5000 m of the
		// centre.
		if (cameraPoiSearch == null) {
			if (MyApplication.globalData.poi_search_type == null || MyApplication.globalData.poi_search_type.isEmpty()) {
				poiQuery = new PoiSearch.Query("", getString(R.string.poi_style));
			} else {
				poiQuery = new PoiSearch.Query("", MyApplication.globalData.poi_search_type);
			}
			poiQuery.setPageSize(5);
			poiQuery.setPageNum(0);
			cameraPoiSearch = new PoiSearch(getActivity(), poiQuery);
			cameraPoiSearch.setOnPoiSearchListener(this);
		}
		cameraPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mapCenter.latitude, mapCenter.longitude), 5000));
		fromPoint.setLatitude(mapCenter.latitude);
		fromPoint.setLongitude(mapCenter.longitude);
		// When the last poll found no cars, polling restarts at once and the count is swapped for
		// the loading image.
		if (carCount == 0) {
			handler.removeCallbacks(refreshCarsRunnable);
			handler.post(refreshCarsRunnable);

			carNumTextView.setVisibility(View.GONE);
			waitCarImage.setVisibility(View.VISIBLE);
		}
		// Also restarts when no cars are known or the pin moved more than 36 m since the last
		// request; a 50 m drag triggers a request, while a 20 m drag waits for the 10-second loop.
		if (aroundCars.size() == 0 || AMapUtils.calculateLineDistance(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude()),
				lastCarSearchLatLng) > 36) {
			handler.removeCallbacks(refreshCarsRunnable);
			handler.post(refreshCarsRunnable);

			carNumTextView.setVisibility(View.GONE);
			waitCarImage.setVisibility(View.VISIBLE);
		}

		recommendPoint.setLatitude(mapCenter.latitude);
		recommendPoint.setLongitude(mapCenter.longitude);

		callback.onChanged();		//修改当前位置时的回调
		popView.setAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.bubble_show));
		popView.setVisibility(View.VISIBLE);

		// Looks for a recommended spot within 38 m of the centre and keeps the closest; with spots
		// at 30 m and 12 m, the one at 12 m wins.
		if (!ignoreCameraChange && poisOverlay != null) {
			for (int i = 0; i < nearPois.size(); i++) {
				if (i == 0) {
					nearestPoiIndex = -1;
					nearestPoiDistanceF = 0;
				}
				if (AMapUtils.calculateLineDistance(MapUtils.toLatLng(new LatLonPoint(nearPois.get(i).lat, nearPois.get(i).lng)),
						mapCenter) < 38) {
					if (nearestPoiDistanceF == 0 || nearestPoiDistanceF > AMapUtils.calculateLineDistance(MapUtils.toLatLng(new LatLonPoint(nearPois.get(i).lat, nearPois.get(i).lng)),
							mapCenter)) {
						nearestPoiIndex = i;
						nearestPoiDistanceF = AMapUtils.calculateLineDistance(MapUtils.toLatLng(new LatLonPoint(nearPois.get(i).lat, nearPois.get(i).lng)),
								mapCenter);
					}
				}
			}
			if (nearestPoiIndex >= 0) {
				// The snap moves the camera again, so ignoreCameraChange makes the stop it causes
				// return early; the spot's name becomes the pickup without a POI search.
				ignoreCameraChange = true;
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(
						MapUtils.toLatLng(new LatLonPoint(nearPois.get(nearestPoiIndex).lat, nearPois.get(nearestPoiIndex).lng))));
				poisOverlay.resetMarkers(mainActivity);
				poisOverlay.selectMarker(mainActivity, nearestPoiIndex);
				fromAddress = nearPois.get(nearestPoiIndex).name;
				fromTextView.setText(nearPois.get(nearestPoiIndex).name);
				return;
			}
		}
		// Without a snap, the recommendation request is debounced, the bound search runs, and the
		// pickup shows the placeholder until a result arrives.
		requestRecommendPois();
		if (!fromCameraSearch) {
			cameraPoiSearch.searchPOIAsyn();
			fromTextView.setText("正在获取上车位置...");
			reverseGeocode(mapCenter);
		}
		// move position image
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -50);
		animation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input <= 0.5 ? (float) (0.5 - 2.0 * (0.5 - input) * (0.5 - input)) : (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
			}
		});
		animation.setDuration(500);
		positionImage.setAnimation(animation);
		positionImage.startAnimation(animation);
	}

	/**
	 * Separate from the car-poll handler, so the debounce in requestRecommendPois can clear its
	 * own posts without stopping car polling.
	 */
	Handler recommendHandler = new Handler();
	Runnable recommendRunnable = new Runnable() {
		@Override
		public void run() {
			// Does nothing before the first camera stop has set recommendPoint, or when there is
			// no network.
			if (recommendPoint.getLongitude() != 0) {
				if (!isNetworkAvailable(mainActivity)) {
					LogUtils.error("搜索推荐上车点", "没网");
					return;
				}
				subscription = Network.newUserApi().getNearbyPois(recommendPoint.getLongitude() + "", recommendPoint.getLatitude() + "").subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(recommendPoiObserver);
			}
		}
	};

	/**
	 * Asks for the address within 100 m of the point, given in the map's own coordinate type.
	 */
	private void reverseGeocode(LatLng point) {
		LatLonPoint lp = new LatLonPoint(point.latitude, point.longitude);
		RegeocodeQuery query = new RegeocodeQuery(lp, 100, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * Needs both points and a pickup text that is neither empty nor the placeholder; it then hides
	 * the price, shows the waiting text and disables the button until priceObserver enables it
	 * again.
	 */
	private void requestDriveRoute() {
		if (fromPoint != null && endPoint != null && (fromTextView == null || !fromTextView.getText().toString().equals("正在获取上车位置...")
				&& fromTextView.getText().toString().length() >= 1)) {
			layoutPriceView.setVisibility(View.GONE);
			waitPriceTextView.setVisibility(View.VISIBLE);
			confirmButton.setText("正在计算价格...");
			confirmButton.setEnabled(false);
			// A new route drops the prices still under way, so an older one can't follow this one.
			priceRequests.clear();
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(fromPoint, endPoint),
					0,
					null, null, null);
			routeSearch.calculateDriveRouteAsyn(query);
		}
	}

	/**
	 * Collapses the bottom panel to its closed state: the open button and empty area are shown and
	 * all route and price views are hidden.
	 */
	private void resetBottomPanel() {
		emptyView.setVisibility(View.VISIBLE);
		openBoxImage.setVisibility(View.VISIBLE);
		layoutPriceView.setVisibility(View.GONE);
		waitPriceTextView.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		dashLineLayout.setVisibility(View.GONE);
		carTypeLayout.setVisibility(View.GONE);
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
	}

	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

	}

	/**
	 * Sums the step durations and distances of the first path, then converts them; steps of 900
	 * and 650 add up to 1550 and give 25 whole minutes, and 12345 becomes 12.345 km. Code 3002
	 * hides the price and shows a toast, and other failure codes are ignored.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
		if (rCode == 1000) {
			if (driveRouteResult.getPaths() != null
					&& driveRouteResult.getPaths().size() > 0) {
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				totalMinutes = 0;
				totalDistance = 0;
				for (DriveStep step : drivePath.getSteps()) {
					// totalMinutes is an int, so each addition drops the fraction of that step.
					totalMinutes += step.getDuration();
					totalDistance += step.getDistance();
				}
				totalMinutes = (int) (totalMinutes / 1 / 60);
				totalDistance = totalDistance / (1 * 1.0f) / 1000;
				requestPrice();
			}
		} else if (rCode == 3002) {
			layoutPriceView.setVisibility(View.GONE);
			waitPriceTextView.setVisibility(View.GONE);
			hideWaitDialog();
			showToast("路径计算失败");
		}
	}

	/**
	 * Maps car class 0, 1 and 2 to the codes sent to the server; any other level gives null.
	 */
	private String getOrderTypeCode(int level) {
		String str = null;
		switch (level) {
			case 0:
				str = "SSX";
				break;
			case 1:
				str = "HHX";
				break;
			case 2:
				str = "SWX";
				break;
		}
		return str;
	}

	/**
	 * Guests, or a token of "guest", get the login dialog instead of a fee request; otherwise the
	 * request is added to priceRequests so a newer route can cancel it.
	 */
	private void requestPrice() {
		if (!MyApplication.isLoggedIn || MyApplication.token.equals("guest")) {
			mainActivity.showLoginDialog();
			layoutPriceView.setVisibility(View.GONE);
			waitPriceTextView.setVisibility(View.GONE);
		} else {
			subscription = Network.newOrderApi().calculateFee(orderType,
					getOrderTypeCode(carLevel),
					totalDistance,
					totalMinutes,
					cityCode,adCode)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(priceObserver);
			priceRequests.add(subscription);
		}
	}

	@Override
	public void onPositionUpdate(BaseBean<PositionBean> updateBean) {

	}

	@Override
	public void onDriverStateChanged(DriverStateBean driverStateBean) {

	}

	/**
	 * A code of 100 shows the amount with one decimal, so 23.46 becomes "23.5", shows the ticket
	 * only when it is non-zero, and enables the button; the price panel appears only if a
	 * destination is still set.
	 */
	private rx.Observer<BaseBean<PriceBean>> priceObserver = new rx.Observer<BaseBean<PriceBean>>() {
		@Override
		public void onNext(BaseBean<PriceBean> priceBeanBaseBean) {
			if (priceBeanBaseBean.code == 100) {
				confirmButton.setText("去订车");
				confirmButton.setEnabled(true);
				DecimalFormat df = new DecimalFormat("0.0");
				if (mainActivity != null && mainActivity.isMember()) {
					priceTextView.setText(df.format(priceBeanBaseBean.data.amount));
				} else {
					priceTextView.setText(df.format(priceBeanBaseBean.data.amount));
				}
				if (priceBeanBaseBean.data.ticket != 0) {
					vipLayout.setVisibility(View.VISIBLE);
					vipPriceTextView.setText(String.valueOf(priceBeanBaseBean.data.ticket));
				} else {
					vipLayout.setVisibility(View.GONE);
				}
				totalAmount = priceBeanBaseBean.data.ticket + priceBeanBaseBean.data.amount;
				if (endPoint != null) {
					layoutPriceView.setVisibility(View.VISIBLE);
					waitPriceTextView.setVisibility(View.GONE);
				}
			} else {
				// Any other code shows the server message if there is one and keeps the waiting
				// text in place of a price.
				if (!TextUtils.isEmpty(priceBeanBaseBean.msg)) {
					showToast(priceBeanBaseBean.msg);
				}
				layoutPriceView.setVisibility(View.GONE);
				waitPriceTextView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onCompleted() {
			hideWaitDialog();
		}

		@Override
		public void onError(Throwable e) {
			hideWaitDialog();
			ErrorHandler.handleFragmentError(UseCarFragment1.this, e, false);
		}
	};

	/**
	 * On a code of 100 it keeps the new order id, sets MyApplication.statusCode to 1 for an
	 * immediate order or 2 for a booked one, clears the booking time and switches MainActivity to
	 * page 1.
	 */
	private rx.Observer<BaseBean<CreateOrderBean>> createOrderObserver = new rx.Observer<BaseBean<CreateOrderBean>>() {
		@Override
		public void onNext(BaseBean<CreateOrderBean> createOrderBeanBaseBean) {
			if (createOrderBeanBaseBean.code == 100) {
				createOrderBean.id = createOrderBeanBaseBean.data.id;
				MyApplication.tempValue = createOrderBean.id;
				LogUtils.error("UseCarFragment1:573", MyApplication.tempValue);
				if (orderType.equals("Now")) {
					MyApplication.statusCode = 1;
				} else if (orderType.equals("Bespeak")) {
					MyApplication.statusCode = 2;
				}
				chosenTime = null;  //预约时间置空
				chooseTimeText.setText("选择时间");
				mainActivity.showHomeView();
				mainActivity.switchPage(1);
			} else {
				LogUtils.debugByObject(UseCarFragment1.this, createOrderBeanBaseBean.code + "");
				// 9006 also switches to page 1; code 104 with err 9007 or 9009 opens the payment
				// dialog; other failures show the server message.
				if (createOrderBeanBaseBean.code == 9006) {
					mainActivity.switchPage(1);
				} else if (createOrderBeanBaseBean.code == 104 && createOrderBeanBaseBean.err == 9007) {
					payDialog = new PayDialog(mainActivity);
					payDialog.show();
				} else if (createOrderBeanBaseBean.code == 104
						&& createOrderBeanBaseBean.err == 9009) {
					payDialog = new PayDialog(mainActivity);
					payDialog.show();
				} else if (!TextUtils.isEmpty(createOrderBeanBaseBean.msg)){
					showToast(createOrderBeanBaseBean.msg);
				}
			}
			// The button is enabled again after any answer, so the user can retry.
			confirmButton.setClickable(true);
			confirmButton.setEnabled(true);
		}

		@Override
		public void onCompleted() {
			hideWaitDialog();
		}

		@Override
		public void onError(Throwable e) {
			hideWaitDialog();
			ErrorHandler.handleFragmentError(UseCarFragment1.this, e, true);
			confirmButton.setEnabled(true);
			confirmButton.setClickable(true);
		}
	};


	/**
	 * A code of 100 with info text shows a non-cancelable dialog, whose confirm creates the order
	 * with no id and whose cancel enables the button. Without info, the returned id, or null when
	 * it is empty, goes to createOrder.
	 */
	private rx.Observer<BaseBean<AskOrderBean>> askOrderObserver = new rx.Observer<BaseBean<AskOrderBean>>() {
		@Override
		public void onNext(BaseBean<AskOrderBean> askOrderBeanBaseBean) {
			if (askOrderBeanBaseBean.code == 100) {
				if (!TextUtils.isEmpty(askOrderBeanBaseBean.data.info)) {
					orderId = null;
					OpenWifiDialog dialog = new OpenWifiDialog(mainActivity,
							String.valueOf(askOrderBeanBaseBean.data.info));
					dialog.setCancelable(false);
					dialog.setConfirmClickListener(new View.OnClickListener() {
								 @Override
								 public void onClick(View v) {
									 createOrder();
								 }
							 }
					);
					dialog.setCancelClickListener(new View.OnClickListener() {
								 @Override
								 public void onClick(View v) {
									 confirmButton.setEnabled(true);
									 confirmButton.setClickable(true);
								 }
							 }
					);
					dialog.show();
				} else {
					if (!TextUtils.isEmpty(askOrderBeanBaseBean.data.id)) {
						orderId = askOrderBeanBaseBean.data.id;
						createOrder();
					} else if (TextUtils.isEmpty(askOrderBeanBaseBean.data.id)
							&& TextUtils.isEmpty(askOrderBeanBaseBean.data.info)) {
						orderId = null;
						createOrder();
					} else {
						orderId = null;
						createOrder();
					}
				}
			} else {
				// Other codes show the message, hand the response to ErrorHandler and let the user
				// tap again.
				if (!TextUtils.isEmpty(askOrderBeanBaseBean.msg)) {
					showToast(askOrderBeanBaseBean.msg);
				}
				LogUtils.error("code异常", "");
				ErrorHandler.handleActivityBizError(mainActivity, "askOrderBeanBaseBean", askOrderBeanBaseBean);
				confirmButton.setClickable(true);
			}
		}

		@Override
		public void onCompleted() {
			hideWaitDialog();
		}

		@Override
		public void onError(Throwable e) {
			// Enables the button again only while mainActivity is set.
			ErrorHandler.handleFragmentError(UseCarFragment1.this, e, false);
			if (mainActivity != null) {
				showToast("创建订单失败");
				confirmButton.setEnabled(true);
				confirmButton.setClickable(true);
			}
		}
	};

	/**
	 * When both addresses are filled, the screen is in confirm mode and the cars are left alone.
	 * Otherwise every old marker is removed and each car is drawn anew, and the car list, search
	 * point and count are stored for the next poll.
	 */
	private rx.Observer<BaseBean<List<AroundCarBean>>> nearCarsObserver = new rx.Observer<BaseBean<List<AroundCarBean>>>() {
		@Override
		public void onNext(BaseBean<List<AroundCarBean>> aroundCarBeanBaseBean) {
			if (aroundCarBeanBaseBean.code == 100) {
				if (aroundCarBeanBaseBean != null) {
					if (!endTextView.getText().toString().isEmpty() && !fromTextView.getText().toString().isEmpty()) {

					} else {
						carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_up);
						if (carMarkers == null) {
							carMarkers = new ArrayList<>();
						}
						carCoords = new double[]{};
						for (int i = 0; i < carMarkers.size(); i++) {
							carMarkers.get(i).remove();
						}
						carMarkers.clear();
						if (smoothMarkers != null) {
							for (int i = 0; i < smoothMarkers.size(); i++) {
								smoothMarkers.get(i).destroy();
							}
						}
						smoothMarkers = null;
						smoothMarkers = new ArrayList<>();
						AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
						alphaAnimation.setDuration(600);
						pathPoints = new ArrayList<>();
						for (int i = 0; i < aroundCarBeanBaseBean.datas.size(); i++) {
							// Within 400 m of the last search point, a car whose id was also in
							// the previous list glides from its old to its new position, and cars
							// missing from the previous list are not drawn. Further away, or on
							// the first poll, each car is placed with a fade-in and a random
							// heading.
							if (aroundCars.size() > 0 && AMapUtils.calculateLineDistance(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude()),
									lastCarSearchLatLng) <= 400) {
								for (int j = 0; j < aroundCars.size(); j++) {
									if (aroundCarBeanBaseBean.datas.get(i).car_id.equals(aroundCars.get(j).car_id)) {
										carCoords = new double[]{
												Double.valueOf(aroundCars.get(j).lng),
												Double.valueOf(aroundCars.get(j).lat),
												Double.valueOf(aroundCarBeanBaseBean.datas.get(i).lng),
												Double.valueOf(aroundCarBeanBaseBean.datas.get(i).lat)
										};
										addSmoothMarker(carIcon);
									}
								}
							} else {
								fromLng = Double.valueOf(aroundCarBeanBaseBean.datas.get(i).lng.toString());
								fromLat = Double.valueOf(aroundCarBeanBaseBean.datas.get(i).lat.toString());
								carMarkerOptions = new MarkerOptions();
								carMarkerOptions.position(new LatLng(fromLat, fromLng)).icon(carIcon);
								carMarkers.add(aMap.addMarker(carMarkerOptions));
								// Index i matches the list position only because the list was
								// cleared and each car in this branch adds exactly one marker.
								carMarkers.get(i).setAnimation(alphaAnimation);
								carMarkers.get(i).setAnchor(0.5f, 0.5f);
								carMarkers.get(i).setRotateAngle(new Random().nextInt(359));
								carMarkers.get(i).startAnimation();
							}
						}
						// The new list replaces the stored one, so the next poll compares against
						// these positions.
						aroundCars.clear();
						aroundCars.addAll(aroundCarBeanBaseBean.datas);
						lastCarSearchLatLng = new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude());
						mapView.postInvalidate();
						carNumTextView.setText(aroundCarBeanBaseBean.datas.size()+"");
						carCount = aroundCarBeanBaseBean.datas.size();
						carNumTextView.setVisibility(View.VISIBLE);
						waitCarImage.setVisibility(View.GONE);
					}
				}
			} else {
				if (!TextUtils.isEmpty(aroundCarBeanBaseBean.msg)) {
					showToast(aroundCarBeanBaseBean.msg);
				}
			}
		}

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			ErrorHandler.handleFragmentError(UseCarFragment1.this, e, false);
		}
	};

	private rx.Observer<BaseBean<List<NearPoiBean>>> recommendPoiObserver = new rx.Observer<BaseBean<List<NearPoiBean>>>() {
		@Override
		public void onNext(BaseBean<List<NearPoiBean>> nearPoiBeanBaseBean) {
			// The new spots replace the overlay only when the list is non-empty;
			// requestRecommendPois has already removed the old overlay, so an empty answer leaves
			// none on the map.
			nearPois = StringUtils.sortLongitudeMethod(nearPoiBeanBaseBean.datas);
			if (nearPois != null && nearPois.size() > 0) {
				if (poisOverlay != null) {
					poisOverlay.removeFromMap();
				}
				poisOverlay = new PoisOverlay(aMap, nearPois);
				poisOverlay.addToMap(mainActivity);
			}
		}

		@Override
		public void onCompleted() {
			hideWaitDialog();
		}

		@Override
		public void onError(Throwable e) {
			hideWaitDialog();
			ErrorHandler.handleFragmentError(UseCarFragment1.this, e, true);
		}
	};


	/**
	 * Builds a gliding marker from carCoords; the shortest-distance index cuts the path there, and
	 * the marker runs the remaining points over 10 s with a random heading. A NullPointerException
	 * while building is printed and the car is skipped.
	 */
	public void addSmoothMarker(BitmapDescriptor smoothMarkerIcon) {
		try {
			List<LatLng> points = buildSmoothPath();
			smoothMarker = new SmoothMoveMarker(aMap);
			smoothMarkers.add(smoothMarker);
			/**
			 * 设置平滑移动的图标
			 */
			smoothMarkers.get(smoothMarkers.size() - 1).setDescriptor(smoothMarkerIcon);
			/**
			 * 取轨迹点的第一个点 作为平滑移动的启动位置
			 */
			Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, points.get(0));
			/**
			 * 设置轨迹点
			 */
			points.set(pair.first, points.get(0));
			smoothMarkers.get(smoothMarkers.size() - 1).setRotate(new Random().nextInt(359));
			smoothMarkers.get(smoothMarkers.size() - 1).setPoints(points.subList(pair.first, points.size()));
			smoothMarkers.get(smoothMarkers.size() - 1).setTotalDuration(10);
			smoothMarkers.get(smoothMarkers.size() - 1).startSmoothMove();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}
	}

	/**
	 * Reuses pathPoints and reads carCoords as pairs; {113.60, 34.70, 113.61, 34.71} gives
	 * LatLng(34.70, 113.60) and then LatLng(34.71, 113.61).
	 */
	private List<LatLng> buildSmoothPath() {
		pathPoints.clear();
		for (int i = 0; i < carCoords.length; i += 2) {
			pathPoints.add(new LatLng(carCoords[i + 1], carCoords[i]));
		}
		return pathPoints;
	}

	/**
	 * Only an answer to the current cloudQuery is drawn; the items are sorted by
	 * StringUtils.sortIntMethod and shown on a new overlay when there are any.
	 */
	@Override
	public void onCloudSearched(CloudResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null
					&& result.getQuery().equals(cloudQuery)) {
				cloudItems = result.getClouds();
				cloudItems = StringUtils.sortIntMethod(cloudItems);
				if (cloudItems != null && cloudItems.size() > 0) {
					cloudOverlay = new CloudOverlay(aMap, cloudItems);
					cloudOverlay.removeFromMap();
					cloudOverlay.resetMarkers(mainActivity);
					cloudOverlay.addToMap(mainActivity);
				}
			}
		} else {
			LogUtils.error("rCode: ", rCode);
		}
	}

	/**
	 * Keeps a single detail marker, destroying the previous one before adding the new one with hue
	 * 210.
	 */
	@Override
	public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {
		if (rCode == 1000 && cloudItemDetail != null) {
			if (cloudMarker != null) {
				cloudMarker.destroy();
			}
			LatLng latLng = MapUtils.toLatLng(cloudItemDetail.getLatLonPoint());
			cloudMarker = aMap.addMarker(new MarkerOptions().position(latLng).title(cloudItemDetail.getTitle())
					.icon(BitmapDescriptorFactory.defaultMarker(210.0f)));
		} else {
			LogUtils.error("rCode: ", rCode);
		}
	}

	/**
	 * Frames a route by moving the map centre to a quarter of the screen height, so the route sits
	 * above the bottom panel, then zooming by straight-line distance around the midpoint; a 3000 m
	 * trip falls in the 2000 to 5000 m band and gets zoom 13.5.
	 */
	private void moveCameraToRoute(LatLonPoint start, LatLonPoint end) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		aMap.setPointToCenter(screenWidth / 2, screenHeight / 4);
		float zoom;
		float distance = (AMapUtils.calculateLineDistance(MapUtils.toLatLng(start), MapUtils.toLatLng(end)));
		if (distance >= 1000000F) {
			zoom = (float) 3.5;
		} else if (distance > 200000F && distance < 1000000F) {
			zoom = (float) 6.0;
		} else if (distance > 100000F && distance < 200000F) {
			zoom = (float) 8.0;
		} else if (distance > 50000F && distance <= 100000F) {
			zoom = (float) 9.0;
		} else if (distance > 20000F && distance <= 50000) {
			zoom = (float) 10.5;
		} else if (distance > 10000F && distance <= 20000F) {
			zoom = (float) 11.5;
		} else if (distance > 5000F && distance <= 10000F) {
			zoom = (float) 12.5;
		} else if (distance > 2000F && distance <= 5000F) {
			zoom = (float) 13.5;
		} else if (distance > 500F && distance <= 2000F) {
			zoom = (float) 14.5;
		} else {
			zoom = (float) 16.0;
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2), zoom));
	}

	/**
	 * 检查网络是否可用
	 */
	private boolean isNetworkAvailable(Context context) {
		// Returns false for a null context or when there is no active network, and otherwise
		// returns what the active network reports as available.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
}
