/*
 * Wraps one navigation core manager behind a shared engine: the constructor builds an InitConfig,
 * registers the listener objects as core observers and initialises the core, and many other
 * methods forward to the core after a null check. Route requests given as POIs finish on the
 * TaskExecutor: ids not yet in poiItemCache are batch-searched, start and end are resolved from
 * the cache or from raw coordinates, a start bearing is worked out, and the request reaches the
 * core only if it is still the latest one. navMode picks which listener answers path, guide and
 * navi-info queries and which core start, stop or select call runs. Failures are posted to the
 * base class handler as messages rather than thrown, and routeIndex tracks the started route until
 * navigation or cruise mode stops.
 */
package app.navi.view;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.col.stln3.hm;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.services.search.model.LatLonPoint;
import com.amap.api.navi.services.search.model.PoiItem;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocationInfo;
import com.autonavi.ae.route.model.NaviGuideItem;
import com.autonavi.ae.route.route.Route;
import com.autonavi.ae.route.route.TravelRoute;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.CorePoiInfo;
import com.autonavi.amap.navicore.InitConfig;
import com.autonavi.amap.navicore.eyrie.EyrieControl;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.amap.mapcore.AeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 路线导航引擎 单例类
 * 角度值 0.1111F 表示角度未知
 */
public class RouteNaviEngine extends BaseNaviEngine {
    /**
     * Singleton holder: getInstance creates it on first use and destroyNavi releases it and sets
     * it back to null, so the next getInstance builds a fresh engine and core.
     */
    public static RouteNaviEngine instance = null;
	public Context context;
	public AMapNaviCoreManager coreManager;
	/**
	 * Answers path, guide-list and route-id queries and traffic refreshes while navMode is 0; it
	 * is also handed to carHailingManager.
	 */
	public NaviListener routeDataManager;
	/**
	 * Registered with the core through setCoreObserver before init, so it receives core callbacks
	 * from the start; setAMapNaviOnlineCarHailingType also goes through it.
	 */
	public NaviObserverImpl carHailingManager;
	/**
	 * Registered as the core's travel observer; it answers path, guide, navi-info and
	 * last-location queries whenever navMode is not 0.
	 */
	public NaviObserverImpl2 travelRouteManager;
	/**
	 * Supplies navi info and the last location in drive mode (navMode 0), and has its callbacks
	 * and cache cleared by clearCallbacks.
	 */
	public DriveRouteManager driveRouteManager;
	
	/**
	 * 当前规划路线对应的导航模式
	 */
	public int navMode = 0;
	
	/**
	 * 当前的路线index
	 */
	public int routeIndex = -1;
	
	/**
	 * Queried by resolveBearing for a start bearing and toggled by startNaviSession; it is only
	 * assigned through setBearingProvider, so it has to be set before those paths run or their
	 * caught exceptions leave the angle unknown or the start unsuccessful.
	 */
	public BearingProvider bearingProvider = null;
	
	/**
	 * Only read and written through isStarted and setStarted; nothing in this class changes it on
	 * its own.
	 */
	public boolean started = false;
	/**
	 * Timestamp in milliseconds used by updateTrafficStatus to throttle refreshes; it is only
	 * written through setLastTrafficUpdateTime, not by updateTrafficStatus itself.
	 */
	public long lastTrafficUpdateTime = 0L;
	/**
	 * POI search results keyed by upper-cased poi id (see toUpperKey), so lookups must upper-case
	 * the id the same way; filled by batchSearchPoi and cleared in destroyNavi.
	 */
	public Map<String, PoiItem> poiItemCache = new HashMap<>();
	
