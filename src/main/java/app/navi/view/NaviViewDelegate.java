/*
 * Drives the overlay widgets and map layout of an AMapNaviView. The constructor inflates a root
 * layout, inserts a core map view beneath it, and looks up every widget. It hands the built-in
 * widgets to the core view and registers this object as click, navigation and parallel-road
 * listener. Engine and view callbacks set shared flags: isNaviViewVisible, isOverviewMode,
 * isNaviInfoExpanded and parallelRoadStatusFlag. The update* methods turn those flags, viewOptions
 * and the screen size into visibility, margins, map padding and the locked car position. onCreate2
 * must run before anything that needs map or activity, since both stay null until then, and
 * onDestroy2 unregisters the listeners and empties the handler queue.
 */
package app.navi.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.R;
import com.amap.api.navi.core.view.BaseNaviView;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.services.view.NaviInfoLayout_L;
import com.amap.api.navi.services.view.NaviInfoLayout_P;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.NightModeImageView;
import com.amap.api.navi.view.NightModeLinearLayout;
import com.amap.api.navi.view.NightModeTextView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.lang.ref.WeakReference;

/**
 * Acts for five listener roles at once. The navigation engine calls it for route and guidance
 * events. coreView calls it both as an AMapNaviViewListener and through the change-listener
 * methods a(boolean, float) and e(boolean) at the end of the class. Its own clicks arrive through
 * onClick. Many engine callbacks are left with empty bodies.
 */
