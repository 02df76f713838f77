/*
 * Application-wide holder for the state the screens share: the server host, screen metrics, the
 * last device location and the objects that activities hand to each other through app fields.
 * onCreate replaces the default host with a stored "address" preference when one exists.
 * startLocation runs a single low-power AMap fix, and onLocationChanged turns a good result into a
 * fresh LocationInfo. The one-key order and history address lists are raw ArrayLists, stored in
 * preferences as JSON arrays, so each list must hold only the type its save and load methods cast
 * to.
 */
package com.welvevio.kqzc;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welvevio.kqzc.model.BookingForm;
import com.welvevio.kqzc.model.CityInfo;
import com.welvevio.kqzc.model.CityLine;
import com.welvevio.kqzc.model.CityPriceInfo;
import com.welvevio.kqzc.model.CommonAddress;
import com.welvevio.kqzc.model.CurrentCity;
import com.welvevio.kqzc.model.DriverForm;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.LineInfo;
import com.welvevio.kqzc.model.LocationInfo;
import com.welvevio.kqzc.model.OrderListInfo;
import com.welvevio.kqzc.model.OrderPosition;
import com.welvevio.kqzc.model.ShareInfo;
import com.welvevio.kqzc.model.TimerCarLine;
import com.welvevio.kqzc.response.NearbyCarResult;
import com.lyuzhuo.storage.PreferenceStore;
import com.lyuzhuo.util.ContextManager;
import com.lyuzhuo.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class KQZCApplication extends MyApplication implements AMapLocationListener {
    public static boolean debugMode = false;
    public static int screenWidth = 480, screenHeight = 800;
    public static double screenDensity = 1;
    // 版本名称
    public static String versionName = "";
    public static JsonHelper jsonHelper = new JsonHelper();
    // 服务器（系统属性 kqzc.serverHost，可带协议）
    public static String serverHost = System.getProperty("kqzc.serverHost", "app.rideservice.example");

    // 地址信息
    public LocationInfo location = new LocationInfo();
    /**
     * Replaced by each startLocation call, so it refers only to the most recent client.
     */
    public AMapLocationClient locationClient = null;

    public ShareInfo cityList = new ShareInfo();
    /**
     * Holds the substitute rider's name, phone and SMS choice that ChangePassengerActivity writes
     * on confirm.
     */
    public OrderPosition passengerList = new OrderPosition();
    public OrderListInfo orderList = new OrderListInfo();

    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.getInstance().init(getApplicationContext());
        // A non-empty stored "address" overrides the system-property or default host, while an
        // empty string leaves serverHost unchanged.
        String address = PreferenceStore.getString(this, "address");
        if (address.length() > 0) {
            serverHost = address;
        }
    }

    /**
     * 获取定位内容
     *
     * @param lis 定位回调
     */
    public void startLocation(AMapLocationListener lis) {
        // Each call builds a new client with the given listener, so the result goes to lis and not
        // necessarily to this class's onLocationChanged.
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(lis);
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 返回地址信息
        mLocationOption.setNeedAddress(true);
        // 只定位一次
        mLocationOption.setOnceLocation(true);
        // 强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setGpsFirst(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 定位
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Any exception is swallowed, so a bad callback leaves location as it was.
        try {
            if (aMapLocation != null) {
                // Only error code 0 replaces location with a new object, and screens still holding
                // the old reference keep its previous values.
                if (aMapLocation.getErrorCode() == 0) {
                    // 获取位置信息
                    double longitude = aMapLocation.getLongitude();
                    double latitude = aMapLocation.getLatitude();
                    System.out.println("lng:" + longitude + ",lat:"
                            + latitude + ",address:"
                            + aMapLocation.getAddress());
                    location = new LocationInfo();
                    location.longitude = longitude;
                    location.latitude = latitude;
                    location.name = aMapLocation.getPoiName();
                    location.address = aMapLocation.getAddress();

                } else {
                    System.out.println("errorcode"
                            + aMapLocation.getErrorCode());
                }
                // Code 12 does not create a new object: it overwrites only the coordinates of
                // whatever location holds now, so the name and address of an earlier fix, or the
                // initial ones, remain.
                if (aMapLocation.getErrorCode() == 12) {
                    // 错误码12时使用默认坐标
                    location.longitude = 113.675043;
                    location.latitude = 34.771518;
                }
                System.out.println("lng" + location.longitude);
            }
        } catch (Exception ex) {
        }

    }

    // 用户信息
    public String userToken, userName, userPhone;
    public boolean loggedIn;
    public CurrentCity cityInfo;
    public CityInfo carInfo;
    public CityPriceInfo settings;
    // 登陆信息
    public DriverForm passengerInfo;
    /**
     * Read by AddCommonUseAddressActivity when the position picker returns, and a null value there
     * keeps that screen's old choice.
     */
    public LocationInfo currentLocation;
    public BookingForm selectedAddress;

    /**
     * Holds the nearby-car result, whose carCount, minutes and cars list of LocationInfo are shown
     * by AroundCarActivity.
     */
    public NearbyCarResult userInfo;

    public TimerCarLine orderInfo;
    // 分页
    public int pageIndex = 0, pageCount = 0;
    public CityLine driverInfo;
    public LineInfo currentLine;
    /**
     * Set to the tapped row in BlockedListActivity just before the detail screen opens.
     */
    public DriverInfo driverList = new DriverInfo();
    /**
     * The CommonAddress being edited: a successful edit gives it the new name and location, and a
     * successful delete sets its deleted flag.
     */
    public CommonAddress lineInfo;

    // 一键下单信息
    public ArrayList oneKeyAddresses = new ArrayList();
    //历史记录
    public ArrayList historyAddresses = new ArrayList();

    /**
     * 保存一键下单数据到本地
     */
    public void saveOneKeyAddresses(Context c) {
        // Every element is cast to BookingForm, and any cast or JSON failure is swallowed before
        // putString, leaving the stored value as it was. An empty list still stores an empty
        // array.
        try {
            JSONArray a = new JSONArray();
            for (int i = 0; i < oneKeyAddresses.size(); i++) {
                a.put(((BookingForm) oneKeyAddresses.get(i)).toJson());
            }
            PreferenceStore.putString(c, "oneKeyList",
                    a.toString());
        } catch (Exception ex) {
        }
    }

    /**
     * 从本地读取一键下单数据
     */
    public void loadOneKeyAddresses(String j) {
        // Null or empty input is ignored. Parsed entries are appended to what oneKeyAddresses
        // already holds, so loading twice duplicates them, and a malformed element stops the loop
        // but keeps the entries before it.
        try {
            if (j != null && j.length() > 0) {
                JSONArray a = new JSONArray(j);
                for (int i = 0; i < a.length(); i++) {
                    BookingForm ad = new BookingForm(a.getJSONObject(i));
                    oneKeyAddresses.add(ad);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 保存历史记录到本地
     */
    public void saveHistoryAddresses(Context c) {
        try {
            JSONArray a = new JSONArray();
            for (int i = 0; i < historyAddresses.size(); i++) {
                if (!historyAddresses.contains(((LocationInfo)historyAddresses.get(i)).toJson())) {
                    a.put(((LocationInfo) historyAddresses.get(i)).toJson());
                    // The preference is rewritten inside the loop after each appended entry. An
                    // empty list therefore writes nothing and keeps the old value, and a failure
                    // part-way leaves the entries saved so far.
                    PreferenceStore.putString(c, "historyAddressName",
                            a.toString());
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 从本地读取历史记录
     */
    public void loadHistoryAddresses(String j) {
        // Follows the same rules as loadOneKeyAddresses, appending LocationInfo objects and
        // keeping those parsed before a bad element.
        try {
            if (j != null && j.length() > 0) {
                JSONArray a = new JSONArray(j);
                for (int i = 0; i < a.length(); i++) {
                    LocationInfo ad = new LocationInfo(a.getJSONObject(i));
                    historyAddresses.add(ad);
                }
            }
        } catch (Exception ex) {
        }
    }
}