	/**
	 * Any exception anywhere in this block is caught and reported, which can leave coreManager or
	 * the listener objects null; that is why almost every other method checks for null before use.
	 */
	public RouteNaviEngine(Context context) {
		super(context);
		try {
			navMode = 0;
			this.context = context.getApplicationContext();
			// The device id falls back first to a backup id and then to a fixed default, so the
			// core always gets a non-empty id.
			String deviceId = ConfigUtil2.getDeviceId(this.context);
			if (TextUtils.isEmpty(deviceId)) {
			    deviceId = ConfigUtil2.getBackupDeviceId(this.context);
			}
			if (TextUtils.isEmpty(deviceId)) {
			    deviceId = "00000000";
			}

	        // Each path is an AmapSdk subdirectory of the app storage directory, or an empty
	        // string when that storage is unavailable (see getWorkPath).
	        String naviPath = getWorkPath("navipath");
	        String cachePath = getWorkPath("cache");
            String resPath = getWorkPath("res");
			// Resource initialisation supplies the root, config content, offline data and
			// cross-view paths copied into the core config below.
			GLMapEngine.InitParam initParam = AeUtil.initResource(this.context);
            InitConfig initConfig = new InitConfig();
            initConfig.rootPath = initParam.mRootPath;
            initConfig.configFilePath = "/sdcard/amap/GNaviConfig.xml";
            initConfig.configFileContent = initParam.mConfigContent;
            initConfig.dataFilePath = initParam.mOfflineDataPath;
            initConfig.p3dCrossPath = initParam.mP3dCrossPath;
            initConfig.deviceID = deviceId;
            initConfig.userCode = "<NAVI_USER_CODE>";
            initConfig.password = "<NAVI_PASSWORD>";
            initConfig.userBatch = "0";
            initConfig.naviPath = naviPath;
            initConfig.cachePath = cachePath;
            initConfig.resPath = resPath;
            initConfig.appKey = KeyProvider.getKey(this.context);
            initConfig.motorUserCode = "<MOTOR_USER_CODE>";
            initConfig.motorPassword = "<MOTOR_PASSWORD>";
            // Listeners are built in dependency order: carHailingManager takes routeDataManager
            // and driveRouteManager, so both must exist before it.
            this.coreManager = new AMapNaviCoreManager(this.context);
            this.routeDataManager = new NaviListener(this);
            this.driveRouteManager = new DriveRouteManager(this);
            this.carHailingManager = new NaviObserverImpl(this.context,this,this.routeDataManager,this.driveRouteManager);
            this.travelRouteManager = new NaviObserverImpl2(this);
            
            // Observers are set before init so that any callbacks the core makes during or right
            // after init already have a receiver.
            this.coreManager.setCoreObserver(carHailingManager);
            this.coreManager.setTravelObserver(travelRouteManager);
            // Logging is switched off and traffic, traffic broadcasts and a 60 emulator speed are
            // set only after init, so these settings apply to the initialised core.
            boolean success = this.coreManager.init(initConfig);
            coreManager.setLogSwitch(false, false, 0);
            this.coreManager.setTMCEnable(true);
            this.coreManager.setTTSTrafficRadioIsOpen(true);
            this.coreManager.setEmulatorNaviSpeed(60);
            
            // Reports whether the core loaded ("1" or "0") as a statistics event built from the
            // init result.
            StatEvent event = new StatEvent(this.context, "navi", "7.5.0", "O005");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_load", success ? "1" : "0");
            jsonObject.put("amap_navi_type", "0");
            event.setLogInfo(jsonObject.toString());
            StatReporter.report(event, this.context);
            // The message what-code depends on the init result and is delivered 150 ms later;
            // nothing is posted when the base class handler is null.
            if (handler != null) {
            	handler.sendEmptyMessageDelayed(success ? 32 : 34, 150L);
            }
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "constructor");
		}
	}
	
	/**
	 * Static synchronized, so it locks the class object, the same lock destroyNavi takes; the
	 * context is only used on the first call after creation or after a destroy.
	 */
	public synchronized static RouteNaviEngine getInstance(Context context) {
		if (instance == null) {
			instance = new RouteNaviEngine(context);
		}
		return instance;
	}
	
	/**
	 * 获取当前的导航路线
	 */
	public final AMapNaviPath getCurrentNaviPath() {
		// Drive mode (0) reads the current path from routeDataManager, every other mode from
		// travelRouteManager; returns null when that manager has no current path or throws.
		AMapNaviPath naviPath = null;
		try {
			if (navMode == 0) {
				if (routeDataManager.getCurrentPath() != null) {
				    naviPath = routeDataManager.getCurrentPath().amapNaviPath;
				}
			} else {
				if (travelRouteManager.getCurrentPath() != null) {
					naviPath = travelRouteManager.getCurrentPath().amapNaviPath;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getCurrentChosenNaviPath");
		}
		return naviPath;
	}
	
	/**
	 * 获取备选路径对象
	 * @param pathID
	 * @param naviMode
	 */
	public final TravelRoute getTravelRoute(int pathID, int naviMode) {
		// The core takes the mode first and the path id second, the reverse of this method's
		// parameter order.
		if (coreManager != null) {
			return coreManager.getTravelRoute(naviMode, pathID);
		}
		return null;
	}
	
	/**
	 * 获取当前导航路线的导航动作列表
	 */
	public final List<AMapNaviGuide> getNaviGuideList() {
		// Returns null when the chosen manager is missing or throws, so callers cannot tell an
		// empty guide list from a failure.
		List<AMapNaviGuide> navGuideList = null;
		try {
			if (navMode == 0){
				if(routeDataManager != null){
					navGuideList = routeDataManager.getNaviGuideList();
				}
			}else{
				if(travelRouteManager != null){
					navGuideList = travelRouteManager.getNaviGuideList();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getNaviGuideList");
		}
		return navGuideList;
	}
	
	/**
	 * 更新路况
	 */
	public final void updateTrafficStatus() {
		try {
			// 距上次更新不足十秒时不刷新
			if ((System.currentTimeMillis() - lastTrafficUpdateTime) < 10000L) {
				return;
			}
			routeDataManager.updateTrafficStatus();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "updateTrafficStatus");
		}
	}
	
	public final boolean isStarted() {
		return started;
	}
	
	/**
	 * 获取路线版本号
	 */
	public final String getRouteVersion() {
		if (coreManager != null ) {
			return coreManager.getRouteVersion();
		}
		return null;
	}
	
	/**
	 * 获取路线SDK版本号
	 */
	public final String getRouteSdkVersion() {
		if (coreManager != null ) {
			return coreManager.getRouteSdkVersion();
		}
		return null;
	}
	
	/**
	 * 设置导航模式
	 */
	public final void setNaviMode(int mode) {
		// Not validated: 0 selects the drive path everywhere, any other value selects the travel
		// manager, and startNaviSession and selectRouteBeforeNavi only act on 0, 1 and 2.
		navMode = mode;
	}
	
	public final int getPathCount() {
		if (coreManager != null ) {
			return coreManager.getPathCount();
		}
		return 0;
	}
	
	/**
	 * Hands a travel network response back to the core; exceptions are printed only and not
	 * reported.
	 */
	public final void travelNetworkCallback(int requestid, int errorid, byte[] responseByte, String messageStr) {
		try {
			if (coreManager != null ) {
			    coreManager.travelNetworkCallback(requestid, errorid, responseByte, messageStr);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public final CorePoiInfo getStartCorePoi() {
		if (coreManager != null ) {
			return coreManager.getStartPoi();
		}
		return null;
	}

    /**
     * Unlike travelNetworkCallback this forwards without a try block, so core exceptions reach the
     * caller.
     */
    public final void networkCallback(int requestidaos, int resultCode, byte[] pData, String pMessage, byte[] postData) {
        if (coreManager != null) {
            coreManager.networkCallback(requestidaos, resultCode, pData, pMessage, postData);
        }
    }
	
	public final CorePoiInfo getEndCorePoi() {
		if (coreManager != null ) {
			return coreManager.getEndPoi();
		}
		return null;
	}
	
	/**
	 * Copies an Android Location into the core's LocationInfo; altitude is narrowed from double to
	 * float.
	 */
	public final void setGpsLocation(int provider, Location location) {
		try {
			if (this.coreManager != null) {
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.lat = location.getLatitude();
				locationInfo.lon = location.getLongitude();
				locationInfo.speed = location.getSpeed();
				locationInfo.accuracy = location.getAccuracy();
				locationInfo.alt = (float) location.getAltitude();
				locationInfo.course = location.getBearing();
				// The coordinate is flagged as encrypted only when the provider argument is 2, and
				// the source type is 0 only when the Location came from the "gps" provider,
				// otherwise 1.
				locationInfo.isEncrypted = provider == 2;
				locationInfo.sourType = "gps".equals(location.getProvider()) ? 0 : 1;
				coreManager.setGpsInfo(locationInfo);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "sgi");
		}
	}
	
	public final List<CorePoiInfo> getWayPoisNoPass() {
		if (coreManager != null) {
			return coreManager.getWayPoisNoPass();
		}
		return null;
	}
	
	public final void setLastTrafficUpdateTime(long time) {
		lastTrafficUpdateTime = time;
	}
	
	public final boolean reCalculateTravelRoute() {
		try {
			if (coreManager != null) {
				// Travel type 2 is used only in navMode 2 and type 3 otherwise, matching the modes
				// the ride (2) and walk (3) calculations pass to the core.
				int naviType = 3;
				if (navMode == 2) {
					naviType = 2;
				}				
				return coreManager.reCalculateTravelRoute(naviType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public final void setBearingProvider(BearingProvider bearingProvider) {
		this.bearingProvider = bearingProvider;
	}

	public final void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * 获得工作路径，如果目录不存在会创建目录。
	 */
	private String getWorkPath(String subDir) {
		// Returns an empty string when the storage directory is missing or any step throws, so
		// callers must accept an empty path.
		String path = "";
		try{
			File sdcard = NaviMath.getStorageDir(context);
			if(sdcard == null || !sdcard.exists()) {
				return path;
			}
			File workPathFile = null;
			// Example: for subDir "cache" the result is <storage dir>/AmapSdk/cache, created with
			// its parents when absent.
			path = NaviMath.getStorageDir(context).getAbsolutePath() + "/AmapSdk";
			workPathFile = new File(path + "/"+subDir);
			if (!workPathFile.exists()) {
				workPathFile.mkdirs();
			}
			path = workPathFile.getAbsolutePath();
		}catch (Throwable e){
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getWorkPath");
			path = "";
		}
		return path;
	}
	
	/**
	 * 根据poiid获得点的对像
	 */
	private PoiItem resolveStartPoiItem(NaviPoi naviPoi) {
		// Prefers the cached search result for the poi id; if none is cached and the NaviPoi has a
		// coordinate, builds a PoiItem with no id and the name in both text fields; otherwise
		// returns null.
		if (naviPoi == null) {
			return null;
		}
		PoiItem startPoiItem = null;
		try {
			if (!TextUtils.isEmpty(naviPoi.getPoiId())) {
				startPoiItem = poiItemCache.get(toUpperKey(naviPoi.getPoiId()));
			}
			if (startPoiItem == null && naviPoi.getCoordinate() != null) {
				LatLonPoint cp = new LatLonPoint(naviPoi.getCoordinate().latitude, naviPoi.getCoordinate().longitude);
				startPoiItem = new PoiItem(null, cp, naviPoi.getName(), naviPoi.getName());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getStartPoiItem");
		}
		return startPoiItem;
	}

	/**
	 * Same resolution as resolveStartPoiItem, only reported under a different tag on failure.
	 */
	private PoiItem resolveEndPoiItem(NaviPoi naviPoi) {
		if (naviPoi == null) {
			return null;
		}
		PoiItem endPoiItem = null;
		try {
			if (!TextUtils.isEmpty(naviPoi.getPoiId())) {
				endPoiItem = poiItemCache.get(toUpperKey(naviPoi.getPoiId()));
			}
			if (endPoiItem == null && naviPoi.getCoordinate() != null) {
				LatLonPoint cp = new LatLonPoint(naviPoi.getCoordinate().latitude, naviPoi.getCoordinate().longitude);
				endPoiItem = new PoiItem(null, cp, naviPoi.getName(), naviPoi.getName());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getEndPoiItem");
		}
		return endPoiItem;
	}
	
	/**
	 * POI 转 Core的POI
	 */
	public static CorePoiInfo toCorePoiInfo(PoiItem poiItem, float startAngle) {
		// A null item yields null, which the core receives as "no point" (used when no start is
		// given); a thrown exception returns whatever fields were already filled.
		if (poiItem == null) {
			return null;
		}
		CorePoiInfo info = new CorePoiInfo();
		try {
			info.mid = poiItem.getPoiId();
			if(poiItem.getLatLonPoint() != null){
				info.locPoint = new NaviLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
			}
			if(poiItem.getEnter() != null){
				info.enterLocPoint = new NaviLatLng(poiItem.getEnter().getLatitude(), poiItem.getEnter().getLongitude());
			}
			info.typeCode = poiItem.getTypeCode();
			info.parentID = poiItem.getParentid();
			info.name = poiItem.getTitle();
			// The unknown-angle sentinel is not copied, so the core keeps its own default start
			// angle instead of receiving it.
			if (startAngle != 0.1111F) {
			    info.startAngle = startAngle;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * NaviLatLng 转 CorePoiInfo
	 */
	public static CorePoiInfo toCorePoiInfoFromLatLng(NaviLatLng startNL, float startBearing) {
		// The same coordinate is used both as location and entrance point, since a bare coordinate
		// has no separate entrance.
		if (startNL == null) {
			return null;
		}
		CorePoiInfo info = new CorePoiInfo();
		try {
			info.locPoint = new NaviLatLng(startNL.getLatitude(), startNL.getLongitude());
			info.enterLocPoint = new NaviLatLng(startNL.getLatitude(), startNL.getLongitude());
			if (startBearing != 0.1111F) {
			    info.startAngle = startBearing;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * A fixed English locale makes case folding independent of the device language; empty input
	 * gives null, which HashMap lookups simply miss.
	 */
	public static String toUpperKey(String key) {
		if (TextUtils.isEmpty(key))
			return null;
		return key.toUpperCase(Locale.ENGLISH);
	}
	
	/**
	 * 本地缓存一批点的数据
	 */
	private AMapCalcRouteResult batchSearchPoi(List<String> poiids) {
		// Returns null when the search succeeds (results go into poiItemCache) and an error result
		// only when the search throws, so callers treat null as "nothing to report".
		PoiIdQuery query = new PoiIdQuery();
		query.setPoiIds(poiids);
		PoiSearchTask searchTask = new PoiSearchTask(context);
		AMapCalcRouteResult calcRouteResult = null;
		
		try {
			Map<String, PoiItem> map = searchTask.search(query);
			if (map != null) {
				// Entries whose upper-cased key is empty are skipped, so every cache key is
				// non-empty.
				for(Map.Entry<String, PoiItem> item:map.entrySet()) {
					String key = toUpperKey(item.getKey());
					if (!TextUtils.isEmpty(key)) {
						poiItemCache.put(key, item.getValue());
					}
				}
			}
		} catch (hm e) {
			// 将搜索错误码转换为算路错误码
			int errorCode = e.b();
			if (errorCode == 1002) {
				errorCode = 13;
			} else if (errorCode == 1806 ||
					errorCode == 1102 ||
					errorCode == 1103 ||
					errorCode == 1802 ||
					errorCode == 1803 ||
					errorCode == 1804) {
				errorCode = 2;
			} else if (errorCode == 1008) {
				errorCode = 22;
			} else if (errorCode == 1009) {
				errorCode = 24;
			} else if (errorCode == 1010) {
				errorCode = 17;
			} else {
				errorCode = 19;
			}
			calcRouteResult = new AMapCalcRouteResult(errorCode);
			StringBuilder error = new StringBuilder();
			switch (errorCode) {
			case 2:
				error.append("网络不畅，请稍后重试");
				break;
			case 3:
				error.append("起点不在支持范围内");
				break;
			case 6:
				error.append("终点不在支持范围内");
				break;
			case 17:
				error.append("算路失败,请求超出配额");
				break;
			case 20:
				error.append("路线距离太长，超出最大范围");
				break;
			case 22:
				error.append("算路失败,MD5安全码未通过验证");
				break;
			case 28:
				error.append("参数错误，缺失有效的导航路径，无法开始导航");
				break;
			case 10:
				error.append("起点附近无道路，请重新设置");
				break;
			case 11:
				error.append("终点附近无道路，请重新设置");
				break;
			case 12:
				error.append("途经点附近无道路，请重新设置");
				break;
			case 13:
				error.append("算路失败,key非法或过期");
				break;
			default:
				error.append("路线请求失败，请稍后重试");
				break;
		}
		// Every description from this branch ends with the POI search suffix, and the exception
		// message becomes the error detail.
		error.append("[POI搜索]");
		calcRouteResult.setErrorDescription(error.toString());
		calcRouteResult.setErrorDetail(e.getMessage());
		e.printStackTrace();
		} catch (Throwable e) {
			// Any other failure becomes result code 19 with an unknown-error description.
			calcRouteResult = new AMapCalcRouteResult(19);
			calcRouteResult.setErrorDescription("未知错误[POI搜索]");
			calcRouteResult.setErrorDetail(e.getMessage());
			ErrorReporter.report(e, "A8C", "batchSearchPOI");
			NaviMath.logException(e);
		}
		return calcRouteResult;
	}

	/**
	 * 计算路线
	 */
	@Override
	public final boolean calculateDriveRoute(final NaviPoi startPoint,final NaviPoi endPoint,List<NaviPoi> wayPoints,final int drivingStrategy) {
		// Always returns true because the search and calculation run later on the executor;
		// failures arrive only as handler messages. findMyPosition is true when there is no start
		// or the start has neither coordinate nor poi id, which lets the core work without a start
		// point.
		try {
			searchAndCalculateDriveRoute(startPoint, endPoint, wayPoints, drivingStrategy, null, startPoint == null || (startPoint.getCoordinate() == null && TextUtils.isEmpty(startPoint.getPoiId())));
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by NaviPoi");
		}
		
		return true;
	}

	/**
	 * Parameters of the latest drive or travel request; background tasks compare their own
	 * captured values with these by reference and drop their result if a newer request has
	 * replaced them.
	 */
	public NaviPoi startPoi = null;
	public NaviPoi endPoi = null;
	public List<NaviPoi> wayPois = null;
	public int strategy = 0;
	public byte[] pushData = null;
	public AMapCarInfo carInfo = null;

	@Override
	public final boolean calculateDriveRouteByPoiId(final String startPoiId,final String endPoiId,List<String> wayPoiIds,final int drivingStrategy) {
		try {
		    // Start, end and way points carry only poi ids, so they can only be resolved through
		    // the cache after the batch search; a start that cannot be resolved is reported as an
		    // error because findMyPosition is false.
		    NaviPoi startNaviPoi = new NaviPoi(null, null, startPoiId);
	        NaviPoi endNaviPoi = new NaviPoi(null, null, endPoiId);
	        List<NaviPoi> naviPoiList = new ArrayList<NaviPoi>();
	        if (wayPoiIds != null && wayPoiIds.size() > 0) {
	            for (String wayPoiId : wayPoiIds) {
	                naviPoiList.add(new NaviPoi(null, null, wayPoiId));
	            }
	        }
	        searchAndCalculateDriveRoute(startNaviPoi, endNaviPoi, naviPoiList, drivingStrategy, null, false);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by poiId");
		}
		
		return true;
	}
	
	@Override
	public final boolean calculateDriveRouteByPoiIdWithoutStart(final String endPoiId,List<String> wayPoiIds,final int drivingStrategy) {
		try {
	        // With no start and findMyPosition true, a missing start is accepted and the core
	        // receives a null start with an unknown angle.
	        NaviPoi startNaviPoi = null;
	        NaviPoi endNaviPoi = new NaviPoi(null, null, endPoiId);
	        List<NaviPoi> naviPoiList = new ArrayList<NaviPoi>();
	        if (wayPoiIds != null && wayPoiIds.size() > 0) {
	            for (String wayPoiId : wayPoiIds) {
	                naviPoiList.add(new NaviPoi(null, null, wayPoiId));
	            }
	        }
	        searchAndCalculateDriveRoute(startNaviPoi, endNaviPoi, naviPoiList, drivingStrategy, null, true);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by poiId without start point");
		}
		
		return true;
	}
	
	/**
	 * Same flow as calculateDriveRoute, but the non-null data makes the background task call
	 * pushRoute instead of calculateRoute.
	 */
	public final boolean pushDriveRouteWithData(byte[] pushData, NaviPoi startPoint, NaviPoi endPoint, List<NaviPoi> wayPoints, int drivingStrategy) {
		try {
	        searchAndCalculateDriveRoute(startPoint, endPoint, wayPoints, drivingStrategy, pushData, false);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "pushDriveRouteWithData");
		}
		
		return true;
	}
	
	/**
	 * 根据POI计算骑行路线
	 */
	public final boolean calculateRideRouteByPoi(final NaviPoi startPoi, final NaviPoi endPoi, final int strategy) {
		// Way points and pushData are not touched here, and the staleness check below compares
		// only start, end and strategy.
		this.startPoi = startPoi;
		this.endPoi = endPoi;
		this.strategy = strategy;
		TaskExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Any error from the batch search is kept so it can be reported in place of
					// the generic end or start error.
					AMapCalcRouteResult calcRouteResult = searchPoiIds(startPoi, endPoi, null);
					final PoiItem endPoiItem = resolveEndPoiItem(endPoi);
					if (endPoiItem == null) {
						if (calcRouteResult == null) {
							calcRouteResult = new AMapCalcRouteResult(6);
							StringBuilder error = new StringBuilder("终点不在支持范围内");
							calcRouteResult.setErrorDescription(error.toString());
						}
						notifyRouteError(calcRouteResult);
						return;
					}
					// If a start resolves, its bearing comes from the NaviPoi direction or
					// resolveBearing; if a start with a poi id could not be resolved an error is
					// posted, and in every unresolved case the angle stays unknown and the flow
					// continues to the staleness check.
					final PoiItem startPoiItem = resolveStartPoiItem(startPoi);
					float mAngle;
					if(null != startPoiItem) {
					    mAngle = resolveBearing(new NaviLatLng(startPoiItem.getLatLonPoint().getLatitude(), startPoiItem.getLatLonPoint().getLongitude()), startPoi.getDirection());
					} else {
						if (startPoi != null && !TextUtils.isEmpty(startPoi.getPoiId())) {
						    if (calcRouteResult == null) {
							    calcRouteResult = new AMapCalcRouteResult(3);
							    StringBuilder error = new StringBuilder("起点不在支持范围内");
							    calcRouteResult.setErrorDescription(error.toString());
						    }
						    notifyRouteError(calcRouteResult);
						}
						mAngle = 0.1111F;
					}
					// Reference comparison with the fields set at request time: a later call
					// replaces those fields, so only the most recent request reaches the core.
					if (RouteNaviEngine.this.startPoi == startPoi && 
							RouteNaviEngine.this.endPoi == endPoi && 
							RouteNaviEngine.this.strategy == strategy) {
						calculateTravelRoute(startPoiItem, endPoiItem, strategy, mAngle, 2);
					}
				} catch (Throwable e) {
					NaviMath.logException(e);
					ErrorReporter.report(e, "A8C", "calculateRideRoute POI");
					// Any exception in the task is logged and reported, and the caller gets result
					// code 19 through the handler.
					AMapCalcRouteResult calcRouteResult = new AMapCalcRouteResult(19);
					calcRouteResult.setErrorDescription("引擎返回失败");
					notifyRouteError(calcRouteResult);
				}
			}
		});
		return true;
	}

	/**
	 * 根据POI计算步行路线
	 */
	public final boolean calculateWalkRouteByPoi(final NaviPoi startPoi, final NaviPoi endPoi, final int strategy) {
		// Same flow as calculateRideRouteByPoi, except the core is asked for travel mode 3 instead
		// of 2.
		this.startPoi = startPoi;
		this.endPoi = endPoi;
		this.strategy = strategy;
		TaskExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					AMapCalcRouteResult calcRouteResult = searchPoiIds(startPoi, endPoi, null);
					final PoiItem endPoiItem = resolveEndPoiItem(endPoi);
					if (endPoiItem == null) {
						if (calcRouteResult == null) {
							calcRouteResult = new AMapCalcRouteResult(6);
							StringBuilder error = new StringBuilder("终点不在支持范围内");
							calcRouteResult.setErrorDescription(error.toString());
						}
						notifyRouteError(calcRouteResult);
						return;
					}
					final PoiItem startPoiItem = resolveStartPoiItem(startPoi);
					float mAngle;
					if(null != startPoiItem) {
					    mAngle = resolveBearing(new NaviLatLng(startPoiItem.getLatLonPoint().getLatitude(), startPoiItem.getLatLonPoint().getLongitude()), startPoi.getDirection());
					} else {
						if (startPoi != null && !TextUtils.isEmpty(startPoi.getPoiId())) {
						    if (calcRouteResult == null) {
							    calcRouteResult = new AMapCalcRouteResult(3);
							    StringBuilder error = new StringBuilder("起点不在支持范围内");
							    calcRouteResult.setErrorDescription(error.toString());
						    }
						    notifyRouteError(calcRouteResult);
						}
						mAngle = 0.1111F;
					}
					if (RouteNaviEngine.this.startPoi == startPoi && 
							RouteNaviEngine.this.endPoi == endPoi && 
							RouteNaviEngine.this.strategy == strategy) {
						calculateTravelRoute(startPoiItem, endPoiItem, strategy, mAngle, 3);
					}
				} catch (Throwable e) {
					NaviMath.logException(e);
					ErrorReporter.report(e, "A8C", "calculateRideRoute POI");
					AMapCalcRouteResult calcRouteResult = new AMapCalcRouteResult(19);
					calcRouteResult.setErrorDescription("引擎返回失败");
					notifyRouteError(calcRouteResult);
				}
			}
		});
		return true;
	}
	
	/**
	 * 根据终点经纬度计算骑行路线
	 */
	@Override
	public final boolean calculateRideRouteToPoint(NaviLatLng end) {
		try {
			if (end == null){
				notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			// No start is sent, and the end carries no angle, so only the end point and the
			// single-route strategy reach the core.
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(end, 0.1111F);
			if (coreManager != null) {
				return coreManager.calculateTravelRoute(2, null, corePoiEnd, TravelStrategy.SINGLE.getValue());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 根据起终点经纬度计算骑行路线
	 */
	@Override
	public final boolean calculateRideRoute(NaviLatLng start, NaviLatLng end) {
		try {
			if (start == null){
				notifyRouteError(new AMapCalcRouteResult(3));
				return false;
			}
			if (end == null){
				notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			// With the sentinel as input, resolveBearing always works out a bearing from the
			// provider or the last location, which is then stored on the start point.
			float mAngle = resolveBearing(start, 0.1111F);	
			CorePoiInfo corePoiStart = toCorePoiInfoFromLatLng(start, mAngle);
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(end, 0.1111F);
			if (coreManager != null) {
				return coreManager.calculateTravelRoute(2, corePoiStart, corePoiEnd, TravelStrategy.SINGLE.getValue());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 清空所有回调
	 */
	@Override
	public final void clearCallbacks() {
		// The drive manager also drops its cache, while the other two only clear callbacks.
		if (driveRouteManager != null) {
			driveRouteManager.clearCallbacks();
			driveRouteManager.clearCache();
		}
		
		if (routeDataManager != null) {
			routeDataManager.clearCallbacks();
		}
		
		if (travelRouteManager != null) {
			travelRouteManager.clearCallbacks();
		}
	}
	
	public final AMapNaviCoreManager getCoreManager() {
	    return this.coreManager;
	}
	
	/**
	 * 当算路失败时，提供重新算路的功能
	 * 返回：算路动作是否成功触发
	 */
	@Override
	public boolean reCalculateRoute(int tactics) {
		boolean result = false;
		try {
			// The second argument to the core is 12 when the requested strategy equals the stored
			// one, and 3 after the stored strategy is changed to the new value; if the core
			// refuses, code 19 is posted to the handler.
			int calcResult = 3;
			final int currTactics = LocationHelper.getStrategy();
			if (currTactics == tactics) {
				calcResult = 12;
			} else {
				LocationHelper.setStrategy(tactics);
			    calcResult = 3;
			}
			if (this.coreManager != null) {
				result = coreManager.reCalculateDriveRoute(LocationHelper.getStrategy(), calcResult);
				if (!result) {
					notifyRouteError(new AMapCalcRouteResult(19));
				}
			}
		} catch (Throwable e) {
			NaviMath.logException(e);
			ErrorReporter.report(e, "AMapNavi", "reCalculateRoute");
		}
		return result;
	}

    @Override
    public final int routeIndex() {
        return routeIndex;
    }
	
    /**
	 * 读路况。 参数：路段index 返回:是否播报成功
	 */
	@Override
	public boolean readTrafficInfo(int segmentIndex) {
		// The segment index is only used in drive mode; travel modes play the manual travel report
		// with no argument.
		if (coreManager != null) {
			if (navMode == 0) {
				return coreManager.playTRManual(segmentIndex);
			} else {
				return coreManager.playTravelTRManual();
			}
		}
		return false;

	}

	/**
	 * 获取当前导航相关信息
	 */
	public final NaviInfo getNaviInfo() {
		// Drive mode reads navi info from driveRouteManager rather than routeDataManager; an
		// exception returns null.
		try{
		    if (navMode == 0) {
			    return driveRouteManager.getNaviInfo();
		    } else {
		    	return travelRouteManager.getNaviInfo();
		    }
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 设置导航转向语音播报频率
	 */
	@Override
	public boolean setBroadcastMode(int mode) {
		// Always returns true, even when there is no core to apply the mode.
		if (coreManager != null) {
			coreManager.setBroadcastMode(mode);
		}
		return true;
	}

	/**
	 * 设置是否播报电子眼信息
	 */
	@Override
	public void setCameraInfoUpdateEnabled(boolean enable) {
	    if (coreManager != null) {
	        coreManager.setTTSCameraIsOpen(enable);
	    }
	}
	
	/**
	 * 设置车辆属性信息
	 */
	@Override
	public void setCarInfo(AMapCarInfo carInfo) {
		// A null argument is ignored, and the stored copy lets setCarNumber update the same object
		// later.
		if (carInfo == null) {
			return;
		}
		this.carInfo = carInfo;
		if (coreManager != null) {
			coreManager.setVehicleInfo(carInfo);
			coreManager.setETARestriction(carInfo.isRestriction());
		}
	}

	/**
	 * 设置车牌号码
	 */
	@Override
	public void setCarNumber(String province, String carNumber) {
		// The province and number are joined with no separator, and the ETA restriction is
		// switched on whenever a number is set.
		if (carInfo == null) {
			carInfo = new AMapCarInfo();
		}
		carInfo.setCarNumber(province.concat(carNumber));
		if (coreManager != null) {
			coreManager.setVehicleInfo(carInfo);
		    coreManager.setETARestriction(true);
		}
	}

	/**
	 * 设置本次使用的护送服务id
	 */
	@Override
	public void setEscortId(long id) {
		if (coreManager != null) {
			coreManager.setEscortInfo(id);
		}
	}

	/**
	 * 设置用户标识id
	 */
	@Override
	public void setLabelId(String id) {
		if (coreManager != null) {
			coreManager.setLabelId(id);
		}
	}
	
	/**
	 * 设置网约车配置XML
	 */
	@Override
	public void setOnlineCarHailingXML(String xmlPath) {
		if (coreManager != null) {
			coreManager.setOnlineCarHailingXML(xmlPath);
		}
	}

	/**
	 * 设置下一条道路信息开关
	 */
	@Override
	public void setOpenNextRoadInfo(boolean enable) {
		if (coreManager != null) {
		    coreManager.setOpenNextRoadInfo(enable);
		}
	}

	/**
	 * 设置TTS播报路况
	 */
	@Override
	public void setTrafficInfoUpdateEnabled(boolean enable) {
	    if (coreManager != null) {
	        coreManager.setTTSTrafficRadioIsOpen(enable);
	    }
	}

	/**
	 * 设置路况更新开关
	 */
	@Override
	public void setTrafficStatusUpdateEnabled(boolean enable) {
	    if (coreManager != null) {
	        coreManager.setTMCEnable(enable);
	    }
	}
	
	@Override
	public void startAimlessMode(int type) {
		// Cruise mode is marked by routeIndex 3 and a message carrying 3; stopAimlessMode and
		// stopNaviSession reset it to -1.
		if (coreManager != null) {
			coreManager.setCruiseDetectedMode(type);
		}
		if (handler != null) {
			handler.obtainMessage(26, Integer.valueOf(3)).sendToTarget();
		}
		routeIndex = 3;
	}

	@Override
	public void stopAimlessMode() {
		if (coreManager != null) {
			coreManager.setCruiseDetectedMode(0);
		}
		if (handler != null) {
			handler.obtainMessage(38).sendToTarget();
		}
		routeIndex = -1;
	}

	/**
	 * 策略转换
	 */
	@Override
	public int strategyConvert(boolean congestion, boolean avoidhightspeed, boolean cost, boolean hightspeed, boolean multipleroute) {
		// The multipleroute flag is not passed on; any exception returns strategy 0.
		try {
			return StrategyUtil.convert(congestion, avoidhightspeed, cost, hightspeed);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "strategyConvert");
		}
		return 0;
	}
	
	/**
	 * 主辅路切换
	 */
	@Override
	public void switchParallelRoad(int type) {
		if (coreManager != null) {
			coreManager.switchParallelRoad(type);
		}
	}
	
	/**
	 * 设置网约车类型
	 */
	public final void setOnlineCarHailingType(int type) {
		if (coreManager != null) {
			coreManager.setOnlineCarHailingType(type);
		}
	}
	
	/**
	 * 获取备选路线条数
	 */
	public final int getTravelPathCount(int naviMode) {
		if (coreManager != null) {
			return coreManager.getTravelPathCount(naviMode);
		}
		return 0;
	}

	public final int getNaviMode() {
		return navMode;
	}

	public final Context getContext() {
		return context;
	}

	public final void pauseNaviSession() {
		if (coreManager != null) {
			coreManager.pauseNavi();
		}
	}

	public final boolean stopNaviSession() {
		boolean success = false;
		// The stop call follows navMode; routeIndex is reset and the handler informed only when
		// the core reports success.
		try {
			if (coreManager != null) {
				if (navMode == 0) {
				    success = coreManager.stopNavi();
				} else {
					success = coreManager.stopTravelNavi();
				}
			}
			if (success) {
				routeIndex = -1;
				if (handler != null) {
					handler.obtainMessage(38).sendToTarget();
				}
			}
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "stopNavi");
		}
		
		return success;
	}

	public final void resetRouteIndex() {
		routeIndex = -1;
	}

	public final boolean startNaviSession(int routeIndex) {
		boolean success = false;
		try {
			// Every existing listener is prepared before navigation starts, whatever the mode.
			if (driveRouteManager != null) {
				driveRouteManager.prepareNavi();
			}
			
            if (routeDataManager != null) {
                routeDataManager.prepareNavi();
            }

            if (travelRouteManager != null) {
				travelRouteManager.prepareNavi();
		    }
            
			// The bearing provider is turned off when the car network option is on, and on when it
			// is off, but only if the core accepted the option.
			if (coreManager != null && coreManager.setECloudOptionCarNetworkEnable(CarHailingFlag.carNetworkEnabled)) {
				bearingProvider.setEnabled(!CarHailingFlag.carNetworkEnabled);
			}
			if (coreManager != null) {
				// The core index is one less than routeIndex, so routeIndex 1 starts core route 0;
				// a navMode other than 0, 1 or 2 leaves success false.
				if (navMode == 0) {
					success = coreManager.startNavi(routeIndex - 1);
				} else if(navMode == 2) {
				    success = coreManager.startTravelNavi(routeIndex - 1, 2);
				} else if (navMode == 1) {
					success = coreManager.startTravelNavi(routeIndex - 1, 3);
				}
			}
			// Only a successful start stores routeIndex and posts it to the handler.
			if (success) {
			    this.routeIndex = routeIndex;
			    if (handler != null) {
				    handler.obtainMessage(26, Integer.valueOf(routeIndex)).sendToTarget();
			    }
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "startNavi");
		}
		
		return success;
	}

	/**
	 * 导航前选择路线，路线ID减去12得到引擎中的路线序号
	 */
	public final boolean selectRouteBeforeNavi(int routeId) {
		boolean success = false;
		try {
			if (coreManager != null) {
				if (navMode == 0) {
					// Example: routeId 12 selects core route 0 and 13 selects route 1; travel
					// modes pass 2 for navMode 2 and 3 for navMode 1.
					success = coreManager.selectedRouteBeforeNavi(routeId - 12);
				} else if (navMode == 2) {
					success = coreManager.selectedTravelRouteBeforeNavi(routeId - 12, 2);
				} else if (navMode == 1) {
					success = coreManager.selectedTravelRouteBeforeNavi(routeId - 12, 3);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "selectRoute");
		}
		return success;
	}

	public final Route getRoute(int index) {
		if (coreManager != null) {
			return coreManager.getRoute(index);
		}
		return null;
	}

	@Override
	public final void setMultiPathsNaviMode(boolean multipleRouteNavi) {
		if(coreManager != null){
			coreManager.setMultiPathsNaviMode(multipleRouteNavi);
		}
	}

	@Override
	public int[] getAllRouteID() {
		try {
			// Returns null when the chosen manager is missing or throws.
			if (navMode == 0) {
				return routeDataManager.getAllRouteIds();
			} else {
				return travelRouteManager.getAllRouteIds();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getAllRouteID");
		}
		return null;
	}

	@Override
	public HashMap<Integer, AMapNaviPath> getMultipleNaviPathsCalculated() {
		// Each manager path is unwrapped to its amapNaviPath under the same key; a failure returns
		// whatever was copied so far.
		HashMap<Integer, AMapNaviPath> multipleNaviPathMap = new HashMap<Integer, AMapNaviPath>(3);
		try {
			if (navMode == 0) {
				for (Map.Entry item : routeDataManager.getNaviPaths().entrySet()) {
					multipleNaviPathMap.put((Integer) item.getKey(), ((NaviPath) item.getValue()).amapNaviPath);
				}
			} else {
				for (Map.Entry item : travelRouteManager.getNaviPaths().entrySet()) {
					multipleNaviPathMap.put((Integer) item.getKey(), ((NaviPath) item.getValue()).amapNaviPath);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getMultipleNaviPathsCalculated");
		}
		return multipleNaviPathMap;
	}

	/**
	 * 获取当前路线的路况信息
	 */
	@Override
	public List<AMapTrafficStatus> getTrafficStatuses(int segStartIndex, int segEndIndex) {
		try {
			// The segment range is not used; the whole current path's traffic list is returned, or
			// null with no current path.
			if (getCurrentNaviPath() != null){
				return getCurrentNaviPath().getTrafficStatuses();
			}
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "getTrafficStatuses");
			e.printStackTrace();
		}
		return null;
	}

	// 切换当前选路引擎选中的路径
	@Override
	public final void changeNaviPathToMainPath(long pathID) {
	    if (coreManager != null) {
	        coreManager.changeNaviPathToMainPath(pathID);
	    }
	}

	public final void destroyNavi() {
		// Locks the class object, as getInstance does, so a concurrent getInstance cannot hand out
		// the instance while it is being torn down.
		synchronized (RouteNaviEngine.class) {
			EyrieControl.onDestroy();
			try {
				// The core is stopped, its location storage saved and then destroyed before the
				// listeners, the cache and the singleton itself are released.
				if (coreManager != null) {
					coreManager.stopNavi();
					coreManager.saveLocStorage();
					coreManager.destroy();
				}
				if (carHailingManager != null) {
				    carHailingManager.destroy();
				}
				if (travelRouteManager != null) {
					travelRouteManager.destroy();
				}
				if (routeDataManager != null) {
					routeDataManager.destroy();
				}
				if (driveRouteManager != null) {
					driveRouteManager.destroy();
				}
				if (poiItemCache != null) {
					poiItemCache.clear();
				}
				if (instance != null) {
					instance.release();
					instance = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final NaviGuideItem[] getTravelNaviGuideList(int mode, int currPointIndex) {
		if (coreManager != null) {
			return coreManager.getTravelNaviGuideList(mode, currPointIndex);
		}
		return null;
	}
	
	/**
	 * 设置导航模拟速度
	 */
	public final void setEmulatorSpeed(int speed){
		if (coreManager != null ) {
			// Clamped to 9 through 120: for example 5 becomes 9 and 200 becomes 120.
			if (speed < 9) {
				speed = 9;
			} else if (speed > 120) {
				speed = 120;
			}
			coreManager.setEmulatorNaviSpeed(speed);
		}
	}
	
	public final void setGpsWeakInterval(long interval) {
		// Clamped to 5000 through 15000 ms and sent in whole seconds: 20000 becomes 15, and 7500
		// becomes 7 by integer division.
		if (interval > 15000L) {
			interval = 15000L;
		} else if (interval < 5000L) {
			interval = 5000L;
		}
		if (coreManager != null) {
			coreManager.setGPSWeakDetecedInterval((int) (interval / 1000L));
		}
	}
	
	public final void resumeNavi() {
		if (coreManager != null) {
		    coreManager.resumeNavi();
		}
	}
	
	public final boolean playManualTrafficReport() {
		if (coreManager != null) {
			// Drive mode plays the manual navigation report; this returns true when there is no
			// core, unlike readTrafficInfo, which returns false.
			if (navMode == 0) {
				return coreManager.playNaviManual();
			} else {
				return coreManager.playTravelTRManual();
			}
		}
		return true;
	}
	
	@Override
	public void setDetectedMode(int detectedMode) {
		
	}

	@Override
	public boolean calculateDriveRoute(List<NaviLatLng> endPoints, List<NaviLatLng> wayPoints, int strategy) {
		boolean success = false;
		try {
			// Only the last end point is used and no start is sent, so the core has to supply the
			// start itself.
			if (endPoints == null || endPoints.isEmpty()) {
			    notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			// The strategy is stored before conversion so later reCalculateRoute calls compare
			// against it.
			LocationHelper.setStrategy(strategy);
			NaviLatLng corEnd = endPoints.subList(endPoints.size() - 1, endPoints.size()).get(0);
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(corEnd, 0.1111F);

			List<CorePoiInfo> wayPointsList = new ArrayList<CorePoiInfo>();
			if (wayPoints != null) {
				List<NaviLatLng> converterLastNaviPois = wayPoints;
				// At most the first 16 way points are sent; for example 20 way points become the
				// first 16.
				if (converterLastNaviPois.size() > 16) {
					converterLastNaviPois = converterLastNaviPois.subList(0, 16);
				}
				for (NaviLatLng item : converterLastNaviPois) {
					wayPointsList.add(toCorePoiInfoFromLatLng(item, 0.1111F));
				}
			}
			if (coreManager != null) {
				// 不指定起点
				success = coreManager.calculateDriveRoute(null, corePoiEnd, wayPointsList, strategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute with multi start and end points");
		}
		return success;
	}

	@Override
	public boolean calculateDriveRoute(List<NaviLatLng> startPoints, List<NaviLatLng> endPoints,
			List<NaviLatLng> wayPoints, int strategy) {
		// Both lists must be non-empty; an empty start list posts code 3 and an empty end list
		// posts code 6.
		boolean success = false;
		try {
			if (startPoints == null || startPoints.isEmpty()) {
				notifyRouteError(new AMapCalcRouteResult(3));
				return false;
			}
			if (endPoints == null || endPoints.isEmpty()) {
				notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			LocationHelper.setStrategy(strategy);
			float bearing = 0.1111F;
			// With two or more start points, a bearing is taken from the first toward the second
			// unless they coincide; otherwise it stays unknown.
			if (startPoints.size() > 1) {
			    LatLng latlng1 = new LatLng(startPoints.get(0).getLatitude(), startPoints.get(0).getLongitude());
			    LatLng latlng2 = new LatLng(startPoints.get(1).getLatitude(), startPoints.get(1).getLongitude());
			    if (!latlng1.equals(latlng2)) {
				    bearing = NaviMath.calculateBearing(latlng1, latlng2);
			    }
			}
			// resolveBearing keeps a known bearing and only fills an unknown one, using the first
			// start point, while the route itself starts at the last start point.
			bearing = resolveBearing(startPoints.get(0), bearing);			
			NaviLatLng corStart = startPoints.get(startPoints.size() - 1);
			CorePoiInfo corePoiStart = toCorePoiInfoFromLatLng(corStart, bearing);
			NaviLatLng corEnd = endPoints.get(endPoints.size() - 1);
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(corEnd, 0.1111F);

			List<CorePoiInfo> wayPointsList = new ArrayList<CorePoiInfo>();
			if (wayPoints != null) {
			    List<NaviLatLng> converterLastNaviPois = wayPoints;
				if (converterLastNaviPois.size() > 16) {
					converterLastNaviPois = converterLastNaviPois.subList(0, 16);
				}
				for (NaviLatLng item : converterLastNaviPois) {
				    wayPointsList.add(toCorePoiInfoFromLatLng(item, 0.1111F));
				}
			}
			if (coreManager != null) {
				success = coreManager.calculateDriveRoute(corePoiStart, corePoiEnd, wayPointsList, strategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute with multi start and end points");
		}
		return success;
	}

	@Override
	public void setReCalculateRouteForTrafficJam(boolean enable) {
		
	}

	@Override
	public void setReCalculateRouteForYaw(boolean enable) {
		
	}
	
	/**
	 * 根据起终点经纬度计算步行路线
	 */
	@Override
	public final boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
		// Same checks and bearing handling as calculateRideRoute, but the core is asked for travel
		// mode 3.
		try {
			if (start == null){
				notifyRouteError(new AMapCalcRouteResult(3));
				return false;
			}
			if (end == null){
				notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			float mAngle = resolveBearing(start, 0.1111F);	
			CorePoiInfo corePoiStart = toCorePoiInfoFromLatLng(start, mAngle);
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(end, 0.1111F);
			if (coreManager != null) {
				return coreManager.calculateTravelRoute(3, corePoiStart, corePoiEnd, TravelStrategy.SINGLE.getValue());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 根据终点经纬度计算步行路线
	 */
	@Override
	public final boolean calculateWalkRouteToPoint(NaviLatLng end) {
		try {
			if (end == null){
				notifyRouteError(new AMapCalcRouteResult(6));
				return false;
			}
			// Walk counterpart of calculateRideRouteToPoint, using travel mode 3.
			CorePoiInfo corePoiEnd = toCorePoiInfoFromLatLng(end, 0.1111F);
			if (coreManager != null) {
				return coreManager.calculateTravelRoute(3, null, corePoiEnd, TravelStrategy.SINGLE.getValue());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	 
	/**
	 * 计算角度
	 */
	private float resolveBearing(NaviLatLng navingStart, float angle) {
		// A known angle is returned at once; only the sentinel triggers a lookup, and any
		// exception leaves the sentinel as the result.
		if (angle != 0.1111F) {
			return angle;
		}
		float mAngle = angle;
		try {
		    AMapNaviLocation naviLocation = null;
			if (navMode == 0) {
				naviLocation = driveRouteManager.getLastLocation();
			} else {
				//步行，骑行时使用travelRouteManager
				naviLocation = travelRouteManager.getLastLocation();
			}
			// An invalid start falls back to the current position; in both branches the provider's
			// bearing wins, and the last navigation location's bearing is used only when the
			// provider gives the sentinel and that location is under 100 m away.
			if (!NaviMath.isValidLatLng(navingStart)) { // 起点无效时使用当前位置
				NaviLatLng latlng = LocationHelper.getCurrentLatLng(context);
				mAngle = bearingProvider.getBearing(latlng.getLatitude(), latlng.getLongitude());
				if (mAngle == 0.1111F && naviLocation != null && NaviMath.calculateDistance(naviLocation.getCoord(), latlng) < 100.0F) {
					mAngle = naviLocation.getBearing();
				}
			} else { // 使用起点坐标
				mAngle = bearingProvider.getBearing(navingStart.getLatitude(), navingStart.getLongitude());
				if (mAngle == 0.1111F && naviLocation != null && NaviMath.calculateDistance(naviLocation.getCoord(), navingStart) < 100.0F) {
					mAngle = naviLocation.getBearing();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return mAngle;
	}
	
	public final void playCustomTts(SoundInfo soundInfo) {
		if (coreManager != null) {
			coreManager.playCustomTTS(soundInfo);
		}
	}
	
	private List<PoiItem> buildWayPoiItems(List<NaviPoi> wayPoiList) {
		// A null list and an empty list both give an empty result; null entries and entries with
		// neither a cached match nor a coordinate are dropped.
		List<PoiItem> wayPoiItems = new ArrayList<PoiItem>();
		try {
			if (wayPoiList == null) {
				return wayPoiItems;
			}
			if (wayPoiList.isEmpty()) {
				List<PoiItem> noWayPoiItems = new ArrayList<PoiItem>();
				return noWayPoiItems;
			}
			for (NaviPoi naviPoiItem : wayPoiList) {
				if (naviPoiItem == null) {
					continue;
				}
				PoiItem wayPoiItem = null;
				if (!TextUtils.isEmpty(naviPoiItem.getPoiId())) {
					wayPoiItem = poiItemCache.get(toUpperKey(naviPoiItem.getPoiId()));
				}
				if (wayPoiItem == null && naviPoiItem.getCoordinate() != null) {
					LatLonPoint cp = new LatLonPoint(naviPoiItem.getCoordinate().latitude, naviPoiItem.getCoordinate().longitude);
					// Unlike the start and end fallbacks, a way point built from its coordinate
					// keeps its poi id.
					wayPoiItem = new PoiItem(naviPoiItem.getPoiId(), cp, naviPoiItem.getName(), naviPoiItem.getName());
				}
				if (wayPoiItem != null) {
					wayPoiItems.add(wayPoiItem);
				}
			}
			// Capped after filtering, so 20 resolvable way points become the first 16.
			if (wayPoiItems.size() > 16) {
				wayPoiItems = wayPoiItems.subList(0, 16);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getWayPoiItem");
		}
		return wayPoiItems;
	}

	private AMapCalcRouteResult searchPoiIds(final NaviPoi startNaviPoi, final NaviPoi endNaviPoi, List<NaviPoi> wayPoiIds) {
		// Collects only ids that are non-empty and not yet cached; returns null when nothing needs
		// searching or the search succeeds, otherwise the search error result.
		ArrayList<String> searchPoiIds = new ArrayList<String>();
        if (startNaviPoi != null && !TextUtils.isEmpty(startNaviPoi.getPoiId()) && poiItemCache.get(toUpperKey(startNaviPoi.getPoiId())) == null) {
            searchPoiIds.add(startNaviPoi.getPoiId());
        }
        if (endNaviPoi != null && !TextUtils.isEmpty(endNaviPoi.getPoiId()) && poiItemCache.get(toUpperKey(endNaviPoi.getPoiId())) == null) {
            searchPoiIds.add(endNaviPoi.getPoiId());
        }        
        if (wayPoiIds != null && wayPoiIds.size() > 0) {
            for (int i = 0; i < wayPoiIds.size(); i++) {
                NaviPoi naviPoi = wayPoiIds.get(i);
                if (naviPoi == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(naviPoi.getPoiId()) && poiItemCache.get(toUpperKey(naviPoi.getPoiId())) == null) {
                    searchPoiIds.add(naviPoi.getPoiId());
                }
            }
        }
        if (searchPoiIds.size() > 0) {
            return batchSearchPoi(searchPoiIds);
        }
        return null;
	}
	
	private void searchAndCalculateDriveRoute(final NaviPoi startPoi, final NaviPoi endPoi, final List<NaviPoi> wayPois, final int strategy, final byte[] pushData, final boolean findMyPosition) {
        // The request is recorded in the shared fields before the task is queued, so the task's
        // staleness check can detect newer requests.
        this.startPoi = startPoi;
        this.endPoi = endPoi;
        this.wayPois = wayPois;
        this.strategy = strategy;
        this.pushData = pushData;
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                	AMapCalcRouteResult calcRouteResult = searchPoiIds(startPoi, endPoi, wayPois);
                	final PoiItem endPoiItem = resolveEndPoiItem(endPoi);
                	// A missing end stops the request, preferring the search error over the
                	// generic end error code 6.
                	if (endPoiItem == null) {
                		if (calcRouteResult == null) {
                			calcRouteResult = new AMapCalcRouteResult(6);
                		    StringBuilder error = new StringBuilder("终点错误");
                		    calcRouteResult.setErrorDescription(error.toString());
                		}
                		notifyRouteError(calcRouteResult);
                		return;
                    }
                	
                	final PoiItem startPoiItem = resolveStartPoiItem(startPoi);
                	float mAngle;
                	if(null != startPoiItem) {
                		mAngle = resolveBearing(new NaviLatLng(startPoiItem.getLatLonPoint().getLatitude(), startPoiItem.getLatLonPoint().getLongitude()), startPoi.getDirection());
                	} else {
                		// Without findMyPosition an unresolved start stops the request with the
                		// search error or code 3; with it the start stays null and the angle
                		// unknown.
                		if (findMyPosition) {
                			mAngle = 0.1111F;
                		} else {
                			if (calcRouteResult == null) {
                        		calcRouteResult = new AMapCalcRouteResult(3);
                        	    StringBuilder error = new StringBuilder("起点错误");
                        	    calcRouteResult.setErrorDescription(error.toString());
		                    }
                			notifyRouteError(calcRouteResult);
                    		return;
                		}
                	}
                	
                	final List<PoiItem> wayPoiItems = buildWayPoiItems(wayPois);
                	// All five request values, including the push data array, must still match by
                	// reference, otherwise this result is silently dropped.
                	if (RouteNaviEngine.this.startPoi == startPoi && 
                			RouteNaviEngine.this.wayPois == wayPois && 
                			RouteNaviEngine.this.endPoi == endPoi && 
                			RouteNaviEngine.this.strategy == strategy &&
                			RouteNaviEngine.this.pushData == pushData) {
	                	if (pushData == null) {
	                		calculateRoute(startPoiItem, endPoiItem, wayPoiItems, strategy, mAngle);
	                	} else {
	                		pushRoute(startPoiItem, endPoiItem, wayPoiItems, strategy, mAngle, pushData);
	                	}
                	}
                } catch (Throwable e) {
                    NaviMath.logException(e);
                    ErrorReporter.report(e, "A8C", "searchPoiIdInfoAndCalculateDriveRoute");
                    AMapCalcRouteResult calcRouteResult = new AMapCalcRouteResult(19);
                    calcRouteResult.setErrorDescription("引擎返回失败");
                    notifyRouteError(calcRouteResult);
                }
            }
        });
	}
	
	/**
	 * 计算路线
	 */
	private boolean calculateRoute(final PoiItem startPoiItem,final PoiItem endPoiItem,List<PoiItem> wayPoiItems,final int drivingStrategy,final float startAngle) {
		// The stored strategy is updated, the start gets the resolved angle while the end and way
		// points carry none, and false is returned when the core is missing or throws.
		boolean isCalculated = false;
		try {
			LocationHelper.setStrategy(drivingStrategy);
			CorePoiInfo corePoiStart = toCorePoiInfo(startPoiItem, startAngle);
			CorePoiInfo corePoiEnd = toCorePoiInfo(endPoiItem, 0.1111F);

			List<CorePoiInfo> wayPoints = new ArrayList<CorePoiInfo>();
			if (wayPoiItems != null) {
				for (PoiItem item : wayPoiItems) {
					wayPoints.add(toCorePoiInfo(item, 0.1111F));
				}
			}
			if (coreManager != null) {
				isCalculated = coreManager.calculateDriveRoute(corePoiStart, corePoiEnd, wayPoints, drivingStrategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute internal");
		}
		return isCalculated;
	}
	
	/**
	 * 使用推送的路线数据计算路线
	 */
	private boolean pushRoute(final PoiItem startPoiItem,final PoiItem endPoiItem,List<PoiItem> wayPoiItems,final int drivingStrategy,final float startAngle,final byte[] data) {
		// Same conversion as calculateRoute, but the pushed data is handed to the core's
		// pushDriveRoute along with the points.
		boolean isCalculated = false;
		try {
			LocationHelper.setStrategy(drivingStrategy);
			CorePoiInfo corePoiStart = toCorePoiInfo(startPoiItem, startAngle);
			CorePoiInfo corePoiEnd = toCorePoiInfo(endPoiItem, startAngle);

			List<CorePoiInfo> wayPoints = new ArrayList<CorePoiInfo>();
			if (wayPoiItems != null) {
				for (PoiItem item : wayPoiItems) {
					wayPoints.add(toCorePoiInfo(item, 0.1111F));
				}
			}
			if (coreManager != null) {
				isCalculated = coreManager.pushDriveRoute(data, corePoiStart, corePoiEnd, wayPoints, drivingStrategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "cdrp");
		}
		return isCalculated;
	}
	
	/**
	 * 计算路线
	 */
	private boolean calculateTravelRoute(final PoiItem startPoiItem,final PoiItem endPoiItem,final int drivingStrategy,final float startAngle, int mode) {
		// Mode 2 comes from the ride requests and 3 from the walk requests; the strategy is passed
		// to the core unchanged and no way points are sent.
		boolean isCalculated = false;
		try {
			CorePoiInfo corePoiStart = toCorePoiInfo(startPoiItem, startAngle);
			CorePoiInfo corePoiEnd = toCorePoiInfo(endPoiItem, 0.1111F);

			if (coreManager != null) {
				isCalculated = coreManager.calculateTravelRoute(mode, corePoiStart, corePoiEnd, drivingStrategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute internal");
		}
		return isCalculated;
	}
	
	/**
	 * 回调失败
	 */
	private void notifyRouteError(AMapCalcRouteResult aMapCalcRouteResult) {
		// Posts the bare error code first and then the full result object, both only when a
		// handler exists; any failure here is reported and swallowed.
		try{
			if (handler != null) {
				handler.obtainMessage(29, Integer.valueOf(aMapCalcRouteResult.getErrorCode())).sendToTarget();
				handler.obtainMessage(41, aMapCalcRouteResult).sendToTarget();
			}
		}catch(Throwable e){
			ErrorReporter.report(e, "A8C", "callbackErrorCode");
		}
	}

	/**
	 * 设置网约车模式
	 */
	@Override
	public void setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
		// Goes through carHailingManager, whereas setOnlineCarHailingType(int) sets the type on
		// the core directly.
		if (carHailingManager != null) {
			carHailingManager.setOnlineCarHailingType(type);
		}
	}

}
