/*
 * Runs the passenger's main screen: a non-swipeable pager of three pages (order entry, waiting for
 * a driver, trip in progress) with a side drawer of account entries. Location fixes, driver-state
 * updates and short string messages are fanned out to a static list of pattern observers through
 * the notify methods. Order state arrives two ways: REST calls whose Rx observers drive the page
 * changes, and a Netty TCP line socket. A one-shot stateSendThread opens that socket, logs in with
 * the token and sends position-plus-order frames; JSON lines coming back go to socketHandler and
 * then to playStateBean. A background loop in run and the 5-second stateRunnable keep re-sending
 * while an order is active. switchPage is the one place that moves between pages and resets the
 * per-order sound, step and interval state.
 */
package com.welvevio.kqzc.activitys;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.APPUpdateBean;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.BespeakCount;
import com.welvevio.kqzc.bean.CreateOrderBean;
import com.welvevio.kqzc.bean.DriverStateBean;
import com.welvevio.kqzc.bean.PositionBean;
import com.welvevio.kqzc.bean.PushMessageBean;
import com.welvevio.kqzc.bean.RedListBean;
import com.welvevio.kqzc.bean.SplashAdBean;
import com.welvevio.kqzc.bean.UserInfoBean;
import com.welvevio.kqzc.fragments.TravelNewsFragment;
import com.welvevio.kqzc.fragments.UseCarFragment1;
import com.welvevio.kqzc.fragments.WaitForDriverSelect;
import com.welvevio.kqzc.glide.CropCircleTransformation;
import com.welvevio.kqzc.network.clientAndApi.HttpClientAndFactory;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.receiver.SMSContentObserver;
import com.welvevio.kqzc.utils.DialogHelp;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.FolderManager;
import com.welvevio.kqzc.utils.GPSUtils;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;
import com.welvevio.kqzc.utils.TimeZoneUtil;
import com.welvevio.kqzc.views.AdDialog;
import com.welvevio.kqzc.views.LoginDialog;
import com.welvevio.kqzc.views.MessageDialog;
import com.welvevio.kqzc.views.NoScrollViewPager;
import com.welvevio.kqzc.views.NoticeDialog;
import com.welvevio.kqzc.views.OpenWifiDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面入口
 */
