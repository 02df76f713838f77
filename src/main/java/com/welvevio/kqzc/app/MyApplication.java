/*
 * Sets up the process at start and then acts as a global holder of session, location and config
 * state in public static fields. onCreate starts the database, crash reporting, sharing and push
 * libraries, restores the login from stored properties and initialises the HTTP client. It then
 * restores the server config, city code, device id and client info saved under their keys. Every
 * property read and write goes through AppConfig, which rereads or rewrites the config file on
 * each call. The class also keeps the list of activities passed to addActivity, which it uses to
 * find or finish them, and derives a clock from a server time plus elapsed realtime.
 */
package com.welvevio.kqzc.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.welvevio.kqzc.activitys.BaseActivity;
import com.welvevio.kqzc.activitys.LoginActivity;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.ErrorInfoBean;
import com.welvevio.kqzc.bean.GlobalData;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.db.DBManager;
import com.welvevio.kqzc.db.DatabaseHelper;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.utils.CrashExceptionHandler;
import com.welvevio.kqzc.utils.FolderManager;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.views.LoginDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class MyApplication extends Application {
    public static String TAG = MyApplication.class.getSimpleName();
    /**
     * Assigned in onCreate; getContext and getAppInstance return null until then.
     */
    private static MyApplication instance;

    public static GlobalData globalData;
    /**
     * Kept in the order activities were added, so the last element is treated as the top activity.
     */
    private List<BaseActivity> activityStack = new LinkedList<BaseActivity>();
    public CreateOrderBean createOrderBean = new CreateOrderBean();
    /**
     * Set by initLoginInfo at startup and set to true by saveLoginInfo.
     */
    public static boolean isLoggedIn;

    public static LoginDialog loginDialog;

    public static String userId;
    public static String sessionId;
    public static String accountName;
    public static int retryCount;
    public static String token;
    public static int state;

    public static LatLng currentLatLng;
    public static LatLng lastLatLng;
    public static String cityCode;
    public static String clientVersion;

    public static String clientInfo;
    public static String deviceId;
    public static String pushTag;
    public static String defaultMode;
    public static String referrer;
    public static boolean isInitialized;
    // the city code of the chosen pick-up, sent as the Area header; useGpsArea sends the GPS one
    // (clientVersion) once instead
    public static String selectedCityCode;
    public static boolean useGpsArea;
    // 1 = a Now order, 2 = a Bespeak order in progress
    public static int statusCode;
    // when the login SMS code was asked for
    public static long elapsedBase;

    /**
     * Copied from globalData.wait_come_timeout on every setGlobalData call.
     */
    public static long waitComeTimeout;
    public static long lastTime;
    /**
     * Zero means no server time is set, which makes getCurrentTime fall back to the device clock.
     */
    private long serverTime;
    /**
     * Held in the elapsedRealtime timebase once setUptimeBase has converted it.
     */
    private long uptimeBase;

    private Gson gson = new Gson();

    static {
        // Runs when the class is first initialised, before onCreate; a missing native library
        // throws UnsatisfiedLinkError here.
        System.loadLibrary("nativeutils");
        tempValue = "";
        // These defaults hold until onCreate or a login replaces them, so a fresh session uses the
        // guest token with empty ids.
        token = "guest";
        isInitialized = false;
        cityCode = "";
        clientVersion = "";
        clientInfo = "android_client_clientInfo";
        deviceId = "android_client_deviceID";
        pushTag = "";
        defaultMode = "normal";
        referrer = "";
        sessionId = "";
        retryCount = 0;
        // The pattern gives month, day, hour and minute, so 5 March at 14:07 formats as 03051407.
        dateFormat = new SimpleDateFormat("MMddHHmm");
    }

    /**
     * Returns the Application itself, which stays valid for the life of the process once it has
     * been set.
     */
    public static Context getContext() {
        return instance;
    }

    public static String tempValue;
    private static SimpleDateFormat dateFormat;

    /**
     * Takes epoch milliseconds and formats them in the device's default time zone.
     */
    public static String formatTime(long time) {
        return dateFormat.format(time);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stops the analytics library from capturing uncaught exceptions itself; CrashReport is
        // set up just below.
        MobclickAgent.setCatchUncaughtExceptions(false);
        DBManager.init(new DatabaseHelper(instance));
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(MyApplication.this);
        // Crash reports are tagged with the channel that getChannel reads from the manifest, which
        // may be null.
        strategy.setAppChannel(getChannel(MyApplication.this));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        UMShareAPI.get(MyApplication.this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(MyApplication.this);
        // The push registration id is fetched only to be logged.
        String resStr = JPushInterface.getRegistrationID(this.getApplicationContext());
        Log.e("return", "resStr:" + resStr);

        // 判断是否已经登录
        initLoginInfo();

        // Runs after initLoginInfo, so userId and token already hold the stored values when it
        // runs.
        HttpClientAndFactory.init();

        // 获取配置信息
        String strGlobalData = getProperty("globalData");
        if (!TextUtils.isEmpty(strGlobalData)) {
            // Passing true skips the query suffixes that setGlobalData otherwise appends to the
            // page URLs, so the stored JSON is used exactly as saved.
            setGlobalData(new Gson().fromJson(strGlobalData, GlobalData.class), true);
        }

        // CrashReport
        if (MyApplication.isLoggedIn) {
            // isLoggedIn was set by initLoginInfo above, so userId is the stored login.uid here.
            CrashReport.setUserId(userId);
        }

        // Each stored value replaces its static default only when non-empty; an absent key gives
        // null, which TextUtils.isEmpty also treats as empty.
        String cityCode = getProperty("cityCode");
        if (!TextUtils.isEmpty(cityCode)) {
            MyApplication.cityCode = cityCode;
        }
        String deviceID = getProperty("deviceID");
        if (!TextUtils.isEmpty(deviceID)) {
            MyApplication.deviceId = deviceID;
        }
        String clientInfo = getProperty("clientInfo");
        if (!TextUtils.isEmpty(clientInfo)) {
            MyApplication.clientInfo = clientInfo;
        }
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    public long getCurrentTime() {
        // With no server time set, falls back to device wall clock. Otherwise server time plus
        // elapsed realtime, e.g. server 1000000, base 500, realtime 800 gives 1000300; realtime
        // includes deep sleep.
        return serverTime == 0L ? System.currentTimeMillis() : SystemClock.elapsedRealtime() - uptimeBase + serverTime;
    }

    /**
     * Set together with setUptimeBase, using an uptime reading taken when this server time was
     * received, because getCurrentTime adds the time elapsed since that base.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setUptimeBase(long uptimeBase) {
        // Converts an uptimeMillis reading to the elapsedRealtime timebase by adding the
        // deep-sleep time so far; for example, base 500 with elapsedRealtime 9000 and uptimeMillis
        // 7000 stores 2500.
        this.uptimeBase = uptimeBase + (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
    }

    /**
     * Replaces the default uncaught-exception handler for every thread with a
     * CrashExceptionHandler given the crash folder.
     */
    private void initCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this, FolderManager.getCrashFolder()));
    }

    public void putProperties(Properties ps) {
        AppConfig.getInstance(this).putProperties(ps);
    }

    public Properties getProperties() {
        return AppConfig.getInstance(this).loadProperties();
    }

    public void setProperty2(String key, String value) {
        AppConfig.getInstance(this).setProperty(key, value);
    }

    public String getProperty(String key) {
        return AppConfig.getInstance(this).getProperty(key);
    }

    public void removeProperties(String... key) {
        AppConfig.getInstance(this).removeProperties(key);
    }

    public void saveLoginInfo(final LoginInfo loginInfo) {
        MyApplication.userId = loginInfo.uid;
        MyApplication.token = loginInfo.token;
        // The in-memory fields are set before the properties are written, so the current session
        // counts as logged in even if saving fails.
        MyApplication.isLoggedIn = true;

        CrashReport.setUserId(MyApplication.this, MyApplication.userId);

        // An anonymous Properties subclass is filled in its instance initialiser, and
        // putProperties merges these three keys into the stored file without touching other keys.
        putProperties(new Properties() {
            {
                setProperty("login.uid", loginInfo.uid);
                setProperty("login.token", loginInfo.token);
                // Stored as decimal text; initLoginInfo does not read it back.
                setProperty("login.expire", String.valueOf(loginInfo.expire));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    // app 初始化时调用
    public void initLoginInfo() {
        LogUtils.error("initLoginInfo", (Object) "go");

        // A login counts only when both uid and token are non-empty, and each getProperty call
        // rereads the file.
        if (TextUtils.isEmpty(getProperty("login.uid"))
                || TextUtils.isEmpty(getProperty("login.token"))) {
            // userId and token are left unchanged, so at startup token keeps its guest default
            // from the static block.
            MyApplication.isLoggedIn = false;
        } else {
            MyApplication.isLoggedIn = true;
            MyApplication.userId = getProperty("login.uid");
            MyApplication.token = getProperty("login.token");
        }
    }

    public void clearLoginInfo() {
        // Removes only the stored keys; isLoggedIn, userId and token in memory are not reset here.
        removeProperties("login.uid", "login.token", "login.expire");
        //清除推送
        Set<String> tags = new HashSet<>();
        // Push targeting is reset to the literal alias "null" and a single tag, the current
        // cityCode.
        tags.add(cityCode);
        JPushInterface.setAliasAndTags(this, "null", tags);
    }

    public static GlobalData getGlobalData() {
        return globalData;
    }

    /**
     * With isLogin false, query strings are appended in place to the page URLs of the passed
     * object; for example, a use_page of /use becomes /use?type=Passenger. red_list_page,
     * red_detail_page and order_complain_page get nothing appended, and join_driver_page gets
     * ?type=Driver only when it is non-empty.
     */
    public static void setGlobalData(GlobalData globalData, boolean isLogin) {
        MyApplication.globalData = globalData;

        if (!isLogin) {
            globalData.use_page = globalData.use_page + "?type=Passenger";
            globalData.reg_page = globalData.reg_page + "?type=Passenger";
            globalData.withdraw_rule_page = globalData.withdraw_rule_page + "?type=Passenger";
            globalData.about_page = globalData.about_page + "?type=Passenger";
            globalData.bank_page = globalData.bank_page + "?type=Passenger";
            globalData.ticket_page = globalData.ticket_page + "?type=Passenger";
            globalData.sells_page = globalData.sells_page + "?type=Passenger";
            globalData.invite_page = globalData.invite_page + "?type=Passenger";
            globalData.grant_page = globalData.grant_page + "?type=Passenger";
            globalData.in_page = globalData.in_page + "?type=Passenger";
            globalData.out_page = globalData.out_page + "?type=Passenger";
            globalData.team_page = globalData.team_page + "?type=Passenger";
            globalData.my_kqcoin_page = globalData.my_kqcoin_page + "?type=Passenger";
            globalData.my_cxcoin_page = globalData.my_cxcoin_page + "?type=Passenger";
            globalData.my_wallet_page = globalData.my_wallet_page + "?type=Passenger";
            globalData.red_list_page = "" + globalData.red_list_page;
            globalData.red_detail_page = "" + globalData.red_detail_page;
            globalData.order_complain_page = "" + globalData.order_complain_page;
            globalData.cancle_desc_page = globalData.cancle_desc_page + "?type=Passenger";
            globalData.cancle_rule_page = globalData.cancle_rule_page + "?type=Passenger";
            globalData.join_member_page = globalData.join_member_page + "?type=Passenger&isUp=Y";
            if (!TextUtils.isEmpty(globalData.join_driver_page)) {
                globalData.join_driver_page = globalData.join_driver_page + "?type=Driver";
            }
        }

        // Copied on every call whatever isLogin is, so waitComeTimeout follows the latest config.
        waitComeTimeout = globalData.wait_come_timeout;
    }

    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * Reads UMENG_CHANNEL from the application's manifest meta-data. It returns null when the
     * context, package manager or meta-data is missing, and also when the package lookup fails, in
     * which case the error is printed.
     */
    public static String getChannel(Context context) {
        String channel = null;
        if (context != null) {
            try {
                final PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        channel = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    // 判断登陆页面是否在栈顶
    public boolean isLoginActivityTop() {
        // An empty list gives false; otherwise only the most recently added activity is checked.
        if (activityStack == null || activityStack.size() == 0)
            return false;
        return getTopActivity() instanceof LoginActivity;
    }

    // 获取最上面的activity
    public BaseActivity getTopActivity() {
        // Returns the last element added and not yet removed, or null when the list is empty.
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }

    public void finishAllActivities() {
        // Calls finish on each activity in the order they were added, then empties the list
        // itself.
        for (BaseActivity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void reportError(ErrorInfoBean data) {
        // Serialises the error bean to JSON as the message of a new Throwable and posts it to
        // CrashReport as a caught exception, so the app keeps running.
        CrashReport.postCatchedException(new Throwable(gson.toJson(data)));
    }
}