public final class NaviViewDelegate
		implements View.OnClickListener, AMapNaviViewListener, MyNaviListener, ParallelRoadListener, com.amap.api.navi.core.view.a.a_2 {
	/**
	 * Created at the end of the constructor on the constructing thread's looper. It carries the
	 * delayed message 8 that triggers displayOverview and runs the layout work posted from
	 * a(boolean, float) and e(boolean). It stays null if an earlier step of the constructor
	 * throws.
	 */
	public Handler	handler;

	// 退出界面缩放动画
	public ScaleAnimation showExitAnimation = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * All six animations scale only along X, with Y fixed at 1. The exit pair pivots on the left
	 * edge (pivot 0.0), so the exit panel grows from or shrinks toward the left. The navi-info and
	 * sim-info pairs pivot on the right edge (pivot 1.0). Each pair gets a 300 ms duration in the
	 * constructor.
	 */
	public ScaleAnimation hideExitAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);

	// 导航 GPS导航 动画
	public ScaleAnimation showNaviInfoAnimation = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * Plays when the exit panel opens, in the same call that hides the GPS info bar.
	 */
	public ScaleAnimation hideNaviInfoAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);

	// 导航 模拟导航 动画
	public ScaleAnimation showSimInfoAnimation = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	public ScaleAnimation hideSimInfoAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);

	/**
	 * Built in the constructor as a BaseNaviView and added at child index 0 of rootLayout, so it
	 * sits underneath every inflated overlay. Nearly all map, layout and lifecycle calls in this
	 * class forward to it.
	 */
	public com.amap.api.navi.core.view.a coreView;

	/**
	 * Holds the base context when the view was created with a NaviContextWrapper. Inflation,
	 * resources, system services and the AMapNavi instance all use this unwrapped context.
	 */
	public Context context;

	public AMapNavi aMapNavi;

	public AMapNaviView naviView;

	public RelativeLayout rootLayout;

	// 定制参数
	public AMapNaviViewListener naviViewListener;

	/**
	 * The constructor replaces a null value with a default AMapNaviViewOptions, and setViewOptions
	 * replaces it later. The update methods read it on every call rather than caching values, so a
	 * new options object takes effect on the next checkViewOptions2.
	 */
	public AMapNaviViewOptions viewOptions;

	// map
	public AMap map;

	// 屏幕的宽和高
	public int screenWidth = 0;

	/**
	 * Both values are 0 until updateScreenSize runs from onNaviViewLoaded or
	 * onConfigurationChanged2. Margins computed from them before then come out as 0.
	 */
	public int screenHeight = 0;

	/**
	 * Wall-clock milliseconds of the last accepted recalculation. It starts at 0, so the first
	 * request always passes the 6-second check in recalculateRoute.
	 */
	public long lastRecalculateTime;

	/**
	 * Reads the display size from the WindowManager and derives two values by integer truncation.
	 * For a 1080 x 1920 display, topPanelHeight = (int)(1920 * 0.4) = 768 and halfScreenWidth =
	 * 540.
	 */
	private final void updateScreenSize() {
		Point point = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		topPanelHeight = (int) (screenHeight * 0.4);
		halfScreenWidth = screenWidth / 2;
	}

	// 布局相关参数

	public int lastViewHeight = 0;

	/**
	 * Last measured size of coreView. onLayout2 compares against it and skips all relayout work
	 * when neither dimension has changed.
	 */
	public int lastViewWidth = 0;

	// mapView 中心位置影响因素，横竖屏，是否扩展，
	public int halfScreenWidth = 1000;
	/**
	 * The values 1000 and 500 only apply until updateScreenSize overwrites them. topPanelHeight
	 * positions the lane view in portrait expanded mode.
	 */
	public int topPanelHeight = 500;

	/**
	 * Horizontal fraction of the map view where the locked car is drawn, recomputed by
	 * updateMapCenter. setNaviInfoExpanded also uses it to offset the lane and road-name
	 * containers in landscape.
	 */
	public double mapCenterXRatio = 0.5;
	/**
	 * Written as 2 / 3d so the division is done in floating point and gives 0.666…; 2 / 3 in
	 * integers would be 0.
	 */
	public double mapCenterYRatio = 2 / 3d;

	public boolean isNaviViewVisible = true;// 是否为导航态

	/**
	 * Set only by onNaviViewShowMode and true only for show mode 2. While true,
	 * setNaviInfoExpanded forces the info panel to collapse.
	 */
	public boolean isOverviewMode = false;// 是否为全览

	/**
	 * Passes the core view's current orientation and the cached screen size, so it gives correct
	 * results only after updateScreenSize has run.
	 */
	private void layoutTmc() {
		coreView.layoutTMC(coreView.isOrientationLandscape(), screenWidth, screenHeight);
	}

	/**
	 * Returns early when the options hide the layout, leaving the intersection view where it was.
	 */
	private void layoutIntersectionView() {
		if (!viewOptions.isLayoutVisible()) {
			return;
		}
		coreView.layoutIntersectionView(coreView.isOrientationLandscape(), screenWidth, screenHeight);
	}

	public int emulatorSpeedLevel = 2;// 模拟导航速度等级 1: 低速；2: 中速；3：高速

	/**
	 * 初始化相关参数<br>
	 * 包括 AMapNavi RootLayout 等
	 */

	public NaviViewDelegate(AMapNaviView amapNaviView, AMapNaviViewOptions options) {
		// Construction order matters. The context is unwrapped first, then the layout is inflated
		// and attached, and the core view is inserted below it. Options are then defaulted,
		// widgets are looked up and handed to the core view, and listeners are registered. The
		// handler is created last. Each stage has its own catch, so a failed lookup is reported
		// and construction still goes on to the later stages.
		this.viewOptions = options;
		this.naviView = amapNaviView;
		Context c = amapNaviView.getContext();
		if (c instanceof NaviContextWrapper) {
			context = ((NaviContextWrapper) c).getBaseContext();
		} else {
			context = c;
		}
		try {
			aMapNavi = AMapNavi.getInstance(context);
			// Inflated with a null parent and attached on the next line, so the root layout
			// becomes a direct child of the AMapNaviView.
			rootLayout = (RelativeLayout) AppContextHolder.inflate(context, R.layout.amap_navi_api_navi_fragment, null);
			naviView.addView(rootLayout);
			coreView = new BaseNaviView(context);
			rootLayout.addView((BaseNaviView) coreView, 0);
			// Null options are replaced only after inflation. No step before this line reads
			// viewOptions.
			if (viewOptions == null) {
				viewOptions = new AMapNaviViewOptions();
			}
			showExitAnimation.setDuration(300);
			hideExitAnimation.setDuration(300);

			showNaviInfoAnimation.setDuration(300);
			hideNaviInfoAnimation.setDuration(300);

			showSimInfoAnimation.setDuration(300);
			hideSimInfoAnimation.setDuration(300);
			// View lookups have their own try block. If one cast or lookup throws, the fields
			// after it stay null and the error is reported, but listener registration and handler
			// creation below still run.
			try {
				zoomInIntersectionView = (ZoomInIntersectionView) rootLayout.findViewById(R.id.navi_sdk_enlarge_road_layout);
				directionView = (DirectionView) rootLayout.findViewById(R.id.navi_sdk_directionView);
				driveWayContainer = (RelativeLayout) rootLayout.findViewById(R.id.drive_way_container);
				driveWayView = (DriveWayView) rootLayout.findViewById(R.id.navi_sdk_drive_way);

				landNaviInfoLayout = (NaviInfoLayout_L) rootLayout.findViewById(R.id.navi_sdk_info_expand_land);
				portNaviInfoLayout = (NaviInfoLayout_P) rootLayout.findViewById(R.id.navi_sdk_info_expand_port);

				speedTextView = (TextView) rootLayout.findViewById(R.id.navi_sdk_navi_speed);

				naviInfoLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navigation_info_layout);
				simNaviInfoLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navigation_info_layout_sim);
				landFooterContainer = (RelativeLayout) rootLayout.findViewById(R.id.navigation_footer_land_container);

				keepOnCaptionView = (TextView) rootLayout.findViewById(R.id.keep_on_navigation_caption_portrait);
				exitPortraitView = (NightModeTextView) rootLayout.findViewById(R.id.exit_navigation_portrait);// 竖屏退出按钮
				exitLandView = (NightModeTextView) rootLayout.findViewById(R.id.exit_navigation_land);// 横屏退出按钮

				exitLayout = (RelativeLayout) rootLayout.findViewById(R.id.exit_layout);// 退出页面 总布局
				naviAlertLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navi_alert_layout);
				exitNaviTextView = (NightModeTextView) rootLayout.findViewById(R.id.exit_navi_tv);
				cancelNaviTextView = (NightModeTextView) rootLayout.findViewById(R.id.cancel_navi_tv);

				settingMenuImage = (NightModeImageView) rootLayout.findViewById(R.id.navi_footer_line_end);

				// 竖屏下，设置按钮
				settingsPortraitView = (NightModeTextView) rootLayout.findViewById(R.id.navigation_settings_portrait);
				// 横屏下，设置按钮
				settingsLandView = (NightModeTextView) rootLayout.findViewById(R.id.navigation_settings_land);

				// 右上角信息
				remainingInfoPortraitLayout = (LinearLayout) rootLayout.findViewById(R.id.remaining_info_portrait);
				remainingDistanceTextView = (NightModeTextView) rootLayout.findViewById(R.id.remaining_distance_portrait);
				remainingTimeTextView = (NightModeTextView) rootLayout.findViewById(R.id.remaining_time_portrait);
				remainingTextView = (NightModeTextView) rootLayout.findViewById(R.id.remaining_txt_portrait);

				// 平行道路切换按钮
				roadSwitchesContainer = (FrameLayout) rootLayout.findViewById(R.id.navigation_road_switches_container);
				roadSwitchesImage = (NightModeImageView) rootLayout.findViewById(R.id.navigation_road_switches);

				// 高架道路切换按钮
				elevateSwitchesImage = (NightModeImageView) rootLayout.findViewById(R.id.navigation_elevate_switches);

				routeTmcButtonView = (TrafficButtonView) rootLayout.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);

				// 底部缩放按钮和全览按钮
				zoomAndPreviewLayout = (LinearLayout) rootLayout.findViewById(R.id.navi_sdk_autonavi_zoom_and_preview_view);
				zoomButtonView = (ZoomButtonView) rootLayout.findViewById(R.id.navi_sdk_zoom_button_view);
				overviewButtonView = (OverviewButtonView) rootLayout.findViewById(R.id.navi_sdk_autonavi_btn_preview);
				trafficProgressBar = (TrafficProgressBar) rootLayout.findViewById(R.id.navi_traffic_bar);
				// 道路名
				roadNameContainer = (RelativeLayout) rootLayout.findViewById(R.id.road_name_container);
				roadNameTextView = (NightModeTextView) rootLayout.findViewById(R.id.navi_road_name);
				naviMiddleLayout = (RelativeLayout) rootLayout.findViewById(R.id.navi_sdk_lbs_navi_middle_layout);

				// 重新规划路线按钮
				refreshImage = (NightModeImageView) rootLayout.findViewById(R.id.navi_sdk_refresh);

				// 禁止通行区
				forbiddenLayout = (LinearLayout) rootLayout.findViewById(R.id.navi_sdk_forbidden);
				forbiddenTextView = (TextView) rootLayout.findViewById(R.id.navi_sdk_text_forbidden);
				forbiddenLabelView = (NightModeTextView) rootLayout.findViewById(R.id.navi_sdk_text_forbidden_label);

				exitSimView = (NightModeTextView) rootLayout.findViewById(R.id.exit_navigation_sim);
				continueNaviView = (NightModeTextView) rootLayout.findViewById(R.id.autonavi_continue_navi);

				speedModeTextView = (TextView) rootLayout.findViewById(R.id.autonavi_speed_mode);

				// Sets 15 dp horizontal padding and keeps the vertical padding. onMapTypeChanged
				// sets the same padding again after each day/night switch.
				roadNameTextView.setPadding(NaviMath.dpToPx(context, 15), roadNameTextView.getPaddingTop(), NaviMath.dpToPx(context, 15),
						roadNameTextView.getPaddingBottom());

				// The widgets built into the layout are registered with a true flag. The setLazy*
				// methods register host-supplied replacements with false.
				coreView.setZoomInIntersectionView(zoomInIntersectionView, true);

				coreView.setDirectionView(directionView, true);

				coreView.setDriveWayView(driveWayView, true);

				coreView.setTrafficButtonView(routeTmcButtonView, true);
				
				coreView.setOverviewButtonView(overviewButtonView, true);
				
				coreView.setZoomButtonView(zoomButtonView, true);

				coreView.setTrafficProgressBar(trafficProgressBar, true);

				coreView.setNaviSpeed(speedTextView);

			} catch (Throwable e) {
				NaviMath.printThrowable(e);
				ErrorReporter.report(e, "AMapNaviView", "findView()");
			}

			try {
				// Registers this object for navigation and parallel-road events. onDestroy2
				// removes both registrations before tearing anything down.
				aMapNavi.addAMapNaviListener(this);
				aMapNavi.addParallelRoadListener(this);
				exitPortraitView.setOnClickListener(this);
				exitLandView.setOnClickListener(this);
				exitNaviTextView.setOnClickListener(this);
				cancelNaviTextView.setOnClickListener(this);
				keepOnCaptionView.setOnClickListener(this);

				settingsPortraitView.setOnClickListener(this);
				settingsLandView.setOnClickListener(this);

				roadSwitchesImage.setOnClickListener(this);
				elevateSwitchesImage.setOnClickListener(this);

				refreshImage.setOnClickListener(this);

				exitSimView.setOnClickListener(this);
				continueNaviView.setOnClickListener(this);

				speedModeTextView.setOnClickListener(this);

				// The landscape info layout owns its own continue and simulated-speed buttons.
				// They share this click listener, so onClick can handle them next to the top-level
				// buttons.
				landNaviInfoLayout.getContinueButton().setOnClickListener(this);
				landNaviInfoLayout.getSimSpeedButton().setOnClickListener(this);
			} catch (Throwable e) {
				NaviMath.printThrowable(e);
				ErrorReporter.report(e, "AMapNaviView", "initListener()");
			}

			// MapViewTriggerHandler keeps only a weak reference to this delegate.
			handler = new MapViewTriggerHandler(this);
		} catch (Throwable e) {
			NaviMath.printThrowable(e);
			ErrorReporter.report(e, "AMapNaviView", "init()");
		}
	}

	/**
	 * Holds the delegate weakly, so queued or delayed messages do not keep it alive. Message code
	 * 8 calls displayOverview. Any other code is ignored, and exceptions are reported rather than
	 * thrown on the main loop.
	 */
	public static final class MapViewTriggerHandler extends Handler {
		public WeakReference<NaviViewDelegate> viewRef;

		public MapViewTriggerHandler(NaviViewDelegate view) {
			try {
				viewRef = new WeakReference<NaviViewDelegate>(view);
			} catch (Throwable e) {
				e.printStackTrace();
				ErrorReporter.report(e, "AMapNaviView", "MapViewListenerTriggerHandler()");
			}
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				// Returns null once the delegate has been collected, and the message is then
				// dropped.
				NaviViewDelegate delegate = viewRef.get();
				if (delegate == null) {
					return;
				}
				if (msg.what == 8) {
					delegate.displayOverview();
				}
			} catch (Throwable e) {
				NaviMath.printThrowable(e);
				ErrorReporter.report(e, "AMapNaviView", "MapViewListenerTriggerHandler.handleMessage(android.os.Message msg) ");
			}
		}

	}

	/* Activity */
	public Activity activity;

	/* MapView */
	public NaviInfoLayout_L landNaviInfoLayout;
	/**
	 * Exactly one of the landscape and portrait info layouts is visible at a time, chosen by
	 * orientation in updateInfoLayoutVisibility, and only while the options allow the layout.
	 */
	public NaviInfoLayout_P portNaviInfoLayout;

	public TextView speedTextView;// 显示车速

	public DirectionView directionView;// 导航类型图标

	public ZoomInIntersectionView zoomInIntersectionView;// 放大路口图

	public DriveWayView driveWayView;// 车道线

	/**
	 * Its margins are set in setNaviInfoExpanded, but only when coreView is not a c_2. In that
	 * case the core view positions the lanes itself.
	 */
	public RelativeLayout driveWayContainer;

	public NightModeLinearLayout naviInfoLayout;// 导航GPS详情栏

	public NightModeTextView continueNaviView;// 模拟导航时 继续导航按钮

	public NightModeTextView exitSimView;// 模拟导航时 退出按钮

	public TextView forbiddenTextView;// 禁止通行区时 显示文字

	public NightModeLinearLayout simNaviInfoLayout;// 模拟导航详情栏

	/**
	 * The collapsed landscape footer. updateNaviInfoVisibility shows it only in landscape with the
	 * panel collapsed and the layout enabled.
	 */
	public RelativeLayout landFooterContainer;

	/**
	 * Shown only while isNaviViewVisible is false. Clicking it calls setCarLock(true) on the core
	 * view.
	 */
	public TextView keepOnCaptionView;

	public NightModeTextView exitLandView, exitPortraitView;// 退出按钮

	/**
	 * Its isShown() result is read by updateNaviInfoVisibility. Callers therefore change its
	 * visibility before they call that method.
	 */
	public RelativeLayout exitLayout;// 退出总布局

	public NightModeLinearLayout naviAlertLayout;// 退出对话框 总布局

	public NightModeTextView exitNaviTextView, cancelNaviTextView;// 对话框按钮

	public NightModeTextView settingsPortraitView, settingsLandView;// 设置按钮

	public NightModeImageView settingMenuImage;// 竖屏设置按钮线条

	public LinearLayout remainingInfoPortraitLayout;// 右上角 剩余 信息

	public NightModeTextView remainingDistanceTextView, remainingTimeTextView, remainingTextView;// 右上角

	public FrameLayout roadSwitchesContainer;// 平行道切换

	public NightModeImageView roadSwitchesImage;// 平行切换按钮

	public NightModeImageView elevateSwitchesImage;// 高架切换按钮

	public TrafficButtonView routeTmcButtonView;// 交通图层

	public LinearLayout zoomAndPreviewLayout;// 缩放全览 父布局

	public ZoomButtonView zoomButtonView;

	public OverviewButtonView overviewButtonView;
	
	public TrafficProgressBar trafficProgressBar;

	public RelativeLayout roadNameContainer;

	public NightModeTextView roadNameTextView;// 路名

	public RelativeLayout naviMiddleLayout;

	public NightModeImageView refreshImage;// 重新规划路线按钮

	public LinearLayout forbiddenLayout;// 禁限行布局

	public NightModeTextView forbiddenLabelView;// 禁限行距离

	/**
	 * Non-null only while the latest NaviInfo carried a valid record. updateForbiddenVisibility
	 * shows the forbidden banner only when this is set.
	 */
	public AMapNotAvoidInfo notAvoidInfo;// 当前禁限行信息

	public TextView speedModeTextView;// 模拟导航车速

	/**
	 * The lazy* fields hold widgets the host passes in through the setLazy* methods. They stay
	 * null until set, and onDestroy2 hides them and recycles those that support it.
	 */
	public TrafficBarView					lazyTrafficBarView;
	public DriveWayView 					lazyDriveWayView;
	public OverviewButtonView 				lazyOverviewButtonView;
	/**
	 * Unlike the other lazy views, this one is not registered with coreView. onInnerNaviInfoUpdate
	 * updates it directly.
	 */
	public NextTurnTipView					nextTurnTipView;
	public DirectionView					lazyDirectionView;							// 导航类型图标
	public TrafficButtonView				lazyTrafficButtonView;
	public ZoomInIntersectionView			lazyZoomInIntersectionView;
	public TrafficProgressBar 				lazyTrafficProgressBar;
	public ZoomButtonView					lazyZoomButtonView;

	// 设置面板回调：重新规划路线、昼夜模式、导航视角、自动缩放
	public com.amap.api.navi.services.view.a.a_2 settingListener = new com.amap.api.navi.services.view.a.a_2() {
		// Strategy changes from the settings panel go through recalculateRoute, so they are
		// subject to the same arrival check and 6-second throttle as the refresh button.
		@Override
		public final void a(int strategy) {
			NaviViewDelegate.requestRecalculate(NaviViewDelegate.this, strategy);
		}

		// Passes the selected mode to updateDayNightMode, where 1 and 2 force day or night and any
		// other value turns automatic switching back on.
		@Override
		public final void b(int mode) {
			NaviViewDelegate.updateDayNightMode(NaviViewDelegate.this, mode);
		}

		@Override
		public final void c(int naviMode) {
			NaviViewDelegate.this.setNaviMode(naviMode);
		}

		// Stores the flag in viewOptions before asking the core view to re-read it.
		@Override
		public final void a(boolean autoChangeZoom) {
			NaviViewDelegate.setAutoChangeZoom(NaviViewDelegate.this, autoChangeZoom);
		}
	};

	// ==========================================

	/**
	 * 检查View配置项<br>
	 * 更新View相关属性
	 */
	private void checkViewOptions2() {
		// Applies every option in one pass, from onNaviViewLoaded and setViewOptions. It pushes
		// the screen and update settings into the engine's NaviSetting, redraws custom button
		// bitmaps and refreshes each dependent visibility. updateMapCenter runs last so the lock
		// center reflects any custom center in the new options.
		try {
			layoutIntersectionView();

			zoomAndPreviewLayout.setVisibility(viewOptions.isLayoutVisible() ? View.VISIBLE : View.GONE);
			naviMiddleLayout.setVisibility(viewOptions.isLayoutVisible() ? View.VISIBLE : View.GONE);

			aMapNavi.getNaviSetting().setScreenAlwaysBright(viewOptions.isScreenAlwaysBright());
			aMapNavi.getNaviSetting().setTrafficInfoUpdateEnabled(viewOptions.isTrafficInfoUpdateEnabled());
			aMapNavi.getNaviSetting().setCameraInfoUpdateEnabled(viewOptions.isCameraInfoUpdateEnabled());
			// settingMenuImage, 当带设置按钮的布局隐藏时，设置按钮需隐藏

			boolean flag = viewOptions.isSettingMenuEnabled();

			settingMenuImage.setVisibility(flag ? View.VISIBLE : View.GONE);
			settingsPortraitView.setVisibility(flag ? View.VISIBLE : View.GONE);
			// The landscape settings button stays visible in emulator mode even with the settings
			// menu disabled, because updateViewsOnStart relabels it as the pause control in that
			// mode.
			settingsLandView.setVisibility(flag || aMapNavi.getNaviType() == AMapNavi.EmulatorNaviMode ? View.VISIBLE : View.GONE);
			if (overviewButtonView != null) {
				overviewButtonView.reDrawBackground(viewOptions.getDefaultOverBitmap(), viewOptions.getPressedOverBitmap());
			}
			if (routeTmcButtonView != null) {
				routeTmcButtonView.reDrawBackground(viewOptions.getDefaultTrafficBitmap(), viewOptions.getPressedTrafficBitmap());
			}
			updateOverviewButtonVisibility();

			updateTrafficButtonVisibility();

			updateRoadSwitchesVisibility();

			updateNaviInfoVisibility();

			updateInfoLayoutVisibility();

			updateRoadNameVisibility();

			updateLogoMargin();

			setTrafficLine(viewOptions.isTrafficLine());

			updateMapCenter();

		} catch (Throwable e) {
			NaviMath.printThrowable(e);
			ErrorReporter.report(e, "AMapNaviView", "checkViewOptions()");
		}
	}

	/**
	 * 更新logo位置 从而避免遮挡
	 */
	private void updateLogoMargin() {
		// Chooses logo margins so the map logo clears whatever panel is on screen. With the layout
		// hidden the margins are small (12 dp, 5 dp). Expanded landscape moves the logo right of
		// the half-width panel: on a 1920 px wide screen, leftMargin is 960 px plus 12 dp. In
		// collapsed mode, a non-zero parallelRoadStatusFlag adds 60 dp to the left margin (192 to
		// 252 dp in landscape, 5 to 65 dp in portrait) to make room for the switch buttons.
		int bottomMargin;
		int leftMargin;
		if (!viewOptions.isLayoutVisible()) {
			bottomMargin = NaviMath.dpToPx(context, 12);
			leftMargin = NaviMath.dpToPx(context, 5);
		} else {
			if (isNaviInfoExpanded) {
				if (coreView.isOrientationLandscape()) {
					bottomMargin = NaviMath.dpToPx(context, 12);
					leftMargin = screenWidth / 2 + NaviMath.dpToPx(context, 12);
				} else {
					bottomMargin = NaviMath.dpToPx(context, 10);
					leftMargin = NaviMath.dpToPx(context, 5);
				}
			} else {
				// 有平行道路切换按钮时，logo 右移
				if (coreView.isOrientationLandscape()) {
					bottomMargin = NaviMath.dpToPx(context, 72);
					leftMargin = parallelRoadStatusFlag == 0 ? NaviMath.dpToPx(context, 192) : NaviMath.dpToPx(context, 252);
				} else {
					bottomMargin = NaviMath.dpToPx(context, 70);
					leftMargin = parallelRoadStatusFlag == 0 ? NaviMath.dpToPx(context, 5) : NaviMath.dpToPx(context, 65);
				}
			}
		}
		// map is null until onCreate2, so calls made earlier compute the margins and then skip
		// applying them.
		if (map != null) {
			map.getUiSettings().setLogoBottomMargin(bottomMargin);
			map.getUiSettings().setLogoLeftMargin(leftMargin);
		}
	}

	/**
	 * Refreshes the widgets that depend on the navigation type. It runs from onCreate2 and again
	 * from onStartNavi, because the type can change between creation and start. In emulator mode
	 * the landscape settings button is labelled as a pause control and the GPS-only views are
	 * hidden.
	 */
	private void updateViewsOnStart() {
		int naviType = aMapNavi.getNaviType();
		// The refresh button appears only outside the navigation view and only in GPS navigation.
		refreshImage.setVisibility(!isNaviViewVisible && naviType == AMapNavi.GPSNaviMode ? View.VISIBLE : View.GONE);

		settingsLandView.setText(naviType == AMapNavi.EmulatorNaviMode ? "暂停" : "设置");// 如果是GPS导航，显示设置，如果是EmulatorMode，显示暂停
		settingsLandView.setVisibility(viewOptions.isSettingMenuEnabled() || naviType == AMapNavi.EmulatorNaviMode ? View.VISIBLE : View.GONE);// 如果是模拟导航则显示 否则看是否开启设置菜单
		landNaviInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
		landNaviInfoLayout.updateLandContinueLayout(isNaviViewVisible, naviType);
		landNaviInfoLayout.setGPSViewVisible(naviType != AMapNavi.EmulatorNaviMode);
		portNaviInfoLayout.setGPSViewVisible(naviType != AMapNavi.EmulatorNaviMode);
		updateNaviInfoVisibility();

		updateSpeedViewVisibility();
	}

	/**
	 * The speed readout is shown only when the engine type is 0, the navigation is GPS and the
	 * navigation view is active. Every other combination hides it.
	 */
	private void updateSpeedViewVisibility() {
		if (aMapNavi.getEngineType() == 0 && aMapNavi.getNaviType() == AMapNavi.GPSNaviMode && isNaviViewVisible) {
			coreView.setSpeedViewVisibility(View.VISIBLE);
		} else {
			coreView.setSpeedViewVisibility(View.GONE);
		}

	}

	/**
	 * 更新View上事件按钮位置<br>
	 * 如：
	 * 
	 * <pre>
	 * 缩放全览按钮，导航信息布局，地图显示区域 跟随显示
	 * </pre>
	 */
	private void updateLayoutPadding() {
		// 缩放全览条
		int distanceBottom = 0;
		// The zoom and overview strip gets 3 dp of bottom padding in landscape and a dimension
		// resource in portrait. Only the bottom padding changes.
		if (coreView.isOrientationLandscape()) {
			distanceBottom = NaviMath.dpToPx(context, 3);
		} else {
			distanceBottom = (int) AppContextHolder.getResources().getDimension(R.dimen.navi_below_margin_footer);
		}
		zoomAndPreviewLayout.setPadding(zoomAndPreviewLayout.getPaddingLeft(), zoomAndPreviewLayout.getPaddingTop(),
				zoomAndPreviewLayout.getPaddingRight(), distanceBottom);

		// 导航信息 根据横竖屏状态 导航信息展开收缩更改
		setNaviInfoExpanded(isNaviInfoExpanded);

		// Reapplying the expansion state above refreshes panel sizes before the map padding is
		// chosen here.
		Rect rect;
		RouteOverlayOptions routeOptions = viewOptions.getRouteOverlayOptions();
		// A rect from the route overlay options takes precedence over both orientation defaults.
		if (routeOptions != null && routeOptions.getRect() != null) {
			rect = routeOptions.getRect();
		} else {
			if (coreView.isOrientationLandscape()) {
				// In landscape the default left padding is 180 dp plus 68 dp. The 180 dp matches
				// the collapsed landscape panel width set in setNaviInfoExpanded. In portrait the
				// top padding is 114 dp plus 68 dp, where 114 dp matches the collapsed portrait
				// panel height.
				rect = new Rect(NaviMath.dpToPx(context, 180) + NaviMath.dpToPx(context, 68), NaviMath.dpToPx(context, 58),// 左上右下
						NaviMath.dpToPx(context, 40), NaviMath.dpToPx(context, 65));
			} else {
				rect = new Rect(NaviMath.dpToPx(context, 65), NaviMath.dpToPx(context, 114) + NaviMath.dpToPx(context, 68), NaviMath.dpToPx(context, 65),
						NaviMath.dpToPx(context, 120));
			}
		}
		coreView.setMapViewPadding(rect);
		updateInfoLayoutVisibility();
	}

	/**
	 * Reads orientation from coreView on each call, so it follows rotation without extra state.
	 */
	private void updateInfoLayoutVisibility() {
		boolean land = coreView.isOrientationLandscape();
		landNaviInfoLayout.setVisibility(viewOptions.isLayoutVisible() && land ? View.VISIBLE : View.GONE);
		portNaviInfoLayout.setVisibility(viewOptions.isLayoutVisible() && !land ? View.VISIBLE : View.GONE);
	}

	/**
	 * All three bars are hidden when the layout is disabled or the panel is expanded. When
	 * collapsed, portrait shows the GPS bar in GPS mode or the sim bar in emulator mode, and
	 * neither while the exit panel is on screen. Landscape shows only the footer container.
	 */
	private void updateNaviInfoVisibility() {
		if (!viewOptions.isLayoutVisible()) {
			naviInfoLayout.setVisibility(View.GONE);
			simNaviInfoLayout.setVisibility(View.GONE);
			landFooterContainer.setVisibility(View.GONE);
		} else {
			if (isNaviInfoExpanded) {
				naviInfoLayout.setVisibility(View.GONE);
				simNaviInfoLayout.setVisibility(View.GONE);
				landFooterContainer.setVisibility(View.GONE);
			} else {// 收缩的
				boolean land = coreView.isOrientationLandscape();

				naviInfoLayout.setVisibility(land || exitLayout.isShown() || aMapNavi.getNaviType() == AMapNavi.EmulatorNaviMode ? View.GONE
						: View.VISIBLE);
				simNaviInfoLayout.setVisibility(land || exitLayout.isShown() || aMapNavi.getNaviType() != AMapNavi.EmulatorNaviMode ? View.GONE
						: View.VISIBLE);
				landFooterContainer.setVisibility(land ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Refuses after arrival. Otherwise it accepts a request only if more than 6000 ms have passed
	 * since the last accepted one. For example, an accept at t = 5000 followed by a tap at t =
	 * 10000 gives a difference of 5000, which shows the "already optimal" toast instead of
	 * recalculating.
	 */
	private void recalculateRoute(int strategyID) {
		if (coreView.isArrivedEnd()) {
			ToastUtil.show(context, "已到达目的地");
			return;
		}
		if (System.currentTimeMillis() - lastRecalculateTime > 6 * 1000) {
			try {
				if (activity != null) {
					FragmentManager fm = activity.getFragmentManager();
					// Dismisses any dialog still showing under the same tag before a new one is
					// shown, so only one exists at a time. The dialog is skipped while activity is
					// null, and a dialog failure is only printed; the recalculation below still
					// runs.
					Fragment fragment = fm.findFragmentByTag("custom_loading_dialog");
					if (fragment instanceof com.amap.api.navi.services.view.e_2) {
						((com.amap.api.navi.services.view.e_2) fragment).dismiss();
					}
					DialogFragment loading = new com.amap.api.navi.services.view.e_2();
					loading.setCancelable(true);
					loading.show(fm, "custom_loading_dialog");
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			aMapNavi.reCalculateRoute(strategyID);
			// The timestamp is taken after the request, so the 6-second window starts when the
			// recalculation was issued.
			lastRecalculateTime = System.currentTimeMillis();
		} else {
			ToastUtil.show(context, "当前为最优路线");
		}
	}

	/**
	 * Uses dismissAllowingStateLoss because route results can arrive after the activity has saved
	 * its state, where a plain dismiss would throw. Does nothing without an activity.
	 */
	private void dismissDialogByTag(String tag) {
		try {
			if (activity == null) {
				return;
			}
			Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
			if (fragment instanceof com.amap.api.navi.services.view.e_2) {
				((com.amap.api.navi.services.view.e_2) fragment).dismissAllowingStateLoss();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The parallel-road container is hidden whenever the panel is expanded or the layout is
	 * disabled.
	 */
	private void updateRoadSwitchesVisibility() {
		if (roadSwitchesContainer != null) {
			boolean visible = viewOptions.isLayoutVisible() && !isNaviInfoExpanded;

			roadSwitchesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 当前状态是否为导航信息展开状态
	 */
	public boolean isNaviInfoExpanded = false;// 导航信息收缩展开状态

	/**
	 * 当前显示面板状态
	 */
	public boolean isFloatingPanelShown = false;

	/**
	 * 面板偏移量
	 */
	public int floatingPanelOffset = 0;

	/**
	 * 展开导航信息
	 * <p>
	 * 展开：车道线区域为透明状态；部分信息扩展显示
	 * <p>
	 * 收缩：图标、信息收缩
	 * 
	 * @param expand
	 */

	private void setNaviInfoExpanded(boolean expand) {
		// Expansion is only allowed in the active navigation view outside overview. A request to
		// expand in overview or in show mode 3 is stored as false.
		if (!isNaviViewVisible || isOverviewMode) {
			expand = false;
		}
		this.isNaviInfoExpanded = expand;

		landNaviInfoLayout.expandNaviInfo(!expand);
		portNaviInfoLayout.expandNaviInfo(!expand);
		// Landscape expanded makes the panel half the screen wide and 74 dp tall, for example 960
		// px on a 1920 px screen. Collapsed makes it 180 dp wide and full height. In portrait only
		// the height changes, 40 dp expanded and 114 dp collapsed.
		if (coreView.isOrientationLandscape()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) landNaviInfoLayout.getLayoutParams();
			if (expand) {
				params.width = screenWidth / 2;
				params.height = NaviMath.dpToPx(context, 74);
			} else {
				params.width = NaviMath.dpToPx(context, 180);
				params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			}
			landNaviInfoLayout.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portNaviInfoLayout.getLayoutParams();
			if (expand) {
				params.height = NaviMath.dpToPx(context, 40);
			} else {
				params.height = NaviMath.dpToPx(context, 114);
			}
			portNaviInfoLayout.setLayoutParams(params);
		}
		// Must run after isNaviInfoExpanded is stored and before the margins below, because it
		// recomputes mapCenterXRatio from that flag and the lane and road-name offsets read the
		// new ratio.
		updateMapCenter();
		// 车道线 根据横竖屏状态及展开状态更改位置
		boolean isLandscape = coreView.isOrientationLandscape();
		// A c_2 core view positions the lane info itself. Otherwise the container margins are set
		// here.
		if(coreView instanceof com.amap.api.navi.core.view.c_2){
			coreView.resetLaneInfoLocation(isNaviInfoExpanded, isLandscape, screenWidth, screenHeight);
		}else {
			RelativeLayout.LayoutParams laneParams = (RelativeLayout.LayoutParams) driveWayContainer.getLayoutParams();
			if (isLandscape) {
				laneParams.topMargin = NaviMath.dpToPx(context, 20);
				// Offsets the lanes by screenWidth * (2x − 1). With x = 0.75 (expanded) on a 1920
				// px screen this is 960 px, exactly the expanded panel width. With x = 0.65
				// (collapsed) it is 576 px.
				laneParams.leftMargin = (int) (screenWidth * (mapCenterXRatio * 2.0 - 1.0));
			} else {
				if (isNaviInfoExpanded) {
					// Portrait expanded puts the lane bottom about 50 dp below topPanelHeight.
					// With a 1920 px screen that is 768 px plus 50 dp minus the lane view height,
					// which is 0 before the first layout pass.
					laneParams.topMargin = topPanelHeight + NaviMath.dpToPx(context, 50) - driveWayView.getHeight();
				} else {
					laneParams.topMargin = NaviMath.dpToPx(context, 140);
				}
				laneParams.leftMargin = 0;
			}
			driveWayContainer.setLayoutParams(laneParams);
		}
		
		// 道路名 位置跟随更改
		RelativeLayout.LayoutParams roadNameParams = (RelativeLayout.LayoutParams) roadNameContainer.getLayoutParams();
		// The road name follows the same landscape offset as the lanes. In portrait its bottom
		// margin grows to 64 dp when collapsed so it sits above the info bar.
		if (coreView.isOrientationLandscape()) {
			roadNameParams.leftMargin = (int) (screenWidth * (mapCenterXRatio * 2.0 - 1.0));
			roadNameParams.bottomMargin = NaviMath.dpToPx(context, 10);
		} else {
			if (isNaviInfoExpanded) {
				roadNameParams.bottomMargin = NaviMath.dpToPx(context, 10);
			} else {
				roadNameParams.bottomMargin = NaviMath.dpToPx(context, 64);
			}
			roadNameParams.leftMargin = 0;
		}
		roadNameContainer.setLayoutParams(roadNameParams);

		// Only a c_2 core view repositions the speed view here. The speed text margins below are
		// set either way: 30 dp top in landscape, 5 dp in portrait.
		if (coreView instanceof com.amap.api.navi.core.view.c_2) {
			coreView.layoutSpeed(isNaviInfoExpanded, coreView.isOrientationLandscape(), screenWidth);
		}
		RelativeLayout.LayoutParams speedLL = (RelativeLayout.LayoutParams) speedTextView.getLayoutParams();
		if (coreView.isOrientationLandscape()) {
			speedLL.topMargin = NaviMath.dpToPx(context, 30);
		} else {
			speedLL.topMargin = NaviMath.dpToPx(context, 5);
		}
		speedTextView.setLayoutParams(speedLL);
		// These trailing refreshes depend on the expansion flag stored above, so they must come
		// after it.
		updateNaviInfoVisibility();

		updateForbiddenVisibility();

		updateOverviewButtonVisibility();

		updateRoadSwitchesVisibility();

		updateLogoMargin();
	}

	/**
	 * 更新禁限行显示
	 */
	private void updateForbiddenVisibility() {
		// The forbidden banner shows only in the active navigation view, with the panel collapsed,
		// before arrival and with a current notAvoidInfo. It also returns early if the layout
		// lookup failed.
		if (forbiddenLayout == null) {
			return;
		}
		if (isNaviViewVisible && !isNaviInfoExpanded && !coreView.isArrivedEnd()) {
			if (notAvoidInfo != null)
				forbiddenLayout.setVisibility(View.VISIBLE);
			else {
				forbiddenLayout.setVisibility(View.GONE);
			}
		} else {
			forbiddenLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires the layout and the route-list option, the active navigation view and a collapsed
	 * panel. Otherwise the button is GONE.
	 */
	private void updateOverviewButtonVisibility() {
		if (overviewButtonView != null) {
			overviewButtonView.setVisibility(viewOptions.isLayoutVisible() && viewOptions.isRouteListButtonShow() && isNaviViewVisible
					&& !isNaviInfoExpanded ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The traffic layer button appears only outside the navigation view (show mode 3), and only
	 * when the option enables it.
	 */
	private void updateTrafficButtonVisibility() {
		if (routeTmcButtonView != null) {
			routeTmcButtonView.setVisibility(viewOptions.isTrafficLayerEnabled() && !isNaviViewVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Hides the road name when the layout is off, outside the navigation view, when the text is
	 * empty, or when it equals one fixed string constant.
	 */
	private void updateRoadNameVisibility() {
		if (viewOptions.isLayoutVisible() && !TextUtils.isEmpty(roadNameTextView.getText().toString())
				&& !"\u65e0\u540d\u9053\u8def".equals(roadNameTextView.getText().toString()) && isNaviViewVisible) {
			roadNameTextView.setVisibility(View.VISIBLE);
		} else {
			roadNameTextView.setVisibility(View.GONE);
		}
	}

	// ==========================================

	/**
	 * 更新mapCenter
	 */
	private void updateMapCenter() {
		// A custom X greater than 0 wins. Otherwise landscape uses 0.75 expanded and 0.65
		// collapsed, and portrait uses 0.5. A custom Y greater than 0 wins too, else 2/3. Zero or
		// negative option values mean automatic.
		if (viewOptions.getMapCenter_X() > 0) {
			mapCenterXRatio = viewOptions.getMapCenter_X();
		} else {
			if (coreView.isOrientationLandscape()) {
				if (isNaviInfoExpanded) {
					mapCenterXRatio = 0.75;
				} else {
					mapCenterXRatio = 0.65;
				}
			} else {
				mapCenterXRatio = 0.5;
			}
		}

		if (viewOptions.getMapCenter_Y() > 0) {
			mapCenterYRatio = viewOptions.getMapCenter_Y();
		} else {
			mapCenterYRatio = 2 / 3d;
		}

		applyLockCenter();
	}

	/**
	 * Pushes the cached ratios without recomputing them. onLayout2 uses it after a size change
	 * that leaves orientation and expansion unchanged.
	 */
	private void applyLockCenter() {
		coreView.setCustomizedLockCenter(mapCenterXRatio, mapCenterYRatio);
	}

	/**
	 * The panel is hidden before updateNaviInfoVisibility so that exitLayout.isShown() is false
	 * and the info bars can reappear. Then they animate back in.
	 */
	private void hideExitPanel() {
		exitLayout.setVisibility(View.GONE);
		exitLayout.startAnimation(hideExitAnimation);
		updateNaviInfoVisibility();
		naviInfoLayout.startAnimation(showNaviInfoAnimation);
		simNaviInfoLayout.startAnimation(showSimInfoAnimation);
	}

	/* 平行道路切换标志 */
	public int parallelRoadStatusFlag = 0;

	/**
	 * Sums the parallel and elevated flags into parallelRoadStatusFlag, which the code only
	 * compares with 0. A value of 1 selects a button, 2 deselects it, and other non-zero values
	 * keep its previous selection. The elevated button is made INVISIBLE, keeping its space, while
	 * the parallel button is made GONE. The logo margin is recomputed because it shifts when the
	 * flag is non-zero.
	 */
	@Override
	public final void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
		if (status == null) {
			return;
		}
		try {
			parallelRoadStatusFlag = status.getmParallelRoadStatusFlag() + status.getmElevatedRoadStatusFlag();
			if (parallelRoadStatusFlag == 0) {
				roadSwitchesImage.setVisibility(View.GONE);
				elevateSwitchesImage.setVisibility(View.INVISIBLE);
			} else {
				if (status.getmParallelRoadStatusFlag() != 0) {
					roadSwitchesImage.setVisibility(View.VISIBLE);
					if (status.getmParallelRoadStatusFlag() == 1) {
						roadSwitchesImage.setSelected(true);
					}
					if (status.getmParallelRoadStatusFlag() == 2) {
						roadSwitchesImage.setSelected(false);
					}
				} else {
					roadSwitchesImage.setVisibility(View.GONE);
				}

				if (status.getmElevatedRoadStatusFlag() != 0) {
					elevateSwitchesImage.setVisibility(View.VISIBLE);
					if (status.getmElevatedRoadStatusFlag() == 1) {
						elevateSwitchesImage.setSelected(true);
					}
					if (status.getmElevatedRoadStatusFlag() == 2) {
						elevateSwitchesImage.setSelected(false);
					}
				} else {
					elevateSwitchesImage.setVisibility(View.INVISIBLE);
				}
			}
			updateLogoMargin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the keep-navigating caption and lets the core view enter its arrived state. After
	 * arrival, recalculateRoute refuses and updateForbiddenVisibility hides the banner.
	 */
	@Override
	public final void onArriveDestination() {
		keepOnCaptionView.setVisibility(View.GONE);
		coreView.onArrivedEnd();
	}

	@Override
	public final void onArrivedWayPoint(int wayID) {
	}

	/**
	 * Both failure and success close the recalculation dialog opened by recalculateRoute.
	 */
	@Override
	public final void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
		dismissDialogByTag("custom_loading_dialog");
	}

	@Override
	public final void onCalculateRouteFailure(int i) {
	}

	/**
	 * When auto overview is on, any pending message 8 is removed before a new one is queued 1000
	 * ms ahead. Results arriving within a second therefore lead to a single displayOverview call,
	 * one second after the last of them.
	 */
	@Override
	public final void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
		dismissDialogByTag("custom_loading_dialog");
		if (viewOptions.isAutoDisplayOverview()) {
			handler.removeMessages(8);
			handler.sendEmptyMessageDelayed(8, 1000);
		}
	}

	@Override
	public final void onCalculateRouteSuccess(int[] ints) {
	}

	/**
	 * Dispatches on view ID. Relock handles continue and caption taps. Exit-panel show, confirm
	 * and cancel come next. Settings or pause depends on the navigation type. Then come parallel
	 * and elevated road switching, route refresh, and cycling the emulator speed.
	 */
	@Override
	public final void onClick(View view) {
		try {
			if ((R.id.navi_sdk_lbs_naviinfo_land_navi_continue == view.getId()) || (R.id.keep_on_navigation_caption_portrait == view.getId())) {
				coreView.setCarLock(true);
			} else if ((R.id.exit_navigation_portrait == view.getId()) || (R.id.exit_navigation_land == view.getId())
					|| (R.id.exit_navigation_sim == view.getId()/* 模拟导航 */)) {
				// When a listener is set, a true return from onNaviBackClick means the host
				// handled back, and the exit panel is not shown.
				boolean flag = true;
				if (naviViewListener != null) {
					// 获取退出导航 是否默认界面处理 默认不处理 弹出退出对话框
					flag = !naviViewListener.onNaviBackClick();
				}
				if (flag) {
					// The panel is made visible before updateNaviInfoVisibility, so its isShown()
					// check hides the info bars before they animate out.
					exitLayout.setVisibility(View.VISIBLE);
					exitLayout.startAnimation(showExitAnimation);
					updateNaviInfoVisibility();
					naviInfoLayout.startAnimation(hideNaviInfoAnimation);
					simNaviInfoLayout.startAnimation(hideSimInfoAnimation);
				}
			} else if (R.id.exit_navi_tv == view.getId()) {// 对话框 确定
				// Stops navigation first, then closes the panel, then informs the host listener.
				aMapNavi.stopNavi();
				hideExitPanel();
				if (naviViewListener != null) {
					naviViewListener.onNaviCancel();
				}
			} else if (R.id.cancel_navi_tv == view.getId()) { // 对话框 取消
				hideExitPanel();
			} else if ((R.id.navigation_settings_portrait == view.getId()) || (R.id.navigation_settings_land == view.getId())
					|| (R.id.autonavi_continue_navi == view.getId())/* 继续导航 */) {
				// In emulator mode these buttons toggle pause and resume and return before the
				// host's onNaviSetting, so that callback is only reached in other modes.
				if (aMapNavi.getNaviType() == AMapNavi.EmulatorNaviMode) { // 模拟导航时 暂停功能
					if (isNaviPaused) {
						settingsLandView.setText("开始");
						continueNaviView.setText("开始");
						aMapNavi.pauseNavi();
						isNaviPaused = false;
					} else {
						settingsLandView.setText("暂停");
						continueNaviView.setText("暂停");
						aMapNavi.resumeNavi();
						isNaviPaused = true;
					}
					return;
				}
				// Outside emulator mode, a settings tap does nothing unless a host listener is
				// set.
				if (naviViewListener == null) {
					return;
				}
				naviViewListener.onNaviSetting();
			} else if (R.id.navigation_road_switches == view.getId()) { // 平行道路切换
				// The parallel-road button passes 1 to switchParallelRoad and the elevated button
				// passes 2.
				aMapNavi.switchParallelRoad(1);
			} else if (R.id.navigation_elevate_switches == view.getId()) {
				aMapNavi.switchParallelRoad(2);
			} else if (R.id.navi_sdk_refresh == view.getId()) {// 重新规划路线
				// Takes the strategy from LocationHelper and routes it through the throttled
				// recalculateRoute.
				final int strategyID = LocationHelper.getStrategy();
				recalculateRoute(strategyID);
			} else if ((R.id.autonavi_speed_mode == view.getId())// 模拟导航车速调整
					|| (R.id.sim_speed == view.getId())/* 模拟导航 车速按钮 */) {
				// Cycles the level 1 → 2 → 3 → 1, setting emulator speeds 80, 120 and 40 in turn.
				// For example, at the default level 2 one tap sets 120 and level 3. A level
				// outside 1..3 matches no case and changes nothing except the info refresh below.
				switch (emulatorSpeedLevel) {
				case 2:// 如果当前为中速，则将模拟导航设置为高速
					aMapNavi.setEmulatorNaviSpeed(120);
					emulatorSpeedLevel = 3;
					speedModeTextView.setText("高速");
					break;
				case 1:// 如果是低速，则设置为中速
					aMapNavi.setEmulatorNaviSpeed(80);
					emulatorSpeedLevel = 2;
					speedModeTextView.setText("中速");
					break;
				case 3:// 如果是高速，则设置为低速
					aMapNavi.setEmulatorNaviSpeed(40);
					emulatorSpeedLevel = 1;
					speedModeTextView.setText("低速");
					break;
				}
				landNaviInfoLayout.updateEmulatorInfo(emulatorSpeedLevel);
			}
		} catch (Throwable e) {
			NaviMath.printThrowable(e);
			ErrorReporter.report(e, "AMapNaviView", "onClick(View v)");
		}
	}

	@Override
	public final void onEndEmulatorNavi() {
	}

	@Override
	public final void onGetNavigationText(int i, String s) {
	}

	@Override
	public final void onGetNavigationText(String s) {
	}

	@Override
	public final void onGpsOpenStatus(boolean b) {
	}

	/**
	 * 判断GPS信号质量
	 * 
	 * @param isGpsSignalWeak
	 */
	@Override
	public final void onGpsSignalWeak(boolean isGpsSignalWeak) {
		// Each info layout is null-checked because its lookup can fail in the constructor, while
		// coreView always exists once constructed.
		if (landNaviInfoLayout != null) {
			landNaviInfoLayout.updateGpsStatus(isGpsSignalWeak);
		}
		if (portNaviInfoLayout != null) {
			portNaviInfoLayout.updateGpsStatus(isGpsSignalWeak);
		}
		coreView.updateGPSStrength(isGpsSignalWeak);
	}

	@Override
	public final void onInitNaviFailure() {
	}

	@Override
	public final void onInitNaviSuccess() {
	}

	@Override
	public final void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo) {
		if (innerNaviInfo == null) {
			return;
		}

		// UI 更新导航信息
		if (innerNaviInfo != null) {
			try {
				String endTime = NaviMath.formatTime(innerNaviInfo.getPathRetainTime());
				int endDistance = innerNaviInfo.getPathRetainDistance();

				// Shrinks both font sizes as the text gets longer. The sum is the digit count of
				// the remaining distance plus the length of the formatted time. For example, 6
				// digits plus a 9-character time gives 15 and k = 4, so sizes become 19 and 11. A
				// sum of 14 gives k = 2 (21 and 13). A sum up to 13 keeps 23 and 15.
				int dLength = String.valueOf(endDistance).length();
				int tLength = endTime.length();
				int sum = dLength + tLength;
				int k = 0;
				if (sum >= 15) {
					k = 4;
				} else if (sum > 13) {
					k = 2;
				}

				int timeTextSize = 23 - k;
				int distanceTextSize = 15 - k;

				SpannableStringBuilder remainingTimeBuilder = NaviMath.buildTimeSpan(endTime, timeTextSize, distanceTextSize);
				SpannableStringBuilder remainingDistanceBuilder = NaviMath.buildDistanceSpan(endDistance, timeTextSize, distanceTextSize);
				SpannableStringBuilder remainingBuilder = new SpannableStringBuilder();
				// The span covers characters 0 to 2, exactly the two-character prefix appended
				// above. Passing true makes the span size dip-based.
				remainingBuilder.append("剩余");
				remainingBuilder.setSpan(new AbsoluteSizeSpan(distanceTextSize, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (remainingTextView != null) {
					remainingTextView.setTextSize(distanceTextSize);
					remainingTextView.setText(remainingBuilder);
				}
				if (remainingDistanceTextView != null) {
					remainingDistanceTextView.setText(remainingDistanceBuilder);
				}
				if (remainingTimeTextView != null) {
					remainingTimeTextView.setText(remainingTimeBuilder);
				}

				if (landNaviInfoLayout != null) {
					landNaviInfoLayout.updateNaviInfo(innerNaviInfo);
				}
				if (portNaviInfoLayout != null) {
					portNaviInfoLayout.updateNaviInfo(innerNaviInfo);
				}

				// NextTurnTipView
				if (nextTurnTipView != null) {
					// A bitmap icon takes precedence, and the icon type is used only when no
					// bitmap is supplied.
					if (innerNaviInfo.getIconBitmap() != null) {
						nextTurnTipView.setIconBitmap(innerNaviInfo.getIconBitmap());
					} else {
						nextTurnTipView.setIconType(innerNaviInfo.getIconType());
					}
				}

				// The text is set before updateRoadNameVisibility because that method decides from
				// the current text.
				if (roadNameTextView != null) {
					roadNameTextView.setText(innerNaviInfo.getCurrentRoadName());
					updateRoadNameVisibility();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onLocationChange(AMapNaviLocation aMapNaviLocation) {
		if (aMapNaviLocation == null) {
			return;
		}

		// The cast truncates toward zero, so 35.9 shows "35", and a small negative such as -0.5
		// becomes 0 and shows "0". Only speeds of -1 or below show "--".
		int speed = (int) aMapNaviLocation.getSpeed();
		if (speed < 0) {
			coreView.setSpeed("--");
			return;
		}
		coreView.setSpeed(String.valueOf(speed));
	}

	@Override
	public final void onNaviInfoUpdate(NaviInfo naviInfo) {
		AMapNotAvoidInfo temp;
		// Only a present and valid record is kept. A missing or invalid one clears notAvoidInfo
		// below, which hides the banner.
		if (naviInfo != null && (temp = naviInfo.notAvoidInfo) != null && temp.isValid()) {
			notAvoidInfo = naviInfo.notAvoidInfo;
			if (notAvoidInfo != null) {
				String label = AMapNotAvoidInfo.getLimitText(notAvoidInfo.type);
				// An empty limit text leaves the previous label in place.
				if (!TextUtils.isEmpty(label)) {
					forbiddenTextView.setText(label);
				}
				// A positive distance shows the formatted distance to the car. A distance of zero
				// or less hides the label.
				if (notAvoidInfo.distToCar > 0) {
					forbiddenLabelView.setVisibility(View.VISIBLE);
					forbiddenLabelView.setText(NaviMath.formatDistance(notAvoidInfo.distToCar));
				} else {
					forbiddenLabelView.setVisibility(View.GONE);
				}
			}
		} else {
			notAvoidInfo = null;
		}
		updateForbiddenVisibility();
	}

	@Override
	public final void onMapTypeChanged(int state) {
		// Treats state 3 as night and every other state as day, then applies that to each widget
		// that was found.
		boolean nightMode = (state == 3);
		if (routeTmcButtonView != null) {
			routeTmcButtonView.processNightMode(nightMode);// TMC按钮
		}
		if (settingsPortraitView != null) {
			settingsPortraitView.processNightMode(nightMode);
		}
		if (settingsLandView != null) {
			settingsLandView.processNightMode(nightMode);
		}
		if (exitPortraitView != null) {
			exitPortraitView.processNightMode(nightMode);
		}
		if (exitLandView != null) {
			exitLandView.processNightMode(nightMode);
		}
		if (remainingTimeTextView != null) {
			remainingTimeTextView.processNightMode(nightMode);
		}
		if (remainingDistanceTextView != null) {
			remainingDistanceTextView.processNightMode(nightMode);
		}
		if (remainingTextView != null) {
			remainingTextView.processNightMode(nightMode);
		}

		if (exitNaviTextView != null) {
			exitNaviTextView.processNightMode(nightMode);
		}
		if (cancelNaviTextView != null) {
			cancelNaviTextView.processNightMode(nightMode);
		}
		if (overviewButtonView != null) {
			overviewButtonView.processNightMode(nightMode);// 全览按钮
		}
		if (zoomButtonView != null) {
			zoomButtonView.processNightMode(nightMode);// 放大缩小按钮
		}
		if (roadNameTextView != null) {
			roadNameTextView.processNightMode(nightMode);// 道路名
			// Padding is set again after the night-mode update, with the same 15 dp values the
			// constructor uses.
			roadNameTextView.setPadding(NaviMath.dpToPx(context, 15), roadNameTextView.getPaddingTop(), NaviMath.dpToPx(context, 15),
					roadNameTextView.getPaddingBottom());
		}
		if (refreshImage != null) {
			refreshImage.processNightMode(nightMode);// 重新规划路线按钮
		}
		if (naviInfoLayout != null) {
			naviInfoLayout.processNightMode(nightMode);// 白天黑夜信息信息栏
		}
		if (simNaviInfoLayout != null) {
			simNaviInfoLayout.processNightMode(nightMode);// 模拟导航信息栏
		}
		if (naviAlertLayout != null) {
			naviAlertLayout.processNightMode(nightMode);// 退出对话框
		}

		if (roadSwitchesImage != null) {
			roadSwitchesImage.processNightMode(nightMode);// 平行切换按钮
		}
		if (elevateSwitchesImage != null) {
			elevateSwitchesImage.processNightMode(nightMode);// 高架切换按钮
		}

		if (forbiddenLabelView != null) {
			forbiddenLabelView.processNightMode(nightMode);// 禁行距离
		}

		if (continueNaviView != null) {
			continueNaviView.processNightMode(nightMode);// 继续导航按钮
		}

		if (exitSimView != null) {
			exitSimView.processNightMode(nightMode);// 模拟导航退出按钮
		}
	}

	@Override
	public final void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public final void onReCalculateRouteForYaw() {
	}

	@Override
	public final void onStartNavi(int i) {
		// Starts the core view's navigation state and re-applies its current show mode. It shows
		// speed 0 until the first location arrives, then re-runs the start-time widget setup for
		// the navigation type now in use.
		coreView.onNaviStart();
		coreView.setShowMode(coreView.getShowMode());
		coreView.setSpeed("0");// 刚开始导航
		updateViewsOnStart();
	}

	@Override
	public final void onStopNavi() {
	}

	@Override
	public final void onTrafficStatusUpdate() {
	}

	@Override
	public final void onUpdateNaviPath() {
		// Uses the same removal and 1000 ms delay as onCalculateRouteSuccess, so path updates also
		// collapse into a single overview call.
		if (viewOptions.isAutoDisplayOverview()) {
			handler.removeMessages(8);
			handler.sendEmptyMessageDelayed(8, 1000);
		}
	}

	@Override
	public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo facilityInfo) {
	}

	@Override
	public final void OnUpdateTrafficFacility(TrafficFacilityInfo trafficfacilityInfo) {
	}

	@Override
	public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
	}

	@Override
	public final void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override
	public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
	}

	@Override
	public final void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
	}

	@Override
	public final void showModeCross(AMapModelCross aMapModelCross) {
	}

	@Override
	public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
	}

	@Override
	public final void updateAimlessModeStatistics(AimLessModeStat stat) {
	}

	@Override
	public final void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
	}

	@Override
	public final void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
	}

	@Override
	public final void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfo) {
	}

	@Override
	public final void carProjectionChange(AmapCarLocation carLocation) {
	}

	@Override
	public final void hideCross() {
	}

	@Override
	public final void hideLaneInfo() {
	}

	@Override
	public final void hideModeCross() {
	}

	@Override
	public final void notifyParallelRoad(int status) {
	}

	@Override
	public final void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfos) {
	}

	@Override
	public final void updateBackupPath(NaviPath[] paths) {
	}

	@Override
	public final void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
	}

	@Override
	public final void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {
	}

	@Override
	public final void onPlayRing(int type) {
	}

	@Override
	public final void onSuggestChangePath(long id, long otherId, int type, String text) {
	}

	@Override
	public final void onUpdateTmcStatus(NaviCongestionInfo segStatus) {
	}

	/**
	 * These view-listener callbacks are empty here because this delegate only registers itself for
	 * its own layout needs. The host's listener receives the same events, since
	 * setAMapNaviViewListener adds it to coreView separately.
	 */
	@Override
	public final void onLockMap(boolean isLock) {
	}

	@Override
	public final void onNaviCancel() {
	}

	@Override
	public final void onNaviMapMode(int mode) {
	}

	@Override
	public final void onNaviSetting() {
	}

	@Override
	public final void onNaviTurnClick() {
	}

	@Override
	public final void onNextRoadClick() {
	}

	@Override
	public final void onScanViewButtonClick() {
	}

	@Override
	public final void onSelectRouteId(int routeId) {
	}

	/**
	 * 模拟导航是否处于运行（可暂停）状态
	 */
	public boolean isNaviPaused = true;

	public final void onCreate2(Bundle bundle) {
		try {
			// 初始化布局并获取各类View
			coreView.onCreate(bundle);
			// Registers this object as view listener and as change listener. The change listener
			// receives a(boolean, float) and e(boolean).
			coreView.addAMapNaviViewListener(this);
			coreView.setNaviViewChangeListener(this);
			coreView.setViewOptions(viewOptions);
			// map stays null until this line, so logo and scale-bar updates made earlier are
			// skipped.
			map = coreView.getMap();

			// activity is needed by recalculateRoute and dismissDialogByTag, which both do nothing
			// about dialogs while it is null.
			activity = NaviMath.getActivity(context);
			updateViewsOnStart();
		} catch (Throwable e) {
			NaviMath.printThrowable(e);
			ErrorReporter.report(e, "AMapNaviView", "onCreate(Bundle bundle)");
		}
	}

	/**
	 * 获取当前导航视角模式
	 * @return
	 */
	public final int getNaviMode() {
		return coreView.getNaviMode();
	}

	/**
	 * 获取当前模式下 当前车标所在位置 x坐标比例
	 * @return
	 */
	public final double getMapCenterX() {
		// Returns the last value computed by updateMapCenter, which can differ from the raw option
		// value when the option is 0 or negative.
		return mapCenterXRatio;
	}

	/**
	 * 获取当前模式下 当前车标所在位置 y坐标比例
	 * @return
	 */
	public final double getMapCenterY() {
		return mapCenterYRatio;
	}

	public final void onConfigurationChanged2() {
		try {
			// The screen size is read first because updateLayoutPadding and the expansion layout
			// it triggers compute margins from screenWidth and screenHeight.
			updateScreenSize();

			updateLayoutPadding();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onConfigurationChanged(Configuration newConfig)");
		}
	}

	/**
	 * called while map resume.<br>
	 * resume mapView
	 */
	public final void onResume2() {
		try {
			coreView.onResume();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onResume()");
		}
	}

	@Override
	public final void onNaviViewLoaded() {
		// Recording the size here lets the next onLayout2 with the same size return immediately.
		// Screen size, padding and options are then applied in that order, since each later step
		// reads what the earlier ones set.
		lastViewHeight = coreView.getHeight();
		lastViewWidth = coreView.getWidth();

		updateScreenSize();
		updateLayoutPadding();
		checkViewOptions2();// 显示状态
		layoutIntersectionView();
		layoutTmc();
	}

	@Override
	public final void onNaviViewShowMode(int showMode) {
		// Mode 2 is navigation view plus overview, mode 1 is navigation view only, and mode 3 is
		// neither. Any other value leaves both flags unchanged, but the refreshes below still run.
		switch (showMode) {
		case 2:// 全览
			isNaviViewVisible = true;
			isOverviewMode = true;
			break;
		case 1:
			isNaviViewVisible = true;
			isOverviewMode = false;
			break;
		case 3:
			isNaviViewVisible = false;
			isOverviewMode = false;
			break;
		}

		// 刷新全览按钮
		boolean isOverview = isOverviewMode;
		// The built-in and lazy overview buttons are both kept in step with the overview flag. A
		// failure in one is only printed.
		try {
			if(overviewButtonView != null) {
				overviewButtonView.setChecked(isOverview);
			}
			if(lazyOverviewButtonView != null) {
				lazyOverviewButtonView.setChecked(isOverview);
			}
		} catch (Throwable e) {
			NaviMath.printThrowable(e);
		}

		updateTrafficButtonVisibility();

		updateRoadNameVisibility();

		updateSpeedViewVisibility();

		updateOverviewButtonVisibility();

		landNaviInfoLayout.updateLandContinueLayout(isNaviViewVisible, aMapNavi.getNaviType());
		keepOnCaptionView.setVisibility(isNaviViewVisible ? View.GONE : View.VISIBLE);

		remainingInfoPortraitLayout.setVisibility(isNaviViewVisible ? View.VISIBLE : View.GONE);// 右上角 剩余

		// The zoom buttons and the map scale bar appear only outside the navigation view, when the
		// keep-navigating caption is visible.
		zoomButtonView.setVisibility(!isNaviViewVisible ? View.VISIBLE : View.GONE);
		// 刷新按钮
		refreshImage.setVisibility(isNaviViewVisible || aMapNavi.getNaviType() != AMapNavi.GPSNaviMode ? View.GONE : View.VISIBLE);
		// 显示或隐藏比例尺

		if (map != null) {
			// Skipped before onCreate2, when map is still null.
			map.getUiSettings().setScaleControlsEnabled(!isNaviViewVisible);
		}
	}

	/**
	 * 当前是否为横屏
	 * @return
	 */
	public final boolean isOrientationLandscape() {
		return coreView.isOrientationLandscape();
	}

	public final void onPause2() {
		try {
			coreView.onPause();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onPause()");
		}
	}

	public final boolean isTrafficLine() {
		return coreView.isTrafficLine();
	}

	public final void setTrafficLine(boolean isTrafficLine) {
		coreView.setTrafficLine(isTrafficLine);
	}

	public final void setRouteMarkerVisible(boolean isStartPointMarkerVisible, boolean isThroughPointMarkerVisible,
			boolean isEndPointMarkerVisible) {
		coreView.setRouteMarkerVisible(isStartPointMarkerVisible, isThroughPointMarkerVisible, isEndPointMarkerVisible);
	}

	public final void setCarOverlayVisible(boolean isCarOverlayVisible) {
		coreView.setCarOverlayVisible(isCarOverlayVisible);
	}

	public final void setRouteOverlayVisible(boolean isRouteOverlayVisible) {
		coreView.setRouteOverlayVisible(isRouteOverlayVisible);
	}

	public final void saveInstanceState(Bundle savedInstanceState) {
		try {
			coreView.onSaveInstanceState(savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onSaveInstanceState(android.os.Bundle paramBundle)");
		}
	}

	public final void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
		coreView.setOnCameraChangeListener(listener);
	}

	public final void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
		coreView.setOnMarkerClickListener(listener);
	}

	public final void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
		coreView.setOnMapLoadedListener(listener);
	}

	public final void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
		coreView.setOnMapTouchListener(listener);
	}

	public final void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
		coreView.setOnPolylineClickListener(listener);
	}

	/**
	 * 当前是否处于全览状态
	 * @return
	 */
	public final boolean isRouteOverviewNow() {
		return coreView.isRouteOverviewNow();
	}

	/**
	 * 获取当前地图设置的俯仰角度
	 * @return
	 */
	public final int getLockTilt() {
		return coreView.getLockTilt();
	}

	/**
	 * 获取当前地图设置的缩放等级
	 * @return
	 */
	public final int getLockZoom() {
		return coreView.getLockZoom();
	}

	public final void setLockTilt(int tilt) {
		coreView.setLockTilt(tilt);
	}

	public final void setLockZoom(int zoom) {
		coreView.setLockZoom(zoom);
	}

	public final void zoomIn() {
		coreView.zoomIn();
	}

	public final void zoomOut() {
		coreView.zoomOut();
	}

	public final void setNaviMode(int naviMode) {
		coreView.setNaviMode(naviMode);
	}

	public final void setShowMode(int showMode) {
		coreView.setShowMode(showMode);
	}

	public final void setTrafficLightsVisible(boolean visible) {
		coreView.setTrafficLightsVisible(visible);
	}

	/**
	 * Called by MapViewTriggerHandler for message 8, one second after a route result or path
	 * update when auto overview is on.
	 */
	public final void displayOverview() {
		coreView.displayOverview();
	}

	public final void recoverLockMode() {
		coreView.recoverLockMode();
	}

	public final boolean isNaviInfoExpanded() {
		return isNaviInfoExpanded;
	}

	public final AMapNaviViewOptions getViewOptions() {
		return viewOptions;
	}

	public final AMap getMap() {
		return coreView.getMap();
	}

	public final void setAMapNaviViewListener(AMapNaviViewListener listener) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (listener == null) {
			return;
		}
		// Adds the listener to coreView and stores it for the back, cancel and settings handling
		// in onClick.
		coreView.addAMapNaviViewListener(listener);
		naviViewListener = listener;
	}

	public final void setViewOptions(AMapNaviViewOptions options) {
		if (options == null) {
			return;
		}
		// The field is replaced before checkViewOptions2 runs, because that method reads
		// viewOptions throughout. The core view gets the options afterwards.
		viewOptions = options;
		checkViewOptions2();
		coreView.setViewOptions(options);
	}

	/**
	 * Each setLazy* method ignores null, keeps the view for lookup and teardown, and hands it to
	 * coreView with the false flag.
	 */
	public final void setLazyDirectionView(DirectionView view) {
		if (view == null) {
			return;
		}
		lazyDirectionView = view;
		coreView.setDirectionView(view, false);
	}

	public final void setLazyDriveWayView(DriveWayView view) {
		if (view == null) {
			return;
		}
		lazyDriveWayView = view;
		coreView.setDriveWayView(view, false);
	}

	public final void setLazyNextTurnTipView(NextTurnTipView view) {
		if (view == null) {
			return;
		}
		// Only stored. onInnerNaviInfoUpdate updates this view directly.
		nextTurnTipView = view;
	}

	public final void setLazyOverviewButtonView(OverviewButtonView view) {
		if (view == null) {
			return;
		}
		lazyOverviewButtonView = view;
		coreView.setOverviewButtonView(view, false);
	}

	public final void setLazyTrafficBarView(TrafficBarView view) {
		if (view == null) {
			return;
		}
		lazyTrafficBarView = view;
		coreView.setLazyTrafficBarView(view);
	}

	public final void setLazyTrafficButtonView(TrafficButtonView view) {
		if (view == null) {
			return;
		}
		lazyTrafficButtonView = view;
		coreView.setTrafficButtonView(view, false);
	}

	public final void setLazyTrafficProgressBar(TrafficProgressBar bar) {
		if (bar == null) {
			return;
		}
		lazyTrafficProgressBar = bar;
		coreView.setTrafficProgressBar(bar, false);
	}

	public final void setLazyZoomButtonView(ZoomButtonView view) {
		if (view == null) {
			return;
		}
		lazyZoomButtonView = view;
		coreView.setZoomButtonView(view, false);
	}

	public final void setLazyZoomInIntersectionView(ZoomInIntersectionView view) {
		if (view == null) {
			return;
		}
		lazyZoomInIntersectionView = view;
		coreView.setZoomInIntersectionView(view, false);
	}

	public final TrafficButtonView getLazyTrafficButtonView() {
		return lazyTrafficButtonView;
	}

	public final NextTurnTipView getNextTurnTipView() {
		return nextTurnTipView;
	}

	public final DriveWayView getLazyDriveWayView() {
		return lazyDriveWayView;
	}

	public final ZoomInIntersectionView getLazyZoomInIntersectionView() {
		return lazyZoomInIntersectionView;
	}

	public final TrafficBarView getLazyTrafficBarView() {
		return lazyTrafficBarView;
	}

	public final TrafficProgressBar getLazyTrafficProgressBar() {
		return lazyTrafficProgressBar;
	}

	public final DirectionView getLazyDirectionView() {
		return lazyDirectionView;
	}

	public final void onDestroy2() {
		try {
			// Listeners are removed first so no engine callback reaches views that are being
			// recycled.
			aMapNavi.removeAMapNaviListener(this);
			aMapNavi.removeParallelRoadListener(this);
			coreView.onDestroy();
			// 放大路口图
			if (zoomInIntersectionView != null) {
				zoomInIntersectionView.setVisibility(View.GONE);
				zoomInIntersectionView.recycleResource();
			}

			if (lazyZoomInIntersectionView != null) {
				lazyZoomInIntersectionView.setVisibility(View.GONE);
				lazyZoomInIntersectionView.recycleResource();
			}

			// 车道线
			if (driveWayView != null) {
				driveWayView.setVisibility(View.GONE);
			}
			if(lazyDriveWayView != null) {
				lazyDriveWayView.setVisibility(View.GONE);
			}

			if (directionView != null) {
				directionView.setVisibility(View.GONE);
				directionView.recycleResource();
			}
			if(lazyDirectionView != null) {
				lazyDirectionView.setVisibility(View.GONE);
				lazyDirectionView.recycleResource();
			}
			if(lazyTrafficBarView != null) {
				lazyTrafficBarView.setVisibility(View.GONE);
				lazyTrafficBarView.recycleResource();
			}
			if(nextTurnTipView != null) {
				nextTurnTipView.setVisibility(View.GONE);
				nextTurnTipView.recycleResource();
			}

			if (routeTmcButtonView != null) {
				routeTmcButtonView.setVisibility(View.GONE);
			}
			if (lazyTrafficButtonView != null) {
				lazyTrafficButtonView.setVisibility(View.GONE);
				lazyTrafficButtonView.recycleResource();
			}
			if ( overviewButtonView != null){
				overviewButtonView.setVisibility(View.GONE);
				overviewButtonView.recycleResource();
			}
			if (lazyOverviewButtonView != null) {
				lazyOverviewButtonView.setVisibility(View.GONE);
				lazyOverviewButtonView.recycleResource();
			}

			if(zoomButtonView != null) {
				zoomButtonView.setVisibility(View.GONE);
			}
			if(lazyZoomButtonView != null) {
				lazyZoomButtonView.setVisibility(View.GONE);
			}
			
			if(landNaviInfoLayout != null) {
				landNaviInfoLayout.recycle();
			}
			if(portNaviInfoLayout != null) {
				portNaviInfoLayout.recycle();
			}
			
			naviView.removeAllViews();

			// Clears every pending message and posted runnable, including a queued message 8 and
			// the layout posts from a and e, so none run after teardown.
			handler.removeCallbacksAndMessages(null);

			AppContextHolder.release();
		} catch (Throwable e) {
			NaviMath.printThrowable(e);
			ErrorReporter.report(e, "AMapNaviView", "onDestroy()");
		}
	}

	public final void onLayout2() {
		try {
			// Skips work when coreView's size is unchanged, since nothing computed here would
			// differ.
			if (lastViewHeight == coreView.getHeight() && lastViewWidth == coreView.getWidth()) {
				return;
			}

			lastViewHeight = coreView.getHeight();
			lastViewWidth = coreView.getWidth();
			layoutIntersectionView();
			layoutTmc();

			// Re-applies the cached center ratios and logo margins without recomputing expansion
			// or padding.
			applyLockCenter();
			updateLogoMargin();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right,\n                            int bottom)");
		}

	}

	@Override
	public final boolean onNaviBackClick() {
		// Returns false, which consumes nothing. The delegate's own exit-panel handling lives in
		// onClick.
		return false;
	}

	/**
	 * 设置昼夜模式
	 * @param mode 0 自动，1 白天，2 黑夜
	 */
	public static void updateDayNightMode(NaviViewDelegate delegate, int mode) {
		// Mode 1 turns automatic switching off and stays in day. Mode 2 turns it off and forces
		// night. Any other value, including 0, turns automatic switching on with night false.
		boolean autoNightMode = true;
		boolean night = false;
		if (mode == 1) {
			autoNightMode = false;
		} else if (mode == 2) {
			autoNightMode = false;
			night = true;
		}
		delegate.viewOptions.setAutoNaviViewNightMode(autoNightMode);
		delegate.viewOptions.setNaviNight(night);
		delegate.coreView.updateDayNightMode();
	}

	public static void expandNaviInfo(NaviViewDelegate delegate, boolean expand) {
		// Static helpers like this one let the anonymous listener classes and posted runnables
		// reach the private methods.
		delegate.setNaviInfoExpanded(expand);
	}

	public static void requestRecalculate(NaviViewDelegate delegate, int strategyID) {
		delegate.recalculateRoute(strategyID);
	}

	public static void setAutoChangeZoom(NaviViewDelegate delegate, boolean autoChangeZoom) {
		delegate.viewOptions.setAutoChangeZoom(autoChangeZoom);
		delegate.coreView.updateAutoChangeZoom();
	}

	public final boolean isAutoChangeZoom() {
		return viewOptions.isAutoChangeZoom();
	}

	public static void updateForbiddenMargin(NaviViewDelegate delegate) {
		// Assumes forbiddenLayout was found. The top margin is the panel offset plus 8, converted
		// as dp: an offset of 60 gives 68 dp, and a hidden panel gives 8 dp.
		ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) delegate.forbiddenLayout.getLayoutParams();
		if (delegate.isFloatingPanelShown) {
			lParams.topMargin = NaviMath.dpToPx(delegate.context, delegate.floatingPanelOffset + 8);
		} else {
			lParams.topMargin = NaviMath.dpToPx(delegate.context, 8);
		}
		delegate.forbiddenLayout.setLayoutParams(lParams);
	}

	@Override
	public final void a(boolean isShown, float offset) {
		// Reacts only when the panel's shown state changes, and truncates the offset to an int.
		// The margin is moved only if the banner is currently on screen. Otherwise the new state
		// is stored and the margin is left as it was.
		if (isFloatingPanelShown != isShown) {
			isFloatingPanelShown = isShown;
			floatingPanelOffset = (int) offset;
			if (forbiddenLayout.isShown()) {
				handler.post(new Runnable() {
					@Override
					public final void run() {
						NaviViewDelegate.updateForbiddenMargin(NaviViewDelegate.this);
					}
				});
			}
		}
	}

	@Override
	public final void e(boolean expand) {
		// Posts the expansion to the handler, so it runs on the handler's looper after the current
		// callback returns, not inside it.
		handler.post(new Runnable() {
			@Override
			public final void run() {
				NaviViewDelegate.expandNaviInfo(NaviViewDelegate.this, expand);
			}
		});
	}

}