public class MainActivity extends BaseActivity implements SoundPool.OnLoadCompleteListener, AMapLocationListener,
        Runnable, EasyPermissions.PermissionCallbacks {
    /**
     * Public request codes answered in onActivityResult. REQUEST_CLEAR_ORDER clears
     * MyApplication.tempValue and returns to page 0. REQUEST_ORDER adopts the ORDER_ID and
     * ORDER_TYPE extras and starts a socket send for that order.
     */
    public static final int REQUEST_CLEAR_ORDER = 21; // 清除订单
    public static final int REQUEST_ORDER = 22; // 订单列表
    /**
     * Two-character type prefixes for socket frames. Login and logout frames are the type, then
     * the decimal token length, then "00", then the token; see handleConnected and closeSocket.
     * State frames are built in buildOrderMessage.
     */
    public static final String LOGIN_MESSAGE_TYPE = "00"; // 验证
    public static final String LOGOUT_MESSAGE_TYPE = "99"; // 断开连接
    public static final String STATE_MESSAGE_TYPE = "50"; // 位置状态信息
    private static final int LOCATION_PERMISSION_REQUEST = 0x400;
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_TRAVEL = 2;
    private static final int REQUEST_BILL = 3;
    private static final int REQUEST_READ_SMS = 0x10;
    private static final int REQUEST_RESERVED = 0x11;
    private static final int REQUEST_SMS_PERMISSION = 0x010;
    private static final int REQUEST_CAMERA = 0x0a;
    private static final int REQUEST_UPDATE_INFO = 0x12;
    private static final int REQUEST_SCAN = 0x13;
    private static final int REQUEST_SETTING = 0x14;
    private static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * The adapter reports fragments.length (3) pages, so getPageTitle only ever reads the first
     * three titles.
     */
    private static final String[] TAB_TITLES = new String[]{"立即用车", "主题用车", "城际用车", "定时用车"};
    /**
     * A static list shared by every observer that registers. It is null until loadData creates it,
     * so addObserver, removeObserver and the notify methods need loadData to have run first.
     * onDestroy empties it.
     */
    private static List<com.welvevio.kqzc.pattern.Observer> observers = null;
    /**
     * Static flags shared by all stateSendThread instances. connecting keeps two threads from
     * building a connection at the same time. connected is cleared by closeSocket and by the Netty
     * handler when the channel goes inactive or fails.
     */
    private static boolean connecting = false;
    private static boolean connected = false;
    /**
     * Public and set to null in onDestroy, which is why gpsRetryRunnable checks it for null after
     * its sleep.
     */
    public AMapLocationClient locationClient = null;
    public View grayTopView;
    @BindView(R.id.moreMenu)
    ImageView moreMenu;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.userInfo)
    ImageView userInfo;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.main_back)
    ImageView back;
    @BindView(R.id.bes_text)
    TextView besText;
    /**
     * Bound to R.id.setting, whose click starts a QR scan. It is hidden while an order title is
     * shown and shown again by showHomeView.
     */
    @BindView(R.id.setting)
    ImageView settfing;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.main_text)
    LinearLayout mainText;
    @BindView(R.id.person_contact_service_rl)
    RelativeLayout personContactServiceRl;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.imageViewHeader)
    ImageView imageViewHeader;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.member_imgv)
    ImageView memberImgv;
    @BindView(R.id.member_state_tv)
    TextView memberStateTv;
    @BindView(R.id.rl_imageViewHeader)
    RelativeLayout rlImageViewHeader;
    @BindView(R.id.member_ll)
    LinearLayout memberLl;
    @BindView(R.id.person_purse_rl)
    RelativeLayout personPurseRl;
    @BindView(R.id.person_order_rl)
    RelativeLayout personOrderRl;
    @BindView(R.id.person_vip_treatment_rl)
    RelativeLayout personVipTreatmentRl;
    @BindView(R.id.person_message_rl)
    RelativeLayout personMessageRl;
    @BindView(R.id.person_invitefriend_rl)
    RelativeLayout personInvitefriendRl;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    private TravelNewsFragment travelNewsFragment;
    private SMSContentObserver smsObserver;
    /**
     * Speed and bearing from the latest successful fix. reportPosition sends them with the
     * coordinates.
     */
    private float speed;
    private float bearing;
    private ErrorHandler errorHandler;
    /**
     * Set only by handleConnected. isSocketOpen and sendMessage read it, so frames are dropped
     * until a connection has logged in.
     */
    private Channel socketChannel;
    /**
     * The group behind the current connection. connectSocket shuts the previous group down
     * gracefully before it creates a new one.
     */
    private NioEventLoopGroup eventLoopGroup;
    private ProgressDialog progressDialog;
    /**
     * A new instance is made for each download. Its message codes are 1 (show progress), 2
     * (progress percent), 3 (done, with the file name) and 4 (failure).
     */
    private MyHandler updateHandler;
    private MessageDialog messageDialog;
    private LocalBroadcastManager localBroadcastManager;
    private SoundPool soundPool;
    /**
     * Pool ids in the same order as soundRes: index 0 is the accept sound and index 1 is the start
     * sound, which is how playSound and the state handlers pick them.
     */
    private int[] soundIds;
    /**
     * The id of the sound last played. switchPage(0) sets it to -1 so that the next order can play
     * either sound again.
     */
    private int currentSoundId;
    /**
     * Keyed by pool id. Each entry starts false in initSound and becomes true in onLoadComplete;
     * playSound refuses to play an id that has not loaded.
     */
    private Map<Integer, Boolean> soundLoaded;
    /**
     * If set, onResume shows its message once in a dialog and clears it, so it is shown only one
     * time.
     */
    private PushMessageBean pushMessage;
    private NoticeDialog noticeDialog;
    private AdDialog adDialog;
    private UserInfoBean userInfoBean;
    private IWXAPI wxApi;
    /**
     * The array order defines the page indices that switchPage, currentPage and the run loop use:
     * 0 is useCarFragment, 1 is waitDriverFragment and 2 is travelNewsFragment.
     */
    private Fragment[] fragments;
    private UseCarFragment1 useCarFragment;
    private WaitForDriverSelect waitDriverFragment;
    private AMapLocationClientOption locationOption = null;
    /**
     * Stays true until the first successful fix sets the city name and fetches city ads. Push tags
     * are set after login only once it is false, because MyApplication.cityCode is filled from
     * that fix.
     */
    private boolean firstLocate = true;
    /**
     * How long connectSocket waits when another connect is already in progress. stateSendThread
     * sets it to 10000 ms while the last socket state is "Start" and to 3000 ms otherwise.
     */
    private int socketRetryDelay = 3000;
    /**
     * Reset to 0 on every received line and incremented on an ERROR 1002 reply. When it exceeds 3,
     * the next stateSendThread drops the connection and reconnects.
     */
    private int socketErrorCount = 0;
    /**
     * Mirrors the page: 0 for order entry, 1 for waiting for a driver, 2 for the trip.
     */
    private int statusStep = 0;
    /**
     * The loop condition of run. onDestroy sets it to false, and the polling thread then ends
     * after its current sleep.
     */
    private boolean pollingRunning = true;
    /**
     * Read by isDestroyed only below API 17, where the framework method is not available.
     * onDestroy sets it and onResume clears it.
     */
    private boolean destroyed = false;
    private Gson gson = new Gson();
    /**
     * The last state and type seen from either the REST path or the socket path; both are cleared
     * when no order is found. orderState is passed to MyOrderActivity. stateRunnable sends on the
     * socket only when orderType is "Bespeak".
     */
    private String orderState = "";
    private String orderType = "";
    /**
     * The order the socket frames refer to. An empty string means there is no active order, and
     * buildOrderMessage is then never sent.
     */
    private String orderId = "";
    /**
     * Sleep between passes of run: 3000 ms on pages 0 and 1, 10000 ms on page 2, as set by
     * switchPage.
     */
    private int pollInterval = 3000; // 轮询时间间隔
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits 15000 ms before calling userInfoRunnable after the
            // COM.WELVEVIO.KQZC.KQZC_CHANGE local broadcast, and refreshes both user info and the
            // reservation count.
            handler.postDelayed(userInfoRunnable, 15000);
        }
    };
    /**
     * Shared by changeReceiver, the 404 retries in userInfoObserver and REQUEST_UPDATE_INFO. All
     * three post userInfoRunnable to it.
     */
    private Handler handler = new Handler(); // 用户信息检查Handler
    private Handler messageHandler = new Handler() { // 验证码自动填入
        @Override
        public void handleMessage(Message msg) {
            // SMSContentObserver posts to this handler. A code that arrives while no login dialog
            // or code field exists is dropped.
            if (MyApplication.loginDialog == null || MyApplication.loginDialog.codeEditText == null)
                return;
            // Only what == 2001 carries a code; msg.obj must then be the code String, which goes
            // straight into the dialog's field.
            if (msg.what == 2001) MyApplication.loginDialog.codeEditText.setText((String) msg.obj);
            super.handleMessage(msg);
        }
    };
    private Handler stateHandler = new Handler();
    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops rescheduling itself once the user is logged out or leaves page 0.
            // onResume, loginListener, backToHome and run restart it 2 s later.
            if (!MyApplication.isLoggedIn || currentPage != 0) return;
            LogUtils.debug("stateHandler", (Object) "go");

            // Re-posts before doing its work, so it repeats every 5000 ms while the condition
            // above holds. Callers remove pending callbacks before posting so that two chains
            // never run at once.
            stateHandler.postDelayed(this, 5000);
            // getCurrentOrder answers asynchronously, so the orderId checked on the next line is
            // the value left by an earlier poll or by another path.
            getCurrentOrder();
            // 有订单号且为预约订单时发送状态
            if (!orderId.isEmpty() && orderType.equalsIgnoreCase("Bespeak")) {
                // A reservation order is also reported over the socket from page 0 by starting a
                // one-shot stateSendThread.
                new stateSendThread().start();
            }
        }
    };
    /**
     * Refreshes the profile and the reservation count together. It is posted after the change
     * broadcast, after profile editing and on 404 retries.
     */
    private Runnable userInfoRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.debug("userInfoRunnable", (Object) "go");
            getUserInfo();
            getBespeakCount();
        }
    };
    /**
     * Each sound plays at most once per order. Repeated Accept or OK states from polling do not
     * replay it until switchPage(0) resets these flags.
     */
    private boolean acceptPlayed = false;
    private boolean startPlayed = false;
    /**
     * The index order here fixes the meaning of soundIds[0] (accept) and soundIds[1] (start).
     */
    private int[] soundRes = new int[]{R.raw.accept, R.raw.start};
    // 定位权限
    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Passed to every LoginDialog created in showLoginDialog. onMessage treats the call as a
     * completed login and restarts the order tracking from scratch.
     */
    private LoginDialog.PriorityListener loginListener = new LoginDialog.PriorityListener() {
        @Override
        public void onMessage(String msg) {
            MyApplication.isLoggedIn = true;
            // Drops any order from a previous session so that the restarted state chain does not
            // report it.
            orderId = "";

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getUserInfo();
            // Removes pending callbacks before posting, so that only one 5-second state chain runs
            // after login.
            stateHandler.removeCallbacksAndMessages(null);
            stateHandler.postDelayed(stateRunnable, 2000);
            getBespeakCount();
            getCityAd();

            // Push tags need the city code taken from a location fix. The alias is the user id
            // with hyphens removed; for example "ab-12" becomes "ab12".
            if (MyApplication.isLoggedIn && !firstLocate) {
                Set<String> tageSet = new HashSet<>();
                tageSet.add(MyApplication.cityCode);
                JPushInterface.setAliasAndTags(MainActivity.this, MyApplication.userId.replace("-", ""), tageSet);
            }
        }
    };
    /**
     * Mirrors the pager item. It is written by switchPage on the UI thread and read by the
     * background run loop and by stateRunnable.
     */
    private int currentPage = 0;
    /**
     * Set to 1 by startPollingThread. Nothing here sets it back to 0, so switchPage starts at most
     * one polling loop for each activity instance.
     */
    private int threadStarted = 0;
    private Observer<RedListBean> redListObserver = new Observer<RedListBean>() {
        @Override
        public void onNext(RedListBean redListBean) {
            // 100 is the success code. Only the first entry is used, and only when it has a
            // non-empty id.
            if (redListBean.code == 100) {
                if (redListBean.datas != null && redListBean.datas.size() > 0 && !TextUtils.isEmpty(redListBean.datas.get(0).id)) {
                    // The dialog is reused if one already exists. onResume dismisses it and sets
                    // it to null before calling getUnacceptedOrders, so each resume can build a
                    // fresh one.
                    if (adDialog == null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.red);
                        // Example of the link: red_detail_page "…/red" with id "7" gives
                        // "…/red?redId=7".
                        adDialog = new AdDialog(MainActivity.this, drawable, MyApplication.getGlobalData().red_detail_page + "?redId=" + redListBean.datas.get(0).id);
                    }
                    adDialog.show();
                }
            } else {
                LogUtils.debug("redListBean:", redListBean.code);
            }
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    /**
     * Counts consecutive 404 retries for the profile request. A successful response resets it to
     * 0.
     */
    private int userInfoRetry = 0;
    private Observer<UserInfoBean> userInfoObserver = new Observer<UserInfoBean>() {
        @Override
        public void onNext(UserInfoBean userInfoBean) {
            userInfoRetry = 0;
            MainActivity.this.userInfoBean = userInfoBean;
            // An empty name shows the fallback label "匿名用户".
            if (!userInfoBean.name.equals("")) {
                nickName.setText(userInfoBean.name);
            } else {
                nickName.setText("匿名用户");
            }

            // Appends "?_=" and the current time to the avatar URL so that an edited avatar is
            // fetched again rather than taken from the cache. The image is cropped to a circle,
            // with the default header used as placeholder and on error.
            Glide.with(MainActivity.this)
                    .load(userInfoBean.avatar + "?_=" + MyApplication.getAppInstance().getCurrentTime())
                    .placeholder(R.drawable.defaultheader)
                    .error(R.drawable.defaultheader)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(MainActivity.this)})
                    .dontAnimate()
                    .into(imageViewHeader);

            // The member level becomes the app-wide default mode and is also sent as a push tag
            // below.
            MyApplication.defaultMode = userInfoBean.level;

            // Only "Normal", "L1" and "L2" change the member views. Any other level leaves them as
            // they were.
            if (userInfoBean.level.equals("Normal")) {
                memberStateTv.setText("客户升级");
                memberImgv.setImageResource(R.mipmap.ic_n_member);
            } else if (userInfoBean.level.equals("L1")) {
                memberStateTv.setText(userInfoBean.no);
                memberImgv.setImageResource(R.mipmap.ic_y_member);
            } else if (userInfoBean.level.equals("L2")) {
                memberStateTv.setText(userInfoBean.no);
                memberImgv.setImageResource(R.mipmap.ic_y_member1);
            }

            // After a successful profile fetch, the tags are the city code, the device tag and the
            // level. The error path below sets the same tags without the level.
            Set<String> tageSet = new HashSet<>();
            tageSet.add(MyApplication.cityCode);
            tageSet.add(TDevice.getDeviceTag());
            tageSet.add(MyApplication.defaultMode);
            JPushInterface.setAliasAndTags(MainActivity.this, MyApplication.userId.replace("-", ""), tageSet);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
            // 404自动重试三次，间隔2*N秒
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                // Retries 404 only, up to three times, waiting 2 s, 4 s and then 6 s
                // (userInfoRetry × 2000 ms). A fourth 404 gives up until some other call succeeds.
                if (userInfoRetry < 3 && exception.code() == 404) {
                    userInfoRetry++;
                    handler.postDelayed(userInfoRunnable, userInfoRetry * 2 * 1000);
                }
            }
            Set<String> tageSet = new HashSet<>();
            tageSet.add(MyApplication.cityCode);
            tageSet.add(TDevice.getDeviceTag());
            JPushInterface.setAliasAndTags(MainActivity.this, MyApplication.userId.replace("-", ""), tageSet);
        }
    };
    private Observer<BaseBean<CreateOrderBean>> orderObserver = new Observer<BaseBean<CreateOrderBean>>() {
        @Override
        public void onNext(BaseBean<CreateOrderBean> createOrderBeanBaseBean) {
            // With an order id, the order becomes current: orderId and MyApplication.tempValue are
            // set, and the run loop reads tempValue to keep sending. A socket send starts and the
            // trip page requests its route.
            if (createOrderBeanBaseBean.code == 100) {
                if (createOrderBeanBaseBean.data != null && !TextUtils.isEmpty(createOrderBeanBaseBean.data.order_id)) {
                    Log.e("state", "有订单！！！！！！！！！！！！！！！！");
                    orderId = createOrderBeanBaseBean.data.order_id;
                    // The background polling loop copies this value into orderId on every pass
                    // while page 1 or 2 is shown.
                    MyApplication.tempValue = createOrderBeanBaseBean.data.order_id;
                    LogUtils.debug("MainActivity:838", (Object) MyApplication.tempValue);
                    new stateSendThread().start();
                    if (travelNewsFragment != null) {
                        travelNewsFragment.requestRoute(orderId);
                    }
                } else {
                    orderState = "";
                    orderType = "";
                    // When no order is found, the screen returns to page 0, except on page 1 (an
                    // order still being placed) or while a local orderId is still set.
                    if (currentPage != 1 && TextUtils.isEmpty(orderId)) {
                        LogUtils.debug("MainActivity", (Object) "没查到订单，退回主界面");
                        switchPage(0);
                    }
                }
            } else {
                LogUtils.error(MainActivity.this, createOrderBeanBaseBean.code + "");
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e("state", "获取订单失败");
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    private Observer<BaseBean<BespeakCount>> bespeakCountObserver = new Observer<BaseBean<BespeakCount>>() {
        @Override
        public void onNext(BaseBean<BespeakCount> bespeakCountBaseBean) {
            // A count above 0 shows the badge and is stored in MyApplication.retryCount. Zero or
            // missing data hides it and stores 0.
            if (bespeakCountBaseBean.code == 100) {
                if (bespeakCountBaseBean.data != null && bespeakCountBaseBean.data.count > 0) {
                    useCarFragment.showBespeakCount(bespeakCountBaseBean.data.count);
                    MyApplication.retryCount = bespeakCountBaseBean.data.count;
                } else {
                    useCarFragment.hideHaveOrder();
                    MyApplication.retryCount = 0;
                }
            } else {
                LogUtils.error(MainActivity.this, bespeakCountBaseBean.code + "");
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e("state", "获取订单失败");
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    Observer<List<SplashAdBean>> cityAdObserver = new Observer<List<SplashAdBean>>() {
        @Override
        public void onNext(List<SplashAdBean> items) {
            // 显示网络过来的数据，当前只处理有效的广告！
            if (items != null && items.size() > 0) {
                List<String> adImages = new ArrayList<String>();
                for (int i = 0; i < items.size(); i++) {
                    adImages.add(items.get(i).image);
                }

                List<String> links = new ArrayList<String>();
                for (int i = 0; i < items.size(); i++) {
                    links.add(items.get(i).action.value);
                }

                if (!TextUtils.isEmpty(adImages.get(0)) && links.get(0) != null) {
                    // The ad is not opened over a login dialog that is showing. If no login dialog
                    // exists at all, the ad opens as long as no ad dialog exists yet.
                    if (MyApplication.loginDialog != null) {
                        if (adDialog == null && !MyApplication.loginDialog.isShowing()) {
                            adDialog = new AdDialog(MainActivity.this, adImages, links);
                            adDialog.show();
                        }
                    } else {
                        if (adDialog == null) {
                            adDialog = new AdDialog(MainActivity.this, adImages, links);
                            adDialog.show();
                        }
                    }
                }
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    /**
     * Set to 1 once BillActivity has been opened for a "Finish" state, so that repeated Finish
     * updates open it only once. It is reset in onResume and on the REQUEST_TRAVEL and
     * REQUEST_BILL results.
     */
    private int billShown = 0;
    private Observer<BaseBean<DriverStateBean>> driverStateObserver = new Observer<BaseBean<DriverStateBean>>() {
        @Override
        public void onNext(BaseBean<DriverStateBean> driverStateBean) {
            // The result of reportPosition. Each state selects a title text, a page and an
            // observer notification, matching playStateBean, but this path checks the response
            // code and also resets the socket on Finish.
            if (driverStateBean.code == 100) {
                orderState = driverStateBean.data.state;
                orderType = driverStateBean.data.type;
                // Accept plays the accept sound (once per order) and moves to the trip page.
                if (driverStateBean.data.state.equals("Accept")) {
                    Log.e("Accept", "司机已接单，等待前往");
                    playSound(soundIds[0]);
                    showStatusText("司机已接单");
                    switchPage(2);
                    notifyDriverState(driverStateBean.data);
                } else if (driverStateBean.data.state.equals("Create")) {
                    Log.e("state", "等待司机接单");
                    // "Create" while already on page 1 changes nothing, so the waiting page is not
                    // switched or notified again on every poll.
                    if (currentPage == 1) { //发送订单页面
                    } else {
                        showStatusText("等待司机接单");
                        switchPage(1);
                        notifyDriverState(driverStateBean.data);
                    }

                } else if (driverStateBean.data.state.equals("Go")) {
                    Log.e("state", "司机前往乘客处");
                    showStatusText("司机已前往");
                    switchPage(2);
                    notifyDriverState(driverStateBean.data);
                } else if (driverStateBean.data.state.equals("OK")) {
                    Log.e("state", "司机到达乘客处");
                    playSound(soundIds[1]);
                    showStatusText("司机已到达");
                    switchPage(2);
                    notifyDriverState(driverStateBean.data);
                } else if (driverStateBean.data.state.equals("Start")) {
                    Log.e("state", "已开始服务");
                    showStatusText("服务中");
                    switchPage(2);
                    notifyDriverState(driverStateBean.data);
                } else if (driverStateBean.data.state.equals("End")) {
                    //驾驶正常结束
                    Log.e("End", "服务正常结束");
                    // End clears the route and restores the home title bar but stays on page 2,
                    // where the observers receive the final state.
                    travelNewsFragment.clearRoute();
                    showHomeView();
                    switchPage(2);
                    notifyDriverState(driverStateBean.data);
                } else if (driverStateBean.data.state.equals("DCancel")) {
                    Log.e("state", "司机已取消");
                    showHomeView();
                    switchPage(0);
                    notifyMessage("7");
                    // A cancellation message is shown only when no message dialog is already
                    // visible. It cannot be dismissed with the back key.
                    if (messageDialog == null || !messageDialog.isShowing()) {
                        messageDialog = new MessageDialog(MainActivity.this, "您的订单已被司机取消，请重新订车~");
                        messageDialog.setCancelable(false);
                        messageDialog.show();
                    }
                    travelNewsFragment.clearRoute();
                } else if (driverStateBean.data.state.equals("PCancel")) {

                    Log.e("state", "乘客已取消");
                    switchPage(0);
                    notifyMessage("7");
                    if (messageDialog == null || !messageDialog.isShowing()) {
                        messageDialog = new MessageDialog(MainActivity.this, "您的订单已取消，请重新订车~");
                        messageDialog.setCancelable(false);
                        messageDialog.show();
                    }
                    travelNewsFragment.clearRoute();
                } else if (driverStateBean.data.state.equals("Abort")) {
                    //服务终止
                    Log.e("state", "服务终止");
                    showShortToast("订单已被取消");
                    notifyDriverState(driverStateBean.data);
                    switchPage(0);
                    travelNewsFragment.clearRoute();
                } else if (driverStateBean.data.state.equals("Finish")) {
                    //账单生成
                    Log.e("state", "账单生成");
                    // The bill screen opens only once for each order; notifyMessage("Finish") is
                    // sent with it.
                    if (billShown == 0) {
                        startActivityForResult(new Intent(MainActivity.this, BillActivity.class), REQUEST_BILL);
                        notifyMessage("Finish");
                        billShown = 1;
                    }
                    travelNewsFragment.clearRoute();
                    switchPage(0);
                    notifyMessage("7");
                    // After the bill, the socket is logged out and closed; a later stateSendThread
                    // reconnects when needed.
                    resetSocket();

                } else if (driverStateBean.data.state.equals("DTimeout")) {
                    //司机超时
                    Log.e("state", "司机已超时");
                    travelNewsFragment.clearRoute();
                    showShortToast("司机已超时,请重新下单");
                    switchPage(0);
                } else if (driverStateBean.data.state.equals("PTimeout")) {
                    //超时结束
                    Log.e("state", "已超时");
                    showShortToast("已超时,请重新下单");
                    switchPage(0);
                }
            } else {
                // A non-100 response clears the cached state and type and shows the server's
                // message if there is one.
                orderState = "";
                orderType = "";
                if (!TextUtils.isEmpty(driverStateBean.msg)) {
                    showShortToast(driverStateBean.msg);
                }
            }
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    private Observer<List<APPUpdateBean>> appUpdateObserver = new Observer<List<APPUpdateBean>>() {
        @Override
        public void onNext(List<APPUpdateBean> appUpdateBeans) {
            hideWaitDialog();
            // Only entries with tag 3 are considered, and the break stops at the first one,
            // whether or not it is newer than the installed version.
            for (final APPUpdateBean bean : appUpdateBeans) {
                if (bean.tag != 3) continue;
                // 判断版本信息
                if (bean.ver > TDevice.getVersionCode()) {
                    showUpdateDialog(bean);
                }
                break;
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleActivityError(MainActivity.this, e, false);
        }
    };
    private Runnable gpsRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread started from onLocationChanged, so the 3-second wait before
            // restarting location does not block the UI.
            LogUtils.debug("gpsRunnable", (Object) "go");
            try {
                Thread.sleep(3000);
                if (locationClient != null) {
                    locationClient.startLocation();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created on the main thread as an activity field, so JSON lines handed over from the Netty
     * thread are processed here on the UI thread.
     */
    Handler socketHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                try {
                    // msg.obj is one JSON line from the socket, and "state" must be present.
                    // Fields read with a (String) cast have to arrive as JSON strings, otherwise
                    // the message is dropped by the catch below. The getString fields also accept
                    // numbers.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    DriverStateBean driverStateBean = new DriverStateBean();
                    driverStateBean.state = (String) jsonObject.get("state");
                    if (!jsonObject.isNull("type"))
                        driverStateBean.type = (String) jsonObject.get("type");
                    if (!jsonObject.isNull("lat"))
                        driverStateBean.lat = (String) jsonObject.get("lat");
                    if (!jsonObject.isNull("lng"))
                        driverStateBean.lng = (String) jsonObject.get("lng");
                    if (!jsonObject.isNull("angle"))
                        driverStateBean.angle = (String) jsonObject.get("angle");
                    if (!jsonObject.isNull("speed"))
                        driverStateBean.speed = (String) jsonObject.get("speed");
                    if (!jsonObject.isNull("rtime_fee"))
                        driverStateBean.rtime_fee = (String) jsonObject.get("rtime_fee");
                    if (!jsonObject.isNull("pre_time"))
                        driverStateBean.pre_time = jsonObject.getString("pre_time");
                    if (!jsonObject.isNull("surplus_time"))
                        driverStateBean.surplus_time = jsonObject.getString("surplus_time");
                    if (!jsonObject.isNull("surplus_mil"))
                        driverStateBean.surplus_mil = jsonObject.getString("surplus_mil");
                    if (!jsonObject.isNull("surplus_desc"))
                        driverStateBean.surplus_desc = jsonObject.getString("surplus_desc");

                    // Only data is filled in, with no response code, because playStateBean reads
                    // just data.state and data.type.
                    BaseBean<DriverStateBean> baseBean = new BaseBean<>();
                    baseBean.data = driverStateBean;
                    playStateBean(baseBean);
                    // 设置全局状态
                    MyApplication.accountName = driverStateBean.state;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Inflates kqzc2_activity_main, which holds every view bound above.
        return R.layout.kqzc2_activity_main;
    }

    /**
     * 页面初始化
     */
    @Override
    protected void initViews() {
        // 去除窗口背景
        getWindow().setBackgroundDrawable(null);
        // 读取保存的上一次位置LatLng
        String lat = MyApplication.getAppInstance().getProperty("myPositionLat");
        // The last position saved as two string properties. It is restored only when both are
        // present, so MyApplication.currentLatLng has a value before the first fix arrives.
        String lon = MyApplication.getAppInstance().getProperty("myPositionLon");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            MyApplication.currentLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        }

        // The three pages are created here and given a back-reference to this activity; switchPage
        // recreates any of them that has become null.
        useCarFragment = new UseCarFragment1();
        waitDriverFragment = new WaitForDriverSelect();
        travelNewsFragment = new TravelNewsFragment();

        useCarFragment.setMainActivity(this);
        waitDriverFragment.setMainActivity(this);
        travelNewsFragment.setMainActivity(this);

        fragments = new Fragment[]{useCarFragment, waitDriverFragment, travelNewsFragment};
        // Setting the limit to the page count keeps all three pages alive, so switching pages
        // never rebuilds them.
        viewpager.setOffscreenPageLimit(fragments.length);
        viewpager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });

        tabs.setupWithViewPager(viewpager);
        // Swiping is off, so pages change only through switchPage.
        viewpager.setNoScroll(true); // 禁止滑动

        // The drawer stays locked closed until a login; it starts unlocked if the session is
        // already logged in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (MyApplication.isLoggedIn) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        grayTopView = findViewById(R.id.gray_top);

        // The sound pool is loaded before any state update can call playSound. The two permission
        // checks may show system prompts.
        initSound();
        checkLocationPermission();
        checkSmsPermission();
    }

    /**
     * 页面标题栏
     */
    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void loadData() {
        // Listens for the in-app change broadcast and answers it with the delayed refresh in
        // changeReceiver.
        IntentFilter intentFilter = new IntentFilter("COM.WELVEVIO.KQZC.KQZC_CHANGE");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(changeReceiver, intentFilter);

        // Shows the city saved by the last session until the first fix replaces it.
        String cityName2 = MyApplication.getAppInstance().getProperty("cityName");
        if (!TextUtils.isEmpty(cityName2)) cityName.setText(cityName2);

        initLocation();
        initErrorHandler();

        // A fresh, empty observer list is created each time loadData runs, so anything registered
        // before this point is lost.
        observers = new ArrayList<>();
        checkUpdate();

        // 提示打开WiFi
        if (TDevice.getNetworkType() == 0) {
            OpenWifiDialog dialog = new OpenWifiDialog(MainActivity.this,
                    getString(R.string.open_wifi_info));
            dialog.setCancelable(false);
            dialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TDevice.setWifiEnabled(true);
                }
            });
            dialog.show();
        }

        // A push notification that launched the activity is handled the same way as one delivered
        // later through onNewIntent.
        handlePushIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any ad dialog is dropped on resume, so the red-packet check below can build and show a
        // new one.
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }

        // Unclaimed red packets are checked on every resume, whether or not the user is logged in;
        // the profile and order refreshes need a login.
        getUnacceptedOrders();
        if (MyApplication.isLoggedIn) {
            getUserInfo();
            getCurrentOrder();
            getBespeakCount();
        }
        destroyed = false;
        // Resuming allows the bill screen to open again for the next Finish state.
        billShown = 0;
        // 处理推送消息

        if (pushMessage != null) {
            DialogHelp.createSimpleDialog(this, pushMessage.data.msg)
                    .setCancelable(false)
                    .show();
            pushMessage = null;
        }
        // GPS 定位监听，没有开启GPS功能，会弹出提示框提醒用户开启
        if (!GPSUtils.isGpsEnabled(this)) {
            // When GPS is off, a non-cancelable dialog opens the system location settings.
            DialogHelp.createMessageDialog(this, "请开启GPS定位", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            }).setCancelable(false).show();
        }

        // Restarts the single 5-second state chain 2 s after resume, after removing any pending
        // run.
        stateHandler.removeCallbacksAndMessages(null);
        stateHandler.postDelayed(stateRunnable, 2000);
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17; older devices rely on the flag maintained
        // in onDestroy and onResume.
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        }
        return destroyed;
    }

    /**
     * 初始化声音
     */
    private void initSound() {
        // A pool with at most one stream on the music channel. load returns a pool id for each raw
        // resource, and each id stays marked unloaded until onLoadComplete.
        soundIds = new int[soundRes.length];
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        soundLoaded = new HashMap<>(soundRes.length);
        for (int index = 0; index < soundRes.length; index++) {
            soundIds[index] = soundPool.load(this, soundRes[index], 1);
            soundLoaded.put(soundIds[index], false);
        }
    }

    private void initLocation() {
        LogUtils.debug("initLocation", (Object) "go");
        // Uses the application context and asks for a high-accuracy fix every 3000 ms with sensor
        // data and address, which onLocationChanged needs for city and city code.
        locationClient = new AMapLocationClient(MyApplication.getContext());
        locationOption = new AMapLocationClientOption();

        // 设置定位模式为高精度 AMapLocationMode.Hight_Accuracy
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔
        locationOption.setInterval(3000);
        // 设置是否返回传感器数据
        locationOption.setSensorEnable(true);
        // 设置定位返回是否包含地址信息
        locationOption.setNeedAddress(true);
        // 给定位客户端对象设置参数
        locationClient.setLocationOption(locationOption);

        // 设置定位监听
        locationClient.setLocationListener(this);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop after its current sleep, releases the receivers and the location
        // client, stops the state chain and saves the city code.
        destroyed = true;
        pollingRunning = false;
        localBroadcastManager.unregisterReceiver(changeReceiver);
        if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        stateHandler.removeCallbacksAndMessages(null);

        if (MyApplication.cityCode != null) {
            MyApplication.getAppInstance().setProperty2("cityCode", MyApplication.cityCode);
        }

        // Observers are cleared and the shared login dialog is dropped, because that dialog was
        // built with this activity as its owner.
        observers.clear();
        MyApplication.loginDialog = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * 检查定位权限
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_REQUEST)
    private void checkLocationPermission() {
        // Asks for both location permissions when either is missing; the result comes back through
        // onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
            EasyPermissions.requestPermissions(this, "请求获取位置权限", LOCATION_PERMISSION_REQUEST, locationPermissions);
        }
    }

    /**
     * 监听短信验证码
     */
    @AfterPermissionGranted(REQUEST_SMS_PERMISSION)
    private void checkSmsPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_SMS)) {
            Cursor cursor = null;
            try {
                // 读取信箱
                cursor = getContentResolver().query(
                        Uri.parse("content://sms/inbox"), null, null, null, null
                );
                // 注册短信变化监听
                smsObserver = new SMSContentObserver(messageHandler, this);
                getContentResolver().registerContentObserver(
                        Uri.parse("content://sms"), true, smsObserver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, "请求读取短信验证码", REQUEST_READ_SMS, Manifest
                    .permission.READ_SMS);
        }
    }

    @AfterPermissionGranted(REQUEST_CAMERA)
    private void startScan() {
        LogUtils.debug("scan", (Object) "go");
        // Opens the QR scanner only with camera permission. Otherwise it asks for the permission
        // and re-runs after the grant, so the scanner still opens.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(MainActivity.this,
                    MipcaActivityCapture.class), REQUEST_SCAN);
        } else {
            EasyPermissions.requestPermissions(this, "请求相机权限", REQUEST_CAMERA, Manifest
                    .permission.CAMERA);
        }
    }

    @OnClick({R.id.custom, R.id.setting_rl, R.id.rl_imageViewHeader, R.id.userInfo, R.id.main_back,
            R.id.imageViewHeader, R.id.qr, R.id.member_ll,
            R.id.scan_rl,
            R.id.person_order_rl, R.id.person_purse_rl, R.id.person_invitefriend_rl,
            R.id.person_message_rl,
            R.id.person_contact_service_rl, R.id.user_policy_rl, R.id.person_vip_treatment_rl, R.id.setting})
    public void onClick(View v) {
        // Click handler for the title bar and drawer entries. Most branches close the drawer after
        // acting.
        switch (v.getId()) {
            case R.id.custom:
                // Dials the service number through TimeZoneUtil.callPhone.
                TimeZoneUtil.callPhone(MainActivity.this, "4001234567");
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.userInfo:
                // When logged out, or with an empty user id, the login dialog opens instead of the
                // drawer.
                if (!MyApplication.isLoggedIn || MyApplication.userId.equals("")) {
                    showLoginDialog();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.rl_imageViewHeader:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.imageViewHeader:
                // Profile editing returns RESULT_OK under REQUEST_UPDATE_INFO, which refreshes the
                // profile 800 ms later.
                startActivityForResult(new Intent(MainActivity.this, UpdateMyInfo.class), REQUEST_UPDATE_INFO);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.qr:
                // The QR page needs the loaded profile. Without it, the user gets a toast and both
                // profile and reservation count are fetched again.
                if (userInfoBean != null) {
                    startActivity(new Intent(MainActivity.this, MyQrCodeActivity.class).putExtra("userInfo", userInfoBean));
                } else {
                    showLongToast("获取用户信息失败");
                    getUserInfo();
                    getBespeakCount();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.member_ll:
                if (!MyApplication.isLoggedIn || MyApplication.userId.equals("")) {
                    showLoginDialog();
                } else {
                    // Only a logged-in user at the "Normal" level is sent to the join-member page;
                    // members get nothing here.
                    if (userInfoBean != null && userInfoBean.level.equalsIgnoreCase("Normal")) {
                        startActivity(new Intent(MainActivity.this, HtmlActivity.class).putExtra("url", MyApplication.globalData.join_member_page));
                    }
                }
                break;
            case R.id.person_purse_rl:
                if (MyApplication.getGlobalData() != null) {
                    startActivity(new Intent(MainActivity.this, HtmlActivity.class).putExtra("url", MyApplication.globalData.my_wallet_page));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.scan_rl:
                startScan();
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.person_invitefriend_rl:
                if (MyApplication.getGlobalData() != null) {
                    startActivity(new Intent(MainActivity.this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().invite_page));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.person_order_rl:
                // The current order state goes to the order list. A picked order returns under
                // REQUEST_ORDER.
                startActivityForResult(new Intent(MainActivity.this, MyOrderActivity.class).putExtra("ORDER_STATE", orderState), REQUEST_ORDER);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.person_message_rl:
                // A non-empty level is taken as proof that the profile has loaded before the
                // message list opens.
                if (userInfoBean != null && userInfoBean.level != null && !TextUtils.isEmpty(userInfoBean.level)) {
                    if (MyApplication.getGlobalData() != null) {
                        startActivity(new Intent(MainActivity.this, UserMessageActivity.class));
                    }
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    showLongToast("得到用户信息失败");
                }
                break;
            case R.id.person_vip_treatment_rl:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.user_policy_rl:
                // An empty policy link prompts a restart. Otherwise the city code is appended
                // directly to the policy page URL.
                if (TextUtils.isEmpty(MyApplication.globalData.p_policy_page)) {
                    showShortToast("请重新启动APP加载数据");
                } else {
                    startActivity(new Intent(MainActivity.this, HtmlActivity.class).putExtra("url", MyApplication.globalData.p_policy_page + MyApplication.cityCode));
                }
                break;
            case R.id.person_contact_service_rl:
                TimeZoneUtil.callPhone(MainActivity.this, "4001234567");
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.main_back:
                // Ends the local order view: observers get "7", the screen returns to page 0, the
                // order id is cleared, the socket is logged out and closed, the badge is refreshed
                // and the route removed.
                drawerLayout.closeDrawer(GravityCompat.START);
                //结束订单
                notifyMessage("7");
                switchPage(0);
                orderId = "";
                resetSocket();
                getBespeakCount();
                travelNewsFragment.clearRoute();
                break;
            case R.id.setting:
                //扫描
                if (!MyApplication.isLoggedIn) {
                    showLoginDialog();
                } else {
                    startScan();
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.setting_rl:
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), REQUEST_SETTING);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.debug("onLocationChanged", (Object) "go");
        // Fixes are ignored entirely while the device has no active network. An error code of 0
        // means success; any other code starts a delayed restart on a separate thread.
        if (isNetworkAvailable(getApplicationContext())) /* 没联网，不执行 */ {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                MyApplication.cityCode = amapLocation.getCityCode();
                if (firstLocate) {
                    String city = amapLocation.getCity();
                    // Drops the last character of the city name for display. For example, "杭州市" (3
                    // characters) is shown as "杭州".
                    cityName.setText(city.substring(0, city.length() - 1));
                    // The full name is saved under "cityName", which loadData shows on the next
                    // start.
                    MyApplication.getAppInstance().setProperty2("cityName", city);
                    firstLocate = false;
                    getCityAd();
                }

                // This shared position feeds buildOrderMessage and reportPosition, so socket
                // frames and REST reports use the latest fix.
                MyApplication.currentLatLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                speed = amapLocation.getSpeed();
                bearing = amapLocation.getBearing();
                // Every successful fix is forwarded to each registered observer.
                notifyLocation(amapLocation);
            } else if (amapLocation != null) {
                new Thread(gpsRetryRunnable).start();
                LogUtils.error(this, amapLocation.getErrorInfo());
            }
        }
    }

    public void setCityName(String cityNameString) {
        cityName.setText(cityNameString);
    }

    public static void addObserver(com.welvevio.kqzc.pattern.Observer observer) {
        // Adds to the static list shared by every instance; loadData must already have created it.
        observers.add(observer);
    }

    public static void removeObserver(com.welvevio.kqzc.pattern.Observer observer) {
        observers.remove(observer);
    }

    /**
     * 通知定位信息改变
     *
     * @param amapLocation 信息
     */
    public void notifyLocation(AMapLocation amapLocation) {
        // Each notify method walks the list on the caller's thread. Observers must not add or
        // remove themselves from inside these callbacks, or the loop throws
        // ConcurrentModificationException.
        for (com.welvevio.kqzc.pattern.Observer observer : observers) {
            observer.onLocationChanged2(amapLocation);
        }
    }

    public void notifyMessage(String notifyMessage) {
        // Short codes sent through here include "2", "5", "7", "8" and "Finish", each passed to
        // every observer unchanged.
        for (com.welvevio.kqzc.pattern.Observer observer : observers) {
            observer.onMessage(notifyMessage);
        }
    }

    /**
     * 更新司机状态信息
     *
     * @param driverStateBean 信息
     */
    public void notifyDriverState(DriverStateBean driverStateBean) {
        for (com.welvevio.kqzc.pattern.Observer observer : observers) {
            observer.onDriverStateChanged(driverStateBean);
        }
    }

    /**
     * 更新位置信息
     *
     * @param positionBeen 信息
     */
    public void notifyPosition(BaseBean<PositionBean> positionBeen) {
        for (com.welvevio.kqzc.pattern.Observer observer : observers) {
            observer.onPositionUpdate(positionBeen);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens leave the state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After a login, the drawer is unlocked and profile, order and reservation count
                // are refetched. Push tags are set only once a location fix has supplied the city
                // code.
                case REQUEST_LOGIN:
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    getUserInfo();
                    getCurrentOrder();
                    getBespeakCount();
                    // 设置推送Tag信息
                    if (MyApplication.isLoggedIn && !firstLocate) {
                        Set<String> tageSet = new HashSet<>();
                        tageSet.add(MyApplication.cityCode);
                        JPushInterface.setAliasAndTags(this, MyApplication.userId.replace("-", ""), tageSet);
                    }
                    break;
                // Returning from the trip screen shows page 2 and allows the bill to open again.
                case REQUEST_TRAVEL:
                    switchPage(2);
                    notifyMessage("2");
                    billShown = 0;
                    break;
                case REQUEST_BILL:
                    switchPage(0);
                    notifyMessage("7");
                    billShown = 0;
                    break;
                case REQUEST_UPDATE_INFO:
                    handler.postDelayed(userInfoRunnable, 800);
                    break;
                case REQUEST_SETTING:
                    // The login dialog opens only if this window has focus. The order view is then
                    // ended and the socket closed.
                    if (hasWindowFocus()) showLoginDialog();
                    notifyMessage("7");
                    resetSocket();
                    break;
                case REQUEST_CLEAR_ORDER:
                    MyApplication.tempValue = "";
                    switchPage(0);
                    notifyMessage("7");
                    break;
                case REQUEST_ORDER:
                    // Both extras must be present. ORDER_TYPE "Bespeak" sets statusCode 2 and any
                    // other type sets 1. The id goes into tempValue so that the run loop keeps
                    // reporting it.
                    orderId = data.getStringExtra("ORDER_ID");
                    orderType = data.getStringExtra("ORDER_TYPE");
                    MyApplication.tempValue = orderId;
                    if (data.getStringExtra("ORDER_TYPE").equalsIgnoreCase("Bespeak")) {
                        MyApplication.statusCode = 2;
                    } else {
                        MyApplication.statusCode = 1;
                    }
                    new stateSendThread().start();
                    showBackTitle("预约成功");
                    break;
            }

        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // showUpdateDialog caches the update as JSON. A cached version newer than the installed
        // one is offered again with no network call; otherwise the cache is removed and the server
        // is asked.
        String updateJson = MyApplication.getAppInstance().getProperty("updateJson");
        if (!TextUtils.isEmpty(updateJson)) {
            APPUpdateBean bean = gson.fromJson(updateJson, APPUpdateBean.class);
            if (bean.ver > TDevice.getVersionCode()) {
                hideWaitDialog();
                showUpdateDialog(bean);
            } else {
                MyApplication.getAppInstance().removeProperties(new String[]{"updateJson"});
                Network.newGeneralApi().getAppUpdateInfo(MyApplication.getAppInstance().getCurrentTime())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(appUpdateObserver);
            }
        } else {
            Network.newGeneralApi().getAppUpdateInfo(MyApplication.getAppInstance().getCurrentTime())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appUpdateObserver);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        // The load status is not checked, so any completed load marks its id as playable.
        soundLoaded.put(soundId, true);
    }

    public void initErrorHandler() {
        errorHandler = new ErrorHandler();
        // When a session expires, the handler's callback opens the login dialog.
        errorHandler.setCallback(new ErrorHandler.Callback() {
            @Override
            public void onSessionExpired() {
                showLoginDialog();
            }
        });
    }

    public void showLoginDialog() {
        // Nothing is shown once the activity is destroyed, since the dialog needs a live window.
        if (isDestroyed())
            return;
        // One login dialog is kept in MyApplication. It is created on first use and later only
        // shown again if hidden.
        if (MyApplication.loginDialog == null) {
            MyApplication.loginDialog = new LoginDialog(MainActivity.this, loginListener);
            MyApplication.loginDialog.setActivity(this);
            MyApplication.loginDialog.setCanceledOnTouchOutside(false);
            MyApplication.loginDialog.show();
        } else if (MyApplication.loginDialog != null && !MyApplication.loginDialog.isShowing()) {
            MyApplication.loginDialog.setCanceledOnTouchOutside(false);
            MyApplication.loginDialog.show();
        }
    }

    /**
     * 播放声音
     *
     * @param soundId 声音ID
     */
    public void playSound(int soundId) {
        // Plays only a loaded sound that differs from the one playing. autoPause stops other
        // streams first, and the flags limit each sound to once per order.
        if (soundLoaded.get(soundId) && currentSoundId != soundId) {
            soundPool.autoPause();
            if (soundId == soundIds[0]) {
                if (!acceptPlayed) {
                    currentSoundId = soundId;
                    // Plays at full left and right volume, priority 1, no loop, normal rate.
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
                acceptPlayed = true;
            } else if (soundId == soundIds[1]) {
                if (!startPlayed) {
                    currentSoundId = soundId;
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
                startPlayed = true;
            }
        }
    }

    /**
     * 暂停声音
     */
    public void pauseSound() {
        soundPool.autoPause();
    }

    @SuppressWarnings("unchecked")
    private void showUpdateDialog(final APPUpdateBean update) {
        // Caches the update before the dialog opens, so checkUpdate can offer it again on the next
        // launch without a network call.
        MyApplication.getAppInstance().setProperty2("updateJson", gson.toJson(update));
        if (TextUtils.isEmpty(update.url)) {
            showShortToast("下载地址错误");
        } else {
            // A forced update gets a one-button dialog, an optional one gets confirm and cancel;
            // neither can be dismissed with back.
            if (update.force) {
                DialogHelp.createMessageDialog(this, update.desc,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadUpdate(update.url);
                            }
                        }).setCancelable(false).show();
            } else {
                DialogHelp.createConfirmCancelDialog(this, update.desc,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadUpdate(update.url);
                            }
                        }).setCancelable(false).show();
            }
        }
    }

    private void downloadUpdate(String downloadUrl) {
        updateHandler = new MyHandler(this);

        // The file name is taken from the URL. An empty name stops the download before any dialog
        // appears.
        final String tempFileName = StringUtils.getFileName(downloadUrl);
        if (tempFileName.isEmpty()) return;

        updateHandler.sendEmptyMessage(1);

        Request request = new Request.Builder()
                .url(downloadUrl).build();
        // OkHttp runs these callbacks on its own thread, so every UI change goes through
        // updateHandler as a message code.
        HttpClientAndFactory.getInstance().getClient()
                .newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                updateHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean completed = false;

                if (response.code() == 200) {
                    try {
                        is = response.body().byteStream();
                        final long total = response.body().contentLength();
                        File file = new File(FolderManager.getRootDir(), tempFileName);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent of the total. For example, 512000 of 1024000 bytes gives 0.5
                            // × 100 = 50, sent as message 2.
                            int progress = (int) (sum * 1.0f / total * 100);

                            Message message = updateHandler.obtainMessage();
                            message.what = 2;
                            message.obj = progress;
                            updateHandler.sendMessage(message);
                        }
                        fos.flush();
                        // completed becomes true only after every byte has been written and
                        // flushed; the install message below depends on it.
                        completed = true;
                    } catch (Exception e) {
                        updateHandler.sendEmptyMessage(4);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null) {
                                try {
                                    fos.close();
                                    // Install is requested only after the file has closed cleanly,
                                    // so the installer never sees a partly written file.
                                    if (completed) {
                                        Message message = updateHandler.obtainMessage();
                                        message.what = 3;
                                        message.obj = tempFileName;
                                        updateHandler.sendMessage(message);
                                    }
                                } catch (IOException e) {
                                    updateHandler.sendEmptyMessage(4);
                                }
                            }
                        } catch (IOException e) {
                            updateHandler.sendEmptyMessage(4);
                        }
                    }
                } else {
                    // Any status other than 200 is reported as a failed download.
                    updateHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * 切换页面
     *
     * @param switchIndex 页面下标
     */
    public void switchPage(int switchIndex) {
        // currentPage is set first because the run loop and stateRunnable read it from other
        // threads.
        currentPage = switchIndex;
        if (switchIndex == 0) {
            if (useCarFragment == null) {
                useCarFragment = new UseCarFragment1();
                useCarFragment.setMainActivity(this);
            }
            // Page 0 ends the order cycle: the sounds can play again, currentSoundId is -1 so no
            // sound counts as current, and the trip page is told the order is no longer loading.
            acceptPlayed = false;
            startPlayed = false;
            statusStep = 0;
            currentSoundId = -1;
            //返回首页
            travelNewsFragment.setOrderLoadState(1);
            pollInterval = 3000;

        } else if (switchIndex == 1) {
            //发送订单
            if (waitDriverFragment == null) {
                waitDriverFragment = new WaitForDriverSelect();
                waitDriverFragment.setMainActivity(this);
            }
            // The first move to page 1 or 2 starts the single polling loop that keeps reporting
            // the order.
            if (threadStarted == 0) {
                startPollingThread();
            }
            pollInterval = 3000;
            travelNewsFragment.setOrderLoadState(0);
            notifyMessage("5");
            statusStep = 1;
        } else if (switchIndex == 2) {
            if (travelNewsFragment == null) {
                travelNewsFragment = new TravelNewsFragment();
                travelNewsFragment.setMainActivity(this);
            }
            if (threadStarted == 0) {
                startPollingThread();
            }
            // On the trip page the polling loop waits 10000 ms between passes, compared with 3000
            // ms on the other pages.
            pollInterval = 10000;
            statusStep = 2;
        }
        // Changes page without animation; the pager never scrolls by itself because swiping is
        // disabled.
        viewpager.setCurrentItem(switchIndex, false);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 回到主界面
     */
    private void backToHome() {
        // Ends the order locally, like the main_back click, and also restarts the 5-second state
        // chain after 2 s.
        drawerLayout.closeDrawer(GravityCompat.START);
        switchPage(0);
        showHomeView();
        notifyMessage("7");
        travelNewsFragment.clearRoute();
        stateHandler.removeCallbacksAndMessages(null);
        stateHandler.postDelayed(stateRunnable, 2000);
        //取消
        orderId = "";
        resetSocket();
        getBespeakCount();
        travelNewsFragment.clearRoute();
    }

    /**
     * Replaces the home title bar with a text and a back arrow; that arrow's click runs
     * backToHome.
     */
    public void showBackTitle(String str) {
        if (userInfo != null) userInfo.setVisibility(View.GONE);
        if (mainText != null) mainText.setVisibility(View.GONE);
        if (settfing != null) settfing.setVisibility(View.GONE);
        if (custom != null) custom.setVisibility(View.VISIBLE);
        if (besText != null) {
            besText.setText(str);
            besText.setVisibility(View.VISIBLE);
        }
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToHome();
                }
            });
        }
    }

    /**
     * Like showBackTitle but without the service text, and its back arrow only restores the home
     * bar and sends "8" to the observers.
     */
    public void showCancelTitle(String str) {
        if (userInfo != null) userInfo.setVisibility(View.GONE);
        if (mainText != null) mainText.setVisibility(View.GONE);
        if (settfing != null) settfing.setVisibility(View.GONE);
        if (besText != null) {
            besText.setText(str);
            besText.setVisibility(View.VISIBLE);
        }
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHomeView();
                    notifyMessage("8");
                    travelNewsFragment.clearRoute();
                }
            });
        }
    }

    public void showHomeView() {
        // Restores the home title bar and hides every order-related view that the other title
        // methods show.
        if (userInfo != null) userInfo.setVisibility(View.VISIBLE);
        if (mainText != null) mainText.setVisibility(View.VISIBLE);
        if (settfing != null) settfing.setVisibility(View.VISIBLE);
        if (custom != null) custom.setVisibility(View.GONE);
        if (back != null) back.setVisibility(View.GONE);
        if (besText != null) besText.setVisibility(View.GONE);
    }

    public void showStatusText(String str) {
        // The order status title has no back arrow, so the title bar cannot leave an order in
        // progress.
        if (userInfo != null) userInfo.setVisibility(View.GONE);
        if (mainText != null) mainText.setVisibility(View.GONE);
        if (settfing != null) settfing.setVisibility(View.GONE);
        if (custom != null) custom.setVisibility(View.VISIBLE);
        if (besText != null) {
            besText.setText(str);
            besText.setVisibility(View.VISIBLE);
        }
        if (back != null) back.setVisibility(View.GONE);
    }

    private void startPollingThread() {
        LogUtils.debug("startThread", (Object) "go");
        // The flags are set before the thread starts, so a second switchPage call does not start
        // another loop.
        threadStarted = 1;
        pollingRunning = true;
        new Thread(this).start();
    }

    /**
     * 首页统计
     *
     * @return 名称
     */
    @Override
    public String getPageName() {
        return "MainActivity";
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Back is handled only through handleBackPress. Other keys return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) return handleBackPress();
        return false;
    }

    private boolean handleBackPress() {
        boolean result = false;
        // Back is consumed only on page 0, where a visible back arrow is closed first and the next
        // press finishes the activity. On pages 1 and 2 it returns false without calling super.
        if (currentPage == 0) {
            if (back.getVisibility() == View.VISIBLE) {
                showHomeView();
                notifyMessage("7");
            } else {
                finish();
            }
            result = true;
        }
        return result;
    }

    @Override
    public void run() {
        try {
            // Runs on the polling thread. On pages 1 and 2, a non-empty tempValue keeps a one-shot
            // socket send going each pass; an empty one sends the screen back to page 0 and
            // restarts the state chain.
            while (pollingRunning) {
                LogUtils.debug("run", (Object) "go");
                if (currentPage == 1
                        || currentPage == 2
                        ) {
                    if (!MyApplication.tempValue.isEmpty()) {
                        orderId = MyApplication.tempValue;
                        new stateSendThread().start();
                    } else {
                        // switchPage touches views, so it runs on the UI thread. stateHandler
                        // belongs to the main looper and can be posted to from here.
                        runOnUiThread(() -> switchPage(0));
                        stateHandler.removeCallbacksAndMessages(null);
                        stateHandler.postDelayed(stateRunnable, 2000);
                    }
                }
                // The wait is read fresh each pass, so a page change takes effect after the
                // current sleep ends.
                Thread.sleep(pollInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否会员
     *
     * @return true为会员
     */
    public boolean isMember() {
        boolean result = false;
        // Only levels "l1" and "l2", in any letter case, count as members; a missing profile or
        // any other level gives false.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.level) && !userInfoBean.level
                .equalsIgnoreCase("normal")) {
            if (userInfoBean.level.equalsIgnoreCase("l1"))
                result = true;
            else if (userInfoBean.level.equalsIgnoreCase("l2")) result = true;
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A push arriving while the activity is already running is handled before the superclass
        // is told about the new intent.
        handlePushIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 处理推送消息
     *
     * @param data 页面意图
     */
    private void handlePushIntent(Intent data) {
        // Reads the parcelable "msg" extra; a missing extra does nothing.
        PushMessageBean msg = data.getParcelableExtra("msg");
        if (msg != null) {
            // Types 1 to 5 open, in turn: the money screen (login needed), a notice dialog, a page
            // at the pushed URL, the ticket page and an ad dialog. Other types are ignored.
            switch (msg.type) {
                case 1:
                    if (MyApplication.isLoggedIn) {
                        startActivity(new Intent(MainActivity.this, TravelMoneyActivity.class)
                                .putExtra("money", msg.data.money));
                    } else showLoginDialog();

                    break;
                case 2:
                    // An open notice dialog is updated in place rather than stacked.
                    if (noticeDialog == null || !noticeDialog.isShowing()) {
                        noticeDialog = new NoticeDialog(MainActivity.this, msg.data.title, msg
                                .data.msg);
                        noticeDialog.show();
                    } else
                        noticeDialog.update(msg.data.title, msg.data.msg);

                    break;
                case 3:
                    // An empty URL skips the page.
                    if (!msg.data.url.isEmpty())
                        startActivity(new Intent(MainActivity.this, HtmlActivity.class)
                                .putExtra("url", msg.data.url));
                    break;
                case 4:
                    startActivity(new Intent(MainActivity.this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().ticket_page));
                    break;
                case 5:
                    if (adDialog != null) {
                        adDialog.update(msg.data.img, msg.data.url);
                    } else {
                        adDialog = new AdDialog(MainActivity.this, msg.data.img, msg.data.url);
                        adDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.debug("onRequestPermissionsResult", (Object) "go");
        // EasyPermissions then re-runs the matching @AfterPermissionGranted method and calls
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any refusal, for any request code, shows the same toast.
        showLongToast("权限拒绝，无法使用");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("MainActivity", (Object) "onPause");
    }

    /**
     * 获取未领取的红包
     */
    private void getUnacceptedOrders() {
        // Asks for unclaimed ("UnAccept") red packets. redListObserver reads only the first entry.
        subscription = Network.newUserApi().getRedList(1, 1,
                null, "UnAccept").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(redListObserver);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        LogUtils.debug("getUserInfo", (Object) "go");

        // The current time in the request makes each profile fetch distinct.
        subscription = Network.newUserApi().getUserInfo(MyApplication.userId, MyApplication.getAppInstance().getCurrentTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoObserver);
    }

    /**
     * 获取当前订单信息
     */
    public void getCurrentOrder() {
        // No request is made while offline, so the cached order state stays as it was until a
        // later poll.
        if (!isNetworkAvailable(getApplicationContext())) {
            LogUtils.debug("getCurrentOrder", (Object) "没网");
        } else {
            subscription = Network.newOrderApi().getNowOrder().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderObserver);
        }
    }

    /**
     * 获取预约订单数量
     */
    public void getBespeakCount() {
        LogUtils.debug("getBespeakCount", (Object) "go");
        // The result only updates the reservation badge on the order-entry page.
        subscription = Network.newOrderApi().getBespeakCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bespeakCountObserver);
    }

    /**
     * 获取城市广告
     */
    public void getCityAd() {
        LogUtils.debug("getCityAd", (Object) "go");
        // Ads are requested for the current MyApplication.cityCode and handled by cityAdObserver.
        Network.newGeneralApi().getCityAd(MyApplication.cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (cityAdObserver);
    }

    /**
     * 上报位置
     *
     * @param statusStr 状态
     */
    public void reportPosition(String statusStr) {
        // Without a known position, the report sends 0 and 0 as coordinates.
        double lat = 0;
        double lon = 0;
        if (MyApplication.currentLatLng != null) {
            lat = MyApplication.currentLatLng.latitude;
            lon = MyApplication.currentLatLng.longitude;
        }
        // Sends the status with position, speed and bearing as strings. The reply goes through
        // driverStateObserver's state handling.
        Network.newOrderApi().getDriverState(statusStr, String.valueOf(lat), String.valueOf
                (lon), String.valueOf(speed), String.valueOf(bearing)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(driverStateObserver);
    }

    /**
     * The socket path into the same state machine as driverStateObserver. There is no response
     * code to check, and Finish here does not reset the socket.
     */
    private void playStateBean(BaseBean<DriverStateBean> driverStateBean) {
        LogUtils.debug("playStateBean", (Object) "go");
        // The cached state is updated before the branches, so MyOrderActivity and stateRunnable
        // see it even for states not listed below.
        orderState = driverStateBean.data.state;
        orderType = driverStateBean.data.type;

        if (driverStateBean.data.state.equals("Accept")) {
            Log.e("Accept", "司机已接单，等待前往");
            playSound(soundIds[0]);
            showStatusText("司机已接单");
            switchPage(2);
            notifyDriverState(driverStateBean.data);
        } else if (driverStateBean.data.state.equals("Create")) {
            Log.e("state", "等待司机接单");
            // "Create" while already on page 1 changes nothing, so repeated socket updates do not
            // re-notify the waiting page.
            if (currentPage == 1) { //发送订单页面
            } else {
                showStatusText("等待司机接单");
                switchPage(1);
                notifyDriverState(driverStateBean.data);
            }

        } else if (driverStateBean.data.state.equals("Go")) {
            Log.e("state", "司机前往乘客处");
            showStatusText("司机已前往");
            switchPage(2);
            notifyDriverState(driverStateBean.data);
        } else if (driverStateBean.data.state.equals("OK")) {
            Log.e("state", "司机到达乘客处");
            playSound(soundIds[1]);
            showStatusText("司机已到达");
            switchPage(2);
            notifyDriverState(driverStateBean.data);
        } else if (driverStateBean.data.state.equals("Start")) {
            Log.e("state", "已开始服务");
            showStatusText("服务中");
            switchPage(2);
            notifyDriverState(driverStateBean.data);
        } else if (driverStateBean.data.state.equals("End")) {
            //驾驶正常结束
            Log.e("End", "服务正常结束");
            travelNewsFragment.clearRoute();
            showHomeView();
            switchPage(2);
            notifyDriverState(driverStateBean.data);
        } else if (driverStateBean.data.state.equals("DCancel")) {
            Log.e("state", "司机已取消");
            showHomeView();
            switchPage(0);
            notifyMessage("7");
            if (messageDialog == null || !messageDialog.isShowing()) {
                messageDialog = new MessageDialog(MainActivity.this, "您的订单已被司机取消，请重新订车~");
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
            travelNewsFragment.clearRoute();
        } else if (driverStateBean.data.state.equals("PCancel")) {

            Log.e("state", "乘客已取消");
            switchPage(0);
            notifyMessage("7");
            if (messageDialog == null || !messageDialog.isShowing()) {
                messageDialog = new MessageDialog(MainActivity.this, "您的订单已取消，请重新订车~");
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
            travelNewsFragment.clearRoute();
        } else if (driverStateBean.data.state.equals("Abort")) {
            //服务终止
            Log.e("state", "服务终止");
            showShortToast("订单已被取消");
            notifyDriverState(driverStateBean.data);
            switchPage(0);
            travelNewsFragment.clearRoute();
        } else if (driverStateBean.data.state.equals("Finish")) {
            //账单生成
            Log.e("state", "账单生成");
            // billShown keeps the bill screen from opening twice when the same Finish arrives from
            // both the socket and REST paths.
            if (billShown == 0) {
                startActivityForResult(new Intent(MainActivity.this, BillActivity.class), REQUEST_BILL);
                notifyMessage("Finish");
                billShown = 1;
            }
            travelNewsFragment.clearRoute();
            switchPage(0);
            notifyMessage("7");

        } else if (driverStateBean.data.state.equals("DTimeout")) {
            //司机超时
            Log.e("state", "司机已超时");
            travelNewsFragment.clearRoute();
            showShortToast("司机已超时,请重新下单");
            switchPage(0);
        } else if (driverStateBean.data.state.equals("PTimeout")) {
            //超时结束
            Log.e("state", "已超时");
            showShortToast("已超时,请重新下单");
            switchPage(0);
        }
    }

    private boolean isNetworkAvailable(Context context) {
        // Returns false for a null context, or when ConnectivityManager reports no active network.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                // 判断当前网络是否可用
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * A one-shot worker: each start makes one attempt to keep the socket alive and report the
     * order, then ends. The polling loop and the state handlers start new ones.
     */
    public class stateSendThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                //没有网络
                if (!isNetworkAvailable(getApplicationContext())) {
                    LogUtils.debug("stateSendThread", (Object) "没网");
                    sleep(5000);
                } else {
                    LogUtils.debug("stateSendThread", (Object) "run");
                    // With a live, logged-in connection, a frame is sent only when a token and a
                    // non-empty order id exist.
                    if (connected && isSocketOpen()) /* 连接成功，且Socket在线 */ {
                        // 发送的消息
                        if (MyApplication.token != null && orderId != null && !orderId.isEmpty()) {
                            sendMessage(buildOrderMessage());
                        }
                        // Reconnects once four or more ERROR replies have arrived without any good
                        // line between them.
                        if (socketErrorCount > 3) {
                            socketErrorCount = 0;
                            closeSocket();
                            connectSocket();
                        }
                    } else {
                        // A missing or closed connection is closed on this side too, and a new one
                        // is opened on this thread.
                        closeSocket();
                        connectSocket();
                    }
                    // accountName holds the last socket state set by socketHandler; "Start" slows
                    // connect retries to 10 s.
                    if (MyApplication.accountName != null) {
                        if (MyApplication.accountName.equalsIgnoreCase("Start"))
                            socketRetryDelay = 10000;
                        else socketRetryDelay = 3000;
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接Socket
     */
    private void connectSocket() {
        // Runs on a stateSendThread. If another connect is in progress, it waits socketRetryDelay
        // and then hands the retry to a new thread rather than connecting itself.
        if (connecting) {
            try {
                Thread.sleep(socketRetryDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new stateSendThread().start();
            LogUtils.debug("Socket", (Object) "重新连接！");
        } else {
            connecting = true;
            try {
                LogUtils.debug("Socket", (Object) "开始跑！");
                // 服务器地址: setting kqzc.socket (host:port)
                String[] socket = System.getProperty("kqzc.socket", "tcp.ride.example:9527").split(":");
                //线程组
                if (eventLoopGroup != null) eventLoopGroup.shutdownGracefully();
                // The host and port come from the kqzc.socket system property, in host:port form
                // split on ':'. Each connection gets its own event loop group after the old one is
                // shut down.
                NioEventLoopGroup group = new NioEventLoopGroup();
                eventLoopGroup = group;
                //启动辅助类
                Bootstrap bootstrap = new Bootstrap();
                // Keep-alive stays on and Nagle's delay is off, so short frames leave at once.
                Bootstrap option = bootstrap.channel(NioSocketChannel.class)
                        //连接保持
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        //关闭延迟发送
                        .option(ChannelOption.TCP_NODELAY, true);

                // Every inbound line is capped at 256 bytes and decoded as UTF-8; a longer line
                // without a line break ends in exceptionCaught. Outbound strings are encoded as
                // UTF-8.
                option
                        .group(group)
                        .remoteAddress(socket[0], Integer.parseInt(socket[1]))
                        .handler(new ChannelInitializer() {
                            @Override
                            protected void initChannel(Channel ch) throws Exception {
                                SocketChannel channel = (SocketChannel) ch;
                                ChannelPipeline pipeline = channel.pipeline();
                                pipeline.addLast(
                                        "framer", new DelimiterBasedFrameDecoder(256, Delimiters
                                                .lineDelimiter()));
                                pipeline.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                                pipeline.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                                pipeline.addLast("handler", new NettyClientHandler());
                            }
                        });
                try {
                    // sync blocks this worker thread until the connect finishes; a failed connect
                    // is rethrown and the outer catch sets connected to false.
                    ChannelFuture future = option.connect(new InetSocketAddress(socket[0],
                            Integer.parseInt(socket[1]))).sync();
                    // A successful connect with a token logs in at once and, if there is an order,
                    // sends its frame.
                    if (future.isSuccess() && MyApplication.token != null) {
                        connected = true;
                        handleConnected(future);
                        LogUtils.debug("Socket", (Object) "连接成功！");
                    } else {
                        connected = true;
                        LogUtils.debug("Socket", (Object) "没token，没连上！");
                    }
                } catch (InterruptedException e) {
                    connected = false;
                    e.printStackTrace();
                    LogUtils.debug("Socket", (Object) ("处理数据异常，没连上！" + e));
                }
            } catch (Exception e) {
                connected = false;
                LogUtils.debug("Socket", (Object) ("异常，没连上！" + e));
            } finally {
                // connecting is always cleared, even after an exception, so later threads are not
                // stuck waiting.
                connecting = false;
            }
        }
    }

    /**
     * 处理已连接
     *
     * @param future 异步操作
     */
    private void handleConnected(ChannelFuture future) {
        // The channel is stored before sending, because sendMessage writes only through
        // socketChannel. For example, a 32-character token gives the login frame "00" + "32" +
        // "00" + token.
        socketChannel = future.channel();
        sendMessage(LOGIN_MESSAGE_TYPE + MyApplication.token.length() + "00" + MyApplication.token);
        if (MyApplication.token != null && orderId != null && !orderId.isEmpty()) {
            sendMessage(buildOrderMessage());
        }
    }

    /**
     * 构建订单信息
     *
     * @return 订单查询信息
     */
    private String buildOrderMessage() {
        String checkCode = MyApplication.token;
        //数据体
        StringBuffer messageBuffer = new StringBuffer();
        // The body is longitude:latitude:orderId:sessionId:referrer. MyApplication.currentLatLng
        // must not be null here.
        messageBuffer.append(MyApplication.currentLatLng.longitude).append(":").append(MyApplication.currentLatLng.latitude);  //坐标
        messageBuffer.append(":").append(orderId);  // 订单ID
        messageBuffer.append(":").append(MyApplication.sessionId);
        messageBuffer.append(":").append(MyApplication.referrer);


        // The header is "50", then the token length, then the body length, with no separator
        // between the numbers. For example, a 32-character token and a 70-character body give
        // "503270" + token + body.
        return STATE_MESSAGE_TYPE + checkCode.length() + messageBuffer.length() + checkCode + messageBuffer.toString();
    }

    /**
     * 重置Socket
     */
    private void resetSocket() {
        // Only closes the connection; the next stateSendThread opens a fresh one when it runs.
        closeSocket();
    }

    /**
     * Socket是否打开
     *
     * @return 打开
     */
    public boolean isSocketOpen() {
        // Open means a channel exists and Netty still reports it open; before the first login this
        // is always false.
        if (socketChannel != null) {
            return socketChannel.isOpen();
        } else {
            return false;
        }
    }

    /**
     * 发送消息
     *
     * @return 总是返回true
     */
    public boolean sendMessage(String msg) {
        if (isSocketOpen()) {
            // Adds \r\n so each frame is one line. Writes while the channel is closed are dropped
            // without notice, and the return value is always true.
            socketChannel.writeAndFlush(msg + "\r\n");
        }
        return true;
    }

    private void closeSocket() {
        // The logout frame is sent before closing, but only on an open channel with a token.
        // connected is cleared in every case.
        if (socketChannel != null && isSocketOpen() && MyApplication.token != null) {
            sendMessage(LOGOUT_MESSAGE_TYPE + MyApplication.token.length() + "00" + MyApplication
                    .token);
            socketChannel.close();
        }
        connected = false;
    }

    public class MyHandler extends Handler {
        /**
         * A weak reference, so download messages still queued do not keep a finished activity in
         * memory; they are ignored once it is gone.
         */
        private WeakReference<MainActivity> activityRef;

        public MyHandler(MainActivity main) {
            activityRef = new WeakReference<>(main);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity main = activityRef.get();
            if (main != null) {
                try {
                    switch (msg.what) {
                        case 1:
                            // Code 1 must come first, because code 2 sets progress on the dialog
                            // it creates.
                            progressDialog = new ProgressDialog(main);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置水平进度条
                            progressDialog.setMessage("正在更新...");
                            progressDialog.setCancelable(false);
                            progressDialog.setMax(100);
                            progressDialog.setProgress(0);
                            progressDialog.show();
                            break;
                        case 2:
                            progressDialog.setProgress((int) msg.obj);
                            break;
                        case 3:
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog = null;
                            // The finished file is looked up again by name in the root directory
                            // and installed only if it exists.
                            File file = new File(FolderManager.getRootDir(), (String) msg.obj);
                            if (file.exists()) {
                                TDevice.installApk(main, file);
                            }
                            break;
                        case 4:
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // Any failure, whether a network error, a non-200 status or a write or
                            // close error, closes the dialog and shows the same toast.
                            showShortToast("文件下载失败");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Runs on the Netty event loop thread. Work that touches views is posted to the UI thread or
     * to socketHandler.
     */
    private class NettyClientHandler extends SimpleChannelInboundHandler {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
            handleReceived(ctx, (String) msg);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            try {
                super.channelInactive(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A dropped or failed channel clears connected, so the next stateSendThread closes it
            // on this side and reconnects.
            connected = false;
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            try {
                super.exceptionCaught(ctx, cause);
            } catch (Exception e) {
                e.printStackTrace();
            }
            connected = false;
        }

        protected void handleReceived(ChannelHandlerContext ctx, String msg) {
            // Any line at all counts as a healthy connection and resets the error count.
            socketErrorCount = 0;
            LogUtils.debug("msg", (Object) msg);
            if (msg.toString().startsWith("08")) {
                // Lines starting with "08" are answered with "05", the token length, the line
                // length, the token and the whole line. For example, "08abc" with a 32-character
                // token gives "05" + "32" + "5" + token + "08abc".
                sendMessage("05" + MyApplication.token.length() + msg.length() + MyApplication.token + msg
                );//回复服务器
                // The text after the first two characters is passed to the trip page's route
                // request, called here on the Netty thread.
                travelNewsFragment.requestRoute(msg.substring(2)); //交给fragment处理
            } else if (msg.toString().startsWith("{")) {
                // JSON state lines are handed to socketHandler and processed on the UI thread.
                Message arg0 = new Message();
                arg0.obj = msg;
                socketHandler.sendMessage(arg0);
            } else if (msg.toString().startsWith("ERROR") && msg.toString().indexOf("1002") != -1) {
                // 收到ERROR 1002时退回主界面
                runOnUiThread(MainActivity.this::showHomeView);
                orderId = "";
                resetSocket();
                socketErrorCount++;
                runOnUiThread(() -> {
                    if (hasWindowFocus()) showLoginDialog();
                });
            }
        }
    }
}
