/*
 * Drives the passenger home screen of a ride-booking flow: it shows banners, recent trips and the
 * current order, and collects a start point, destination, ticket type, shift or time, pick-up and
 * drop-off points, passenger count or car type, and coupon before submitting an order. Click
 * handlers and onActivityResult write shared fields (route ids, times, geofence ids, amounts) and
 * then call small request helpers that build parameter maps for the presenter. The
 * HomeContract.View2 show callbacks write the same fields back and redraw the travel card, while
 * resetForm returns the card to its one-passenger, ticket-type-1 defaults. Location fixes and
 * sticky EventBus SelectionEvents set the city and start the begin-line lookup. A separate path
 * downloads a newer APK with RxDownload and installs it through a FileProvider URI.
 */
package app.travel.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.activity.CallPhoneActivity;
import com.welvevio.kqcj.activity.LinkmanListActivity;
import com.welvevio.kqcj.activity.LocationSelectActivity;
import com.welvevio.kqcj.activity.LoginCodeActivity;
import com.welvevio.kqcj.activity.PayInterCityActivity;
import com.welvevio.kqcj.activity.PaymentFailedActivity;
import com.welvevio.kqcj.activity.PaymentSuccessActivity;
import com.welvevio.kqcj.activity.ReceiveCouponTravelLineActivity;
import com.welvevio.kqcj.activity.SelectPonitActivity;
import com.welvevio.kqcj.activity.TracelItineraryActivity;
import com.welvevio.kqcj.activity.TravelDetailsActivity;
import com.welvevio.kqcj.activity.TravelTimeActivity;
import com.welvevio.kqcj.activity.WebActivity;
import com.welvevio.kqcj.activity.WebVillageActivity;
import com.welvevio.kqcj.bean.AppVersionBean;
import com.welvevio.kqcj.bean.BeginLineBean;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.CutCityBean;
import com.welvevio.kqcj.bean.EndLineBean;
import com.welvevio.kqcj.bean.ExchangeAddressesBean;
import com.welvevio.kqcj.bean.HomeCouponBean;
import com.welvevio.kqcj.bean.LocationBean;
import com.welvevio.kqcj.bean.LoginBean;
import com.welvevio.kqcj.bean.LunboBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.RecentTripBean;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;
import com.welvevio.kqcj.bean.UserSimpleBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.common.base.utils.DateHelper;
import app.util.ImageLoader;
import app.util.LoadingDialogManager;
import app.util.NumberFormatUtils;
import app.net.UserManager;
import app.adapter.HomeBannerAdapter;
import app.adapter.HomeCouponAdapter;
import app.adapter.RecentTripAdapter;
import app.travel.passenger.databinding.HomeFragmentBinding;
import app.travel.main.event.SelectionEvent;
import app.contract.HomeContract;
import app.payment.presenter.MainPresenter;
import app.travel.passenger.utils.LocationCache;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 首页
 */
public class HomeFragment extends BaseFragment<MainPresenter> implements HomeContract.View2, AMapLocationListener {

    public static final String TAG = HomeFragment.class.getName();

    /**
     * Every one of these strings counts as unset when empty, and every check goes through
     * StringUtils.isEmpty, which treats null and "" alike, so a field never assigned behaves like
     * one cleared by resetForm. ticketType is "1" when the people and shift rows are shown and "2"
     * when the plan-time and car-type rows are shown. goDate holds yyyy-MM-dd and planTime holds
     * HH:mm; the submit handler refuses to continue until both are set.
     */
    private String endName, endCityId, beginName, beginCityId, goDate, planTime, takeOverTime, lineId, ticketType = "1", beginLocation, endLocation, apkUrl, passengerMobile, endGeofenceId, beginGeofenceId, planShiftId, orderNumber, payId, city, cityCode, nowOrderId;
    /**
     * Complete line lists from the latest showEndLines and showBeginLines calls, handed to
     * SelectPonitActivity as Serializable extras; that cast throws at runtime if the list object
     * the presenter delivered is not Serializable.
     */
    private List<EndLineBean> endLineList;
    private List<BeginLineBean> beginLineList;
    /**
     * Line detail stored by showTravelByLine and null before that; refreshPriceLabels reads it
     * without a null check, so a line must have loaded before price labels are drawn.
     */
    private TravelByLineBean travelLine;
    /**
     * Mirror of the current begin city, begin name, end city, end name and line id, updated in the
     * same places as the plain fields whenever the route changes.
     */
    private ExchangeAddressesBean exchangeAddresses;
    /**
     * Pick-up and drop-off coordinates are 0 after resetForm and are sent as text in submitOrder.
     * realAmount is the payable total from the last successful showOrderAmount and is zeroed
     * whenever the price is reset.
     */
    private double endLatitude, endLongitude, beginLatitude, beginLongitude, realAmount;
    /**
     * couponAmount comes from the coupon screen result; beginAddAmount and endAddAmount are the
     * surcharges of the chosen pick-up and drop-off geofences, shown as extra labels when above
     * zero.
     */
    private double couponAmount, beginAddAmount, endAddAmount, amountDue;
    /**
     * Held between 1 and 6 by the decrease and increase handlers; resetForm puts it back to 1.
     */
    private int passengerCount = 1;
    /**
     * Parallel lists: beginNameLists.get(i) holds the begin names of beginCityList.get(i). Both
     * are rebuilt together in showBeginLines and cleared together on a city switch; while
     * beginCityList is empty, tapping the start field fetches lines instead of opening the picker.
     */
    private ArrayList<BeginLineBean> beginCityList = new ArrayList<>();
    private ArrayList<ArrayList<String>> beginNameLists = new ArrayList<>();
    /**
     * Same pairing for destinations: endNameLists.get(i) holds the end names of
     * endCityList.get(i), rebuilt in showEndLines and cleared whenever the start point or city
     * changes, which makes the next destination tap refetch.
     */
    private ArrayList<EndLineBean> endCityList = new ArrayList<>();
    private ArrayList<ArrayList<String>> endNameLists = new ArrayList<>();
    /**
     * Latest byte counts from the download progress stream; the subscriber treats downloadedBytes
     * reaching totalBytes as a finished download.
     */
    private long downloadedBytes, totalBytes;
    /**
     * carType 1 is labelled as the five-seat car and 2 as the seven-seat car in showCarTypeDialog;
     * it selects the price pair for ticket type 2 and is sent with every order and coupon request.
     * forceUpdate 0 keeps the cancel button in the update dialog, any other value hides it.
     */
    private int carType = 1, forceUpdate;
    private String updateContent;
    /**
     * firstLocate lets only the first successful location fix set the city and start the
     * begin-line lookup; a failed fix leaves it true. cityMatched records whether the current city
     * code matched a begin-line city and chooses between the route section and the unopened-city
     * layout.
     */
    private boolean firstLocate = true, cityMatched = false;
    /**
     * Empty means no coupon; submitOrder only adds it to the request when it is non-empty.
     */
    private String couponId;
    private int downloadState = 0;//0代表未下载，1代表正在下载,2代表暂停下载，3代表下载完成，4代表下载失败
    /**
     * Inflated once by showCarTypeDialog together with its click handlers, then reused as the
     * content of every car-type popup.
     */
    private View carTypeView;
    /**
     * popupWindow is the car-type popup that the car choices dismiss; imagePopup is the image
     * advert popup closed by its own buttons.
     */
    private com.example.zhouwei.library.CustomPopWindow popupWindow, imagePopup;
    private AlertDialog boardDialog;
    private RecentTripAdapter recentTripAdapter;
    private HomeCouponAdapter couponAdapter;
    private HomeBannerAdapter topBannerAdapter;
    /**
     * Set when the home board is closed or when no board banners arrive; onResume consumes it
     * once, with a token present, to load emergency contacts.
     */
    private boolean pendingRefresh;

    /**
     * Rebuilt on every time-row tap, so its selectable range always starts 30 minutes after that
     * tap.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView beginOptionsPicker, endOptionsPicker;
    private TextView updateMessageView, downloadProgressView, tipText;
    private Button leftButton, rightButton;
    /**
     * Subscription of the running download; disposing it is how pauseDownload and onDestroy stop
     * the transfer.
     */
    private Disposable downloadDisposable;
    private UserCouponByTravelBean userCoupon;
    private AlertDialog updateDialog, couponDialog;
    /**
     * Assigned in onCreateView; every other method dereferences it, so none of them may run before
     * the view is created.
     */
    private HomeFragmentBinding binding;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initView() {
        // The presenter is created before any listener or request helper can run, since all of
        // them call it.
        presenter = new MainPresenter();
        topBannerAdapter = new HomeBannerAdapter(new ArrayList<>());
        // The top banner starts with an empty adapter and gets its items later from
        // showBannerList.
        binding.bannerLayout.banner.setAdapter(topBannerAdapter);
        binding.bannerLayout.banner.setIndicator(binding.bannerLayout.indicator, false);
        exchangeAddresses = new ExchangeAddressesBean();
        //最近行程列表
        recentTripAdapter = new RecentTripAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal so recent trips scroll sideways as cards.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recentTrip.recentTripRecycler.setLayoutManager(manager);
        binding.recentTrip.recentTripRecycler.setAdapter(recentTripAdapter);
        // Created once and reused by showHomeCoupon each time the coupon dialog is built, so
        // setList there replaces the previous items.
        couponAdapter = new HomeCouponAdapter(null);
        // Must run before any car-type tap because the popup in initListener uses carTypeView as
        // its content.
        showCarTypeDialog();
        resetForm();
        // Registered last because sticky SelectionEvents are delivered during registration and
        // onMessageEvent needs the presenter, the binding, the adapters and exchangeAddresses
        // already set up.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        binding.route.greetingText.setText("尊敬的乘客，您好！");
    }

    @Override
    public void initData() {
        // Both banner requests go out whether or not the user is logged in; user-specific home
        // data is only loaded when a token exists.
        requestTopBanners();
        requestBottomBanners();
        if (!StringUtils.isEmpty(UserManager.getToken())) {
            loadUserData();
        }
    }

    @SuppressLint("AutoDispose")
    @Override
    public void initListener() {
        topBannerAdapter.setOnBannerListener(new OnBannerListener<LunboBean>() {
            @Override
            public void OnBannerClick(LunboBean data, int position) {
                // Only banners whose isAction is "2" react to taps; without a token the login
                // screen opens with request 106, whose result reloads user data and banners.
                if (data.getIsAction().equals("2")) {
                    if (StringUtils.isEmpty(UserManager.getToken())) {
                        Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                        startActivityForResult(intent, 106);
                    } else {
                        WebActivity.startActivity(HomeFragment.this.context, "", data.getLinkUrl());
                    }
                }
            }
        });
        // PhoneUtils.dial opens the dialer with the fixed number filled in rather than placing the
        // call.
        binding.serviceBar.hotlineSection.hotlineButton.setOnClickListener(view -> PhoneUtils.dial("55501"));
        // Same login gate as the other buttons: no token opens LoginCodeActivity with request 106,
        // otherwise the presenter is asked for the user's info, which lands in showUserInfo.
        binding.serviceBar.bookingSection.bookingButton.setOnClickListener(view -> {
            if (StringUtils.isEmpty(UserManager.getToken())) {
                Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                startActivityForResult(intent, 106);
            } else {
                HomeFragment.this.presenter.loadUserInfo();
            }
        });
        binding.nowOrder.itineraryButton.setOnClickListener(view -> {
            if (StringUtils.isEmpty(UserManager.getToken())) {
                Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                startActivityForResult(intent, 106);
            } else {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.context, TracelItineraryActivity.class));
            }
        });
        binding.recentTrip.moreButton.setOnClickListener(view -> {
            if (StringUtils.isEmpty(UserManager.getToken())) {
                Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                startActivityForResult(intent, 106);
            } else {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.context, TracelItineraryActivity.class));
            }
        });
        // nowOrderId is only set by showRecentTrip when a current order exists; the layout holding
        // this listener is only made visible there.
        binding.nowOrder.orderDetailLayout.setOnClickListener(view -> TravelDetailsActivity.start(context, nowOrderId));
        //打开城市
        binding.unopenedCity.openCityButton.setOnClickListener(view -> {
            // Type 2 is meant for another subscriber; onMessageEvent here has no case for it, so
            // this fragment itself does not react.
            SelectionEvent event = new SelectionEvent();
            event.setType(2);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        });
        binding.travelCard.typeOneButton.setOnClickListener(v -> {
            // Keeps the layout rule that peopleRow is visible exactly when ticketType is "1";
            // requestPriceInfo and the time row use that visibility as the ticket-type test.
            ticketType = "1";
            binding.travelCard.typeOneButton.setBackgroundResource(R.drawable.shape_type_select_bg_10);
            binding.travelCard.typeTwoButton.setBackground(null);

            binding.travelCard.peopleRow.setVisibility(View.VISIBLE);
            binding.travelCard.planTimeRow.setVisibility(View.GONE);
            binding.travelCard.shiftRow.setVisibility(View.VISIBLE);
            binding.travelCard.carTypeRow.setVisibility(View.GONE);

            // Any chosen time is cleared, so the submit checks force a fresh pick for the new
            // ticket type.
            planTime = "";
            goDate = "";
            binding.travelCard.planTimeText.setText("");

            refreshPriceLabels();
            requestPriceInfo();
        });
        binding.travelCard.typeTwoButton.setOnClickListener(v -> {
            // Mirror of the type 1 handler: shows plan time and car type instead of people and
            // shift, clears the time, then redraws labels and re-requests the price.
            ticketType = "2";
            binding.travelCard.typeTwoButton.setBackgroundResource(R.drawable.shape_type_select_bg_10);
            binding.travelCard.typeOneButton.setBackground(null);

            binding.travelCard.peopleRow.setVisibility(View.GONE);
            binding.travelCard.planTimeRow.setVisibility(View.VISIBLE);
            binding.travelCard.shiftRow.setVisibility(View.GONE);
            binding.travelCard.carTypeRow.setVisibility(View.VISIBLE);

            planTime = "";
            goDate = "";
            binding.travelCard.planTimeText.setText("");

            refreshPriceLabels();
            requestPriceInfo();
        });
        //目的地
        com.jakewharton.rxbinding4.view.RxView.clicks(binding.route.endText).
                throttleFirst(1, TimeUnit.SECONDS).//1秒内不能重复点击
                subscribe(new io.reactivex.rxjava3.functions.Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // A destination needs a start point. With end lists already loaded the
                        // picker opens as type 2 with request 201; otherwise the end lines are
                        // requested again and the user has to tap once more after they arrive.
                        if (!StringUtils.isEmpty(binding.route.beginText.getText().toString().trim())) {
                            if (StringUtils.isEmpty(UserManager.getToken())) {
                                Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                                startActivityForResult(intent, 106);
                            } else {
                                if (endCityList != null && endCityList.size() > 0) {
                                    Intent intent = new Intent(HomeFragment.this.context, SelectPonitActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("endLineBeans", (Serializable) endLineList);
                                    intent.putExtra("beginCityId", beginCityId);
                                    intent.putExtra("beginName", beginName);
                                    startActivityForResult(intent, 201);
                                } else {
                                    requestBeginLines();
                                }
                            }
                        } else {
                            ToastUtils.showShort("请先选择起始地。");
                        }
                    }
                });
        //出发地
        binding.route.beginText.setOnClickListener(view -> {
            // cityCode is empty until a location fix, a city switch or a recent-trip tap supplies
            // one, so the start picker cannot be offered before that.
            if (StringUtils.isEmpty(cityCode)) {
                ToastUtils.showShort("定位失败,请检查相关定位权限或者网络连接");
            } else {
                if (StringUtils.isEmpty(UserManager.getToken())) {
                    Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                    startActivityForResult(intent, 106);
                } else {
                    // With begin lines cached the picker opens as type 1 with request 200;
                    // otherwise the lines for cityCode are fetched, and showBeginLines then fills
                    // the lists and may auto-select a start point.
                    if (beginCityList != null && beginCityList.size() > 0) {
                        Intent intent = new Intent(HomeFragment.this.context, SelectPonitActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("beginLineBeans", (Serializable) beginLineList);
                        intent.putExtra("beginCode", cityCode);
                        startActivityForResult(intent, 200);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("beginCode", cityCode);
                        presenter.loadBeginLines(params);
                    }
                }
            }
        });
        //选择车型
        binding.travelCard.carTypeRow.setOnClickListener(v -> popupWindow = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context).
                setView(carTypeView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(-1, -2)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).create().showAtLocation(carTypeView, Gravity.BOTTOM, 0, 0));

        //减一人
        com.jakewharton.rxbinding4.view.RxView.clicks(binding.travelCard.decreaseButton)
                .throttleFirst(800, TimeUnit.MILLISECONDS)//800毫秒内不允许重复点击
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // Floor of one passenger: going from 2 to 1 disables the minus button, and
                        // any tap at 1 keeps the count at 1; the price is re-requested on every
                        // tap either way.
                        if (passengerCount > 1) {
                            passengerCount--;
                            binding.travelCard.peopleCountText.setText(passengerCount + "人");
                            if (passengerCount == 1) {
                                binding.travelCard.decreaseButton.setEnabled(false);
                            }
                        } else {
                            passengerCount = 1;
                            binding.travelCard.peopleCountText.setText(passengerCount + "人");
                            binding.travelCard.decreaseButton.setEnabled(false);
                        }
                        requestPriceInfo();
                    }
                });
        //加一人
        com.jakewharton.rxbinding4.view.RxView.clicks(binding.travelCard.increaseButton)
                .throttleFirst(800, TimeUnit.MILLISECONDS)//800毫秒内不允许重复点击
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // Ceiling of six passengers: at 6 a toast is shown, the count stays and no
                        // price request is sent; below 6 the minus button is re-enabled before
                        // incrementing.
                        if (passengerCount < 6) {
                            binding.travelCard.decreaseButton.setEnabled(true);
                            passengerCount++;
                            binding.travelCard.peopleCountText.setText(passengerCount + "人");
                            requestPriceInfo();
                        } else {
                            ToastUtils.showShort("抱歉，单次订单只支持6人下单");
                        }
                    }
                });
        //选择车次或时间
        binding.travelCard.timeSelectRow.setOnClickListener(v -> {
            // A visible people row means ticket type 1, which picks a shift in TravelTimeActivity
            // (request 100) and needs the full route first; ticket type 2 uses a freshly built
            // date-time picker instead.
            if (binding.travelCard.peopleRow.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(beginCityId) || StringUtils.isEmpty(beginName) || StringUtils.isEmpty(endCityId) || StringUtils.isEmpty(endName) || StringUtils.isEmpty(lineId)) {
                    ToastUtils.showShort("请选择起始地和目的地");
                } else {
                    Intent intent = new Intent(context, TravelTimeActivity.class);
                    intent.putExtra("beginCityId", beginCityId);
                    intent.putExtra("beginName", beginName);
                    intent.putExtra("endCityId", endCityId);
                    intent.putExtra("endName", endName);
                    intent.putExtra("lineId", lineId);
                    startActivityForResult(intent, 100);
                }
            } else {
                initTimePicker();
                if (timePicker != null) {
                    timePicker.show();
                }
                // The picker is a dialog, so show returns at once and the text is cleared
                // immediately; onTimeSelect writes the new value when the user confirms.
                binding.travelCard.planTimeText.setText("");
            }
        });
        //上车点位置
        binding.travelCard.beginLocationLayout.setOnClickListener(v -> {
            // The location screen receives the loaded line so it can offer that line's points; its
            // result arrives as request 101 for pick-up and 102 for drop-off.
            Intent intent = new Intent(context, LocationSelectActivity.class);
            intent.putExtra("TravelByLineBean", travelLine);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 101);
        });
        //下车点位置
        binding.travelCard.endLocationLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, LocationSelectActivity.class);
            intent.putExtra("TravelByLineBean", travelLine);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 102);
        });
        //选择优惠券
        binding.travelCard.couponAmountText.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Ticket type 1 only opens the coupon screen once a shift is chosen and otherwise
                // does nothing; type 2 requires a plan time and tells the user when it is missing.
                // Both send identical extras and return through request 103.
                if (ticketType.equals("1")) {
                    if (!StringUtils.isEmpty(planShiftId)) {
                        Intent intent = new Intent(context, ReceiveCouponTravelLineActivity.class);
                        intent.putExtra("lineId", lineId);
                        intent.putExtra("shiftId", planShiftId);
                        intent.putExtra("ticketType", ticketType);
                        intent.putExtra("planTime", planTime);
                        intent.putExtra("people", passengerCount + "");
                        intent.putExtra("carType", carType + "");
                        intent.putExtra("beginGeofenceId", beginGeofenceId);
                        intent.putExtra("endGeofenceId", endGeofenceId);
                        startActivityForResult(intent, 103);
                    }
                } else {
                    if (StringUtils.isEmpty(planTime)) {
                        ToastUtils.showShort("请先选择出行时间");
                    } else {
                        Intent intent = new Intent(context, ReceiveCouponTravelLineActivity.class);
                        intent.putExtra("lineId", lineId);
                        intent.putExtra("shiftId", planShiftId);
                        intent.putExtra("ticketType", ticketType);
                        intent.putExtra("planTime", planTime);
                        intent.putExtra("people", passengerCount + "");
                        intent.putExtra("carType", carType + "");
                        intent.putExtra("beginGeofenceId", beginGeofenceId);
                        intent.putExtra("endGeofenceId", endGeofenceId);
                        startActivityForResult(intent, 103);
                    }
                }
            }
        });
        //选择最近行程
        recentTripAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (StringUtils.isEmpty(UserManager.getToken())) {
                    Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                    startActivityForResult(intent, 106);
                } else {
                    // The form is reset first so points, prices and times of a previous route are
                    // not carried into the trip's route.
                    resetForm();
                    RecentTripBean.RecentTripListBean tripBean = (RecentTripBean.RecentTripListBean) adapter.getItem(position);
                    lineId = tripBean.getF_line_id();
                    beginName = tripBean.getF_begin_name();
                    beginCityId = tripBean.getF_begin_city();
                    // cityCode takes the trip's begin city, so a later tap on the start field
                    // looks up lines for that city instead of the located one.
                    cityCode = beginCityId;
                    endName = tripBean.getF_end_name();
                    endCityId = tripBean.getF_end_city();
                    binding.route.beginText.setText(tripBean.getBeginCityName() + "·" + beginName);
                    binding.route.endText.setText(tripBean.getEndCityName() + "·" + endName);
                    exchangeAddresses.setLineId(lineId);
                    exchangeAddresses.setBeginName(beginName);
                    exchangeAddresses.setBeginCityId(beginCityId);
                    exchangeAddresses.setEndName(endName);
                    exchangeAddresses.setEndCityId(endCityId);
                    // End lists are cleared and refetched for the trip's start point, keeping the
                    // destination picker consistent with the new route.
                    endCityList.clear();
                    endNameLists.clear();
                    requestBeginLines();
                    binding.route.routeSection.setVisibility(View.VISIBLE);
                    binding.unopenedCity.emptyLineLayout.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(beginCityId) || StringUtils.isEmpty(beginName) || StringUtils.isEmpty(endCityId) || StringUtils.isEmpty(endName) || StringUtils.isEmpty(lineId)) {
                        ToastUtils.showShort("请选择起始地和目的地");
                    } else {
                        // requestLineInfo resets the form again and shows the loading overlay
                        // while the line details are fetched.
                        requestLineInfo();
                    }
                }
            }
        });
        //提交订单
        binding.travelCard.submitButton.setOnClickListener(v -> {
            // Checks run in a fixed order and the first failure shows its toast and stops; only
            // when every field, including both geofence ids, is present does the order go out.
            if (StringUtils.isEmpty(lineId)) {
                ToastUtils.showShort("请选择具体的线路");
                return;
            }
            if (StringUtils.isEmpty(goDate)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
            if (StringUtils.isEmpty(planTime)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
            passengerMobile = binding.travelCard.contactPhoneInput.getText().toString().trim();
            if (StringUtils.isEmpty(passengerMobile)) {
                ToastUtils.showShort("请填写联系方式");
                return;
            }
            // The phone number is read from the input at submit time, so edits after a line loaded
            // are respected; RegexUtils.isMobileSimple checks its mobile-number format.
            if (!RegexUtils.isMobileSimple(passengerMobile)) {
                ToastUtils.showShort("请填写正确的联系方式");
                return;
            }
            if (StringUtils.isEmpty(beginName)) {
                ToastUtils.showShort("请选择起始地");
                return;
            }
            if (StringUtils.isEmpty(beginLocation)) {
                ToastUtils.showShort("请选择上车点位置");
                return;
            }
            if (StringUtils.isEmpty(endName)) {
                ToastUtils.showShort("请选择目的地");
                return;
            }
            if (StringUtils.isEmpty(endLocation)) {
                ToastUtils.showShort("请选择下车点位置");
                return;
            }
            if (StringUtils.isEmpty(beginGeofenceId)) {
                ToastUtils.showShort("上车点围栏ID不存在");
                return;
            }
            if (StringUtils.isEmpty(endGeofenceId)) {
                ToastUtils.showShort("下车点围栏ID不存在");
                return;
            }
            // Disabled before sending to block a second submit; showOrder and showError are the
            // places that enable it again.
            binding.travelCard.submitButton.setEnabled(false);
            submitOrder();
        });
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onRightClickListener(View view) {

    }

    private void loadUserData() {
        // Thin wrapper that asks the presenter for the logged-in home data; callers check the
        // token first.
        presenter.loadHomeData();
    }

    /**
     * Restores the travel card to ticket type 1, one passenger and the five-seat car, and clears
     * time, points, geofences, surcharges, coupon and total. The route itself (lineId, begin and
     * end names and cities) and planShiftId and takeOverTime are left alone, so callers that
     * change the route clear those themselves.
     */
    private void resetForm() {
        binding.travelCard.typeOneButton.setBackgroundResource(R.drawable.shape_type_select_bg_10);
        binding.travelCard.typeTwoButton.setBackground(null);
        binding.travelCard.peopleRow.setVisibility(View.VISIBLE);
        binding.travelCard.planTimeRow.setVisibility(View.GONE);
        binding.travelCard.shiftRow.setVisibility(View.VISIBLE);
        binding.travelCard.carTypeRow.setVisibility(View.GONE);
        //给TextView的原价加删除线
        binding.travelCard.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //设置减号按钮不可点击
        binding.travelCard.decreaseButton.setEnabled(false);
        binding.travelCard.peopleCountText.setText(passengerCount + "人");
        binding.travelCard.detailLayout.setVisibility(View.GONE);
        //车型选择=默认是5座舒适型
        binding.travelCard.carTypeNameText.setText("舒适型 5座");
        binding.travelCard.peopleCountText.setText("1人");
        binding.travelCard.planTimeText.setText("");
        binding.travelCard.beginLocationText.setText("");
        binding.travelCard.couponAmountText.setText("");
        binding.travelCard.couponNameText.setText("");
        binding.travelCard.endLocationText.setText("");
        //清除票型、时间、上下车点以及价格详情
        ticketType = "1";
        carType = 1;
        goDate = "";
        planTime = "";
        passengerCount = 1;
        beginLocation = "";
        beginLongitude = 0;
        beginLatitude = 0;
        endLocation = "";
        endLongitude = 0;
        endLatitude = 0;
        couponId = "";
        beginGeofenceId = "";
        endGeofenceId = "";
        beginAddAmount = 0;
        endAddAmount = 0;
        couponAmount = 0;
        realAmount = 0;
        binding.travelCard.beginAddAmountText.setVisibility(View.GONE);
        binding.travelCard.endAddAmountText.setVisibility(View.GONE);
        binding.travelCard.beginAddAmountText.setText("");
        binding.travelCard.endAddAmountText.setText("");
        // The total is drawn as two spans, a 14sp label and a 20sp amount; resetPrice and
        // showOrderAmount build the same pair.
        SpanUtils.with(binding.travelCard.totalPriceText)
                .append("合计 ")
                .setForegroundColor(getResources().getColor(R.color.login_color10))
                .setFontSize(14, true)
                .append("¥0")
                .setForegroundColor(getResources().getColor(R.color.login_color7))
                .setFontSize(20, true)
                .create();
    }

    /**
     * 展示广告弹窗
     */
    private void showCouponDialog(String imageUrl, String type, String linkUrl) {
        // The advert popup is centred and sized to the screen width minus 20 pixels, with a
        // half-dark background behind it.
        View attachView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_img, null);
        imagePopup = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context)
                .setView(attachView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .size(ScreenUtils.getScreenWidth() - 20, -2)

                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).create().showAtLocation(attachView, Gravity.CENTER, 0, 0);
        ImageView closeImage = attachView.findViewById(R.id.iv_close);
        ImageView couponImage = attachView.findViewById(R.id.iv_coupon_bg);
        /*
        float fromX：这个参数是初始状态下X轴缩放比例。
        float toX：：这个参数是结束状态下X轴的缩放比例。
        float fromY：这个参数是初始状态下Y轴缩放比例。
        float toY：这个参数是结束状态下Y轴的缩放比例。
        int pivotXType：缩放的时 X 轴类型。
        float pivotXValue：X 轴为缩放中心的坐标。
        int pivotYType：缩放的时 Y 轴类型。
        float pivotYValue：Y 轴为缩放中心的坐标。
        这里我们将缩放中心设为 View 的中心，Type 为缩放类型
        */
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        //这个属性必须设置，不然 View 会停在动画开始哪一帧
        scaleAnimation.setFillAfter(true);
        //持续时间
        scaleAnimation.setDuration(500);
        //重复次数
        scaleAnimation.setRepeatCount(0);
        // The scale-in runs from 40% to full size around the image centre over 500 ms and starts
        // before the image URL has loaded.
        couponImage.startAnimation(scaleAnimation);
        ImageLoader.getInstance().loadUrl(context, imageUrl, couponImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePopup != null) {
                    imagePopup.dissmiss();
                }
            }
        });
        couponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of "2" makes the image act as a link, gated by login like the banners;
                // any other type just closes the popup on tap.
                if (type.equals("2")) {
                    if (StringUtils.isEmpty(UserManager.getToken())) {
                        Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                        startActivityForResult(intent, 106);
                    } else {
                        if (imagePopup != null) {
                            imagePopup.dissmiss();
                        }
                        WebActivity.startActivity(context, "", linkUrl);
                    }
                } else {
                    if (imagePopup != null) {
                        imagePopup.dissmiss();
                    }
                }
            }
        });
    }

    //时间选择器
    private void initTimePicker() {
        // 系统日历控件
        Calendar selectedDate = Calendar.getInstance();
        // The earliest selectable moment is now plus 30 × 60 × 1000 = 1,800,000 ms; at 14:10 the
        // picker starts at 14:40.
        long afterHalfHTime = System.currentTimeMillis() + 30 * 60 * 1000;
        String date = TimeUtils.date2String(new Date(afterHalfHTime), "yyyy-MM-dd HH:mm");
        // The formatted string is split into date and time parts and then into numbers, so the
        // range start lands on that minute.
        String[] systemCalendArray = date.trim().split(" ");
        String[] systemDateArray = systemCalendArray[0].split("-");
        String[] systemTimeArray = systemCalendArray[1].split(":");
        selectedDate.set(Calendar.YEAR, Integer.valueOf(systemDateArray[0]));//设置起始开始年
        selectedDate.set(Calendar.MONTH, Integer.valueOf(systemDateArray[1]) - 1);//设置起始开始月
        selectedDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(systemDateArray[2]));//设置起始开始日
        String daySytem = TimeUtils.date2String(selectedDate.getTime(), "yyyy-MM-dd");
        String[] systemDayArray = daySytem.split("-");
        // Year, month, day, hour and minute are set in one call; fields finer than a minute keep
        // the values from Calendar.getInstance.
        selectedDate.set(Integer.valueOf(systemDayArray[0]), Integer.valueOf(systemDayArray[1]) - 1, Integer.valueOf(systemDayArray[2]), Integer.valueOf(systemTimeArray[0]), Integer.valueOf(systemTimeArray[1]));//设置系统日期
        Calendar endTime = Calendar.getInstance();
        // The server date is expected as three dash-separated numbers; fewer parts or non-numeric
        // text make the parsing below throw.
        String serverString = DateHelper.getServerDate().trim();
        String[] serverStringArray = serverString.split("-");
        endTime.set(Calendar.YEAR, Integer.valueOf(serverStringArray[0]));//设置结束年
        endTime.set(Calendar.MONTH, Integer.valueOf(serverStringArray[1]) - 1);//设置结束月
        endTime.set(Calendar.DAY_OF_MONTH, Integer.valueOf(serverStringArray[2]));//设置结束日
        String dateEnd = TimeUtils.date2String(endTime.getTime(), "yyyy-MM-dd");
        String[] dateEndArray = dateEnd.split("-");
        // The end of the range is the server date at the current clock time, because the hour and
        // minute fields from getInstance are left untouched.
        endTime.set(Integer.valueOf(dateEndArray[0]), Integer.valueOf(dateEndArray[1]) - 1, Integer.valueOf(dateEndArray[2]));//设置结束日期
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LogUtils.d("initTimePicker==", TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));
                long selectTime = TimeUtils.date2Millis(date);
                // The check compares against the current time, not the 30-minute start of the
                // range; an accepted time fills goDate and planTime and triggers a new price
                // request.
                if (System.currentTimeMillis() > selectTime) {
                    ToastUtils.showShort("选择的时间不对");
                } else {
                    binding.travelCard.planTimeText.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                    goDate = TimeUtils.date2String(date, "yyyy-MM-dd");
                    planTime = TimeUtils.date2String(date, "HH:mm");
                    LogUtils.d("goDate=====", TimeUtils.date2String(date, "yyyy-MM-dd"));
                    LogUtils.d("goTime=====", TimeUtils.date2String(date, "HH:mm"));
                    requestPriceInfo();
                }
            }
        }).setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                LogUtils.d("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setRangDate(selectedDate, endTime)
                .isAlphaGradient(true)
                .build();

        // The picker dialog is stretched to full width at the bottom of the window with a slide
        // animation and a light dim behind it.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置灰度值，主要拿来遮罩
            }
        }
    }

    //展示分享弹窗
    private void showEmergencyShare(ArrayList<UserEmergencyListBean> userEmergencyList) {
        View attachView = LayoutInflater.from(context).inflate(R.layout.layout_travel_share, null);
        com.example.zhouwei.library.CustomPopWindow popup = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context)
                .setView(attachView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth(), -2)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).create().showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
        LinearLayout close = attachView.findViewById(R.id.ll_close);
        LinearLayout shareLamp = attachView.findViewById(R.id.ll_lamp);
        LinearLayout shareTravel = attachView.findViewById(R.id.ll_travel_share);
        LinearLayout shareAdd = attachView.findViewById(R.id.ll_add);
        TextView linkText = attachView.findViewById(R.id.tv_link_name);
        // The first emergency contact is shown by name, falling back to its mobile number when the
        // name is empty; with no contacts the label keeps its layout text.
        if (userEmergencyList != null && userEmergencyList.size() > 0) {
            if (StringUtils.isEmpty(userEmergencyList.get(0).getF_name())) {
                linkText.setText(userEmergencyList.get(0).getF_mobile());
            } else {
                linkText.setText(userEmergencyList.get(0).getF_name());
            }
        }
        // Each option closes the sheet before acting: add opens the contact list, the lamp option
        // opens CallPhoneActivity, and share opens the second sheet.
        shareAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
                startActivity(new Intent(context, LinkmanListActivity.class));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
            }
        });
        shareLamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
                startActivity(new Intent(context, CallPhoneActivity.class));
            }
        });
        shareTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
                showShareToOther();
            }
        });
    }

    //分享行程给他人
    private void showShareToOther() {
        // Bottom sheet whose only wired action is the confirm button, which closes it.
        View attachView = LayoutInflater.from(context).inflate(R.layout.layout_travel_share_to_other, null);
        com.example.zhouwei.library.CustomPopWindow popup = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context)
                .setView(attachView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getAppScreenWidth(), -2)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).create().showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
        TextView confirm = attachView.findViewById(R.id.tv_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
            }
        });
    }

    private void installLocalApk() {
        // RxDownload resolves the file it keeps for apkUrl; installation is only attempted when
        // that file exists.
        File apkFile = zlc.season.rxdownload4.RxDownloadKt.file(apkUrl);
        if (apkFile.exists()) {
            installApkFile(apkFile);
        }
    }

    //安装新的安装包
    private void installApkFile(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String authority = AppUtils.getAppPackageName() + ".fileProvider";
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, authority, apkFile) : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    //提交订单
    private void submitOrder() {
        // Coordinates are sent as their double text, so an unset point would go out as "0.0"; the
        // submit checks require a location name and geofence id before this runs.
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("ticketType", ticketType);
        params.put("carType", carType + "");
        params.put("goDate", goDate);
        params.put("goTime", planTime);
        params.put("passengerPeople", passengerCount + "");
        params.put("passengerMobile", passengerMobile);
        params.put("beginName", beginName);
        params.put("beginLocation", beginLocation);
        params.put("beginLng", beginLongitude + "");
        params.put("beginLat", beginLatitude + "");
        params.put("endName", endName);
        params.put("endLocation", endLocation);
        params.put("endLng", endLongitude + "");
        params.put("endLat", endLatitude + "");
        params.put("beginGeofenceId", beginGeofenceId);
        params.put("endGeofenceId", endGeofenceId);
        // Coupon and shift ids are only added when present, so ticket type 2 orders without a
        // shift omit linePlanShiftId.
        if (!StringUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        if (!StringUtils.isEmpty(planShiftId)) {
            params.put("linePlanShiftId", planShiftId);
        }
        // The parameters go to presenter.loadRecentTrip; showOrder then stores the order number
        // and id and enables submit again.
        presenter.loadRecentTrip(params);
    }

    /**
     * couponId is sent even when empty; passenger count and car type are both included regardless
     * of ticket type.
     */
    private void requestCouponAmount() {
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("ticketType", ticketType);
        params.put("carType", carType + "");
        params.put("passengerPeople", passengerCount + "");
        params.put("beginGeofenceId", beginGeofenceId);
        params.put("endGeofenceId", endGeofenceId);
        params.put("couponId", couponId);
        presenter.loadCouponsByTravel(params);
    }

    private void requestTopBanners() {
        Map<String, String> params = new HashMap<>();
        // Each banner request carries a single type parameter and goes to its own presenter
        // method.
        params.put("type", "2");
        presenter.loadOrderInfo(params);
    }

    private void requestBottomBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        presenter.loadOrderAmount(params);
    }

    private void requestBeginLines() {
        // Asks the presenter for the end lines reachable from the current start point, and does
        // nothing when the begin city or begin name is still empty.
        if (!StringUtils.isEmpty(beginCityId) && !StringUtils.isEmpty(beginName)) {
            Map<String, String> params = new HashMap<>();
            params.put("beginCityId", beginCityId);
            params.put("beginName", beginName);
            presenter.loadEndLines(params);
        }
    }

    private void requestLineInfo() {
        // Resetting first keeps points and prices from a previous line out of the new one; the
        // overlay stays visible until showTravelByLine or showError hides it.
        resetForm();
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("beginCityId", beginCityId);
        params.put("beginName", beginName);
        params.put("endCityId", endCityId);
        params.put("endName", endName);
        presenter.loadBanners(params);
        binding.lineLoading.loadingLayout.setVisibility(View.VISIBLE);
    }

    private void requestTravelLine() {
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("beginCityId", beginCityId);
        params.put("beginName", beginName);
        params.put("endCityId", endCityId);
        params.put("endName", endName);
        // Same route parameters as the line request, sent to fetch the travel dates and shifts
        // that showTravelDate consumes.
        presenter.loadTravelDates(params);
    }

    private void requestPriceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("ticketType", ticketType);
        // The visible people row means ticket type 1: people count and, if chosen, the shift id
        // are sent; otherwise car type and plan time. For three passengers on a chosen shift the
        // map holds lineId, ticketType "1", people "3" and shiftId.
        if (binding.travelCard.peopleRow.getVisibility() == View.VISIBLE) {
            params.put("people", passengerCount + "");
            if (!StringUtils.isEmpty(planShiftId)) {
                params.put("shiftId", planShiftId);
            }

        } else {
            params.put("carType", carType + "");
            params.put("planTime", planTime);
        }
        // Geofence ids are optional here, so prices can be requested before pick-up and drop-off
        // points exist.
        if (!StringUtils.isEmpty(beginGeofenceId)) {
            params.put("beginGeofenceId", beginGeofenceId);
        }
        if (!StringUtils.isEmpty(endGeofenceId)) {
            params.put("endGeofenceId", endGeofenceId);
        }
        presenter.loadTravelByLine(params);
    }

    //展示首页弹窗
    private void showHomeBoard(List<LunboBean> bannerList) {
        View attachView = LayoutInflater.from(context).inflate(R.layout.layout_home_board, null);
        // The board cannot be dismissed by back or outside taps, so the close icon or a banner tap
        // is the only way out.
        boardDialog = new AlertDialog.Builder(context, R.style.dialog).setView(attachView).setCancelable(false).create();
        Banner banner = attachView.findViewById(R.id.banner);
        ImageView closeImage = attachView.findViewById(R.id.iv_close);
        CircleIndicator indicator = attachView.findViewById(R.id.indicator);
        boardDialog.show();
        banner.setAdapter(new BannerImageAdapter<LunboBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, LunboBean data, int position, int size) {
                com.bumptech.glide.Glide.with(holder.itemView.getContext())
                        .load(data.getShowImgPath())
                        .into(holder.imageView);
            }
        });
        indicator.setVisibility(View.VISIBLE);
        // The observer ties the board banner's autoplay to this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        banner.setIndicator(indicator, false);
        banner.setOnBannerListener(new OnBannerListener<LunboBean>() {
            @Override
            public void OnBannerClick(LunboBean data, int position) {
                if (data.getIsAction().equals("2")) {
                    // Without a token the board is dismissed before the login screen opens, so it
                    // is not left over the returning screen.
                    if (StringUtils.isEmpty(UserManager.getToken())) {
                        if (boardDialog != null) {
                            boardDialog.dismiss();
                        }
                        Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                        startActivityForResult(intent, 106);
                    } else {
                        WebActivity.startActivity(context, "", data.getLinkUrl());
                    }
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardDialog != null) {
                    boardDialog.dismiss();
                }
                // Closing the board both marks a pending refresh for onResume and, with a token,
                // loads emergency contacts at once.
                pendingRefresh = true;
                if (!StringUtils.isEmpty(UserManager.getToken())) {
                    presenter.loadEmergencyContacts();
                }
            }
        });
    }

    //展示弹窗优惠券
    private void showHomeCoupon(List<HomeCouponBean> couponList) {
        View attachView = LayoutInflater.from(context).inflate(R.layout.layout_home_coupon, null);
        couponDialog = new AlertDialog.Builder(context, R.style.dialog).setView(attachView).setCancelable(false).create();
        RecyclerView recyclerView = attachView.findViewById(R.id.rc_coupon);
        TextView confirm = attachView.findViewById(R.id.tv_ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(couponAdapter);
        // setList replaces whatever the shared adapter showed last time before the dialog appears.
        couponAdapter.setList(couponList);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDialog != null) {
                    couponDialog.dismiss();
                }
            }
        });
        couponDialog.show();
    }

    //展示版本更新对话框
    private void showUpdateDialog() {
        // The dialog and its views are built once and kept in fields; later calls only refresh the
        // cancel button, message and listeners on the same views.
        if (updateDialog == null) {
            View attachView = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
            updateDialog = new AlertDialog.Builder(context, R.style.dialog).setView(attachView).setCancelable(false).create();
            Window dialogWindow = updateDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // The padding is in pixels and leaves a margin around the full-width dialog content.
            dialogWindow.getDecorView().setPadding(20, 150, 20, 150);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;//MATCH_PARENT 获取当前屏幕的宽度 WRAP_CONTENT自适应宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            updateDialog.setCancelable(false);
            updateDialog.show();
            updateMessageView = attachView.findViewById(R.id.tv_message);
            downloadProgressView = attachView.findViewById(R.id.tv_progress);
            leftButton = attachView.findViewById(R.id.bt_left);
            rightButton = attachView.findViewById(R.id.bt_right);
            downloadProgressView.setVisibility(View.GONE);
        }
        //如果是强制更新，则隐藏左边的取消按钮
        if (forceUpdate == 0) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(updateContent)) {
            updateMessageView.setText(updateContent);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                // Cancelling dismisses the dialog and also stops any running download through
                // pauseDownload.
                pauseDownload();//取消下载进程
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button follows downloadState: 0, 2 and 4 start a download, 1 pauses
                // it, and 3 installs the finished file.
                if (downloadState == 0) {
                    downloadApk();
                } else if (downloadState == 1) {
                    pauseDownload();
                } else if (downloadState == 2) {
                    downloadApk();
                } else if (downloadState == 3) {
                    installLocalApk();
                } else if (downloadState == 4) {
                    downloadApk();
                }
            }
        });
        // The progress text stays visible once any download has started, including after a pause
        // or failure.
        if (downloadState == 1 || downloadState == 2 || downloadState == 3 || downloadState == 4) {
            downloadProgressView.setVisibility(View.VISIBLE);
        }
    }

    //暂停下载
    private void pauseDownload() {
        // Disposing the subscription stops delivery of progress; the next press of the button
        // calls downloadApk again with a new task.
        downloadState = 2;
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        rightButton.setText("继续下载");
    }

    //下载apk文件
    private void downloadApk() {
        // Files go under the app's external Downloads directory in an apk folder named from the
        // app name and current version name.
        String cacheFileDirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/apk/"
                + AppUtils.getAppName() + AppUtils.getAppVersionName();
        zlc.season.rxdownload4.task.Task request = new zlc.season.rxdownload4.task.Task(apkUrl, AppUtils.getAppName() + AppUtils.getAppVersionName(), AppUtils.getAppName(), cacheFileDirPath);
        // Progress mapping runs on an io thread and the UI updates are switched to the main thread
        // before subscribing.
        downloadDisposable = zlc.season.rxdownload4.RxDownloadKt.download(request)
                .observeOn(Schedulers.io())
                .map(new Function<zlc.season.rxdownload4.Progress, String>() {
                    @Override
                    public String apply(zlc.season.rxdownload4.Progress downloadProgress) throws Exception {
                        // The byte fields are written on the io thread and read later by the
                        // main-thread consumer for the completion check.
                        downloadedBytes = downloadProgress.getDownloadSize();
                        totalBytes = downloadProgress.getTotalSize();
                        return downloadProgress.downloadSizeStr() + "/" + downloadProgress.totalSizeStr();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String downloadProgress) throws Exception {
                                   downloadProgressView.setText(downloadProgress);
                                   // Completion is judged by byte counts: 5,000,000 of 5,000,000
                                   // bytes moves the state to 3 and the button to install.
                                   if (downloadedBytes >= totalBytes) {
                                       downloadState = 3;
                                       rightButton.setText("安装");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d("throwable===", throwable.getMessage());
                                // Any stream error marks state 4, so the next button press retries
                                // the download.
                                downloadState = 4;
                                rightButton.setText("重试");
                            }
                        });
        // The state is set right after subscribing; progress and error callbacks arrive later on
        // the main thread and overwrite it.
        downloadState = 1;
        downloadProgressView.setVisibility(View.VISIBLE);
        rightButton.setText("暂停");
    }

    //初始化车型选择布局
    private void showCarTypeDialog() {
        // Built once at start-up; each choice closes the popup, sets carType, updates the label
        // and refreshes both the price labels and the price request.
        carTypeView = LayoutInflater.from(context).inflate(R.layout.layout_car_type, null);
        TextView carType5 = carTypeView.findViewById(R.id.tv_car_type_5);
        TextView carType7 = carTypeView.findViewById(R.id.tv_car_type_7);
        //设置监听
        carType5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dissmiss();
                }
                carType = 1;
                binding.travelCard.carTypeNameText.setText("舒适型 5座");
                refreshPriceLabels();
                requestPriceInfo();
            }
        });
        carType7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dissmiss();
                }
                carType = 2;
                binding.travelCard.carTypeNameText.setText("商务型 7座");
                refreshPriceLabels();
                requestPriceInfo();
            }
        });
    }

    /**
     * Clears the coupon and shows a zero total, but keeps points and surcharges; used when the
     * amount calculation fails.
     */
    private void resetPrice() {
        binding.travelCard.couponNameText.setText("");
        binding.travelCard.couponAmountText.setText("");
        couponId = "";
        SpanUtils.with(binding.travelCard.totalPriceText)
                .append("合计 ")
                .setForegroundColor(getResources().getColor(R.color.login_color10))
                .setFontSize(14, true)
                .append("¥0")
                .setForegroundColor(getResources().getColor(R.color.login_color7))
                .setFontSize(20, true)
                .create();
        realAmount = 0;
    }

    /**
     * Picks the price pair that matches the shown ticket type and car: ticket type 1 uses the
     * ticket prices, type 2 the five- or seven-seat prices. For type 2 with carType 1, a real
     * five-seat price of 80 shows the discount layout with the original five-seat price struck
     * through and 80 beside it; a real price of 0 shows only the single five-seat ticket price.
     */
    private void refreshPriceLabels() {
        if (travelLine.getLineInfo() != null) {
            if (binding.travelCard.peopleRow.getVisibility() == View.VISIBLE) {
                if (travelLine.getLineInfo().getRealTicketPrice() > 0) {
                    binding.travelCard.discountPriceLayout.setVisibility(View.VISIBLE);
                    binding.travelCard.singlePriceText.setVisibility(View.GONE);
                    binding.travelCard.originalPriceText.setText("原价 ¥" +
                            NumberFormatUtils.formatPrice(travelLine.getLineInfo().getBaseTicketPrice()));
                    binding.travelCard.discountPriceText.setText("折扣价 ¥" +
                            NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealTicketPrice()));
                } else {
                    binding.travelCard.discountPriceLayout.setVisibility(View.GONE);
                    binding.travelCard.singlePriceText.setVisibility(View.VISIBLE);
                    binding.travelCard.singlePriceText.setText("价格 ¥" +
                            NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealTicketPrice()));
                }
            } else {
                if (carType == 1) {
                    if (travelLine.getLineInfo().getRealFivePrice() > 0) {
                        binding.travelCard.discountPriceLayout.setVisibility(View.VISIBLE);
                        binding.travelCard.singlePriceText.setVisibility(View.GONE);
                        binding.travelCard.originalPriceText.setText("原价 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getFiveTicketPrice()));
                        binding.travelCard.discountPriceText.setText("折扣价 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealFivePrice()));
                    } else {
                        binding.travelCard.discountPriceLayout.setVisibility(View.GONE);
                        binding.travelCard.singlePriceText.setVisibility(View.VISIBLE);
                        binding.travelCard.singlePriceText.setText("价格 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getFiveTicketPrice()));
                    }
                } else {
                    if (travelLine.getLineInfo().getRealSevenPrice() > 0) {
                        binding.travelCard.discountPriceLayout.setVisibility(View.VISIBLE);
                        binding.travelCard.singlePriceText.setVisibility(View.GONE);
                        binding.travelCard.originalPriceText.setText("原价 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getSevenTicketPrice()));
                        binding.travelCard.discountPriceText.setText("折扣价 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealSevenPrice()));
                    } else {
                        binding.travelCard.discountPriceLayout.setVisibility(View.GONE);
                        binding.travelCard.singlePriceText.setVisibility(View.VISIBLE);
                        binding.travelCard.singlePriceText.setText("价格 ¥" +
                                NumberFormatUtils.formatPrice(travelLine.getLineInfo().getSevenTicketPrice()));
                    }
                }
            }
        }
    }

    private void refreshDateLabel() {
        String goToday = "";
        // A compareDate result of 0 between today and goDate marks the date as today; any other
        // result shows the date alone.
        int whichDay = DateHelper.compareDate(TimeUtils.date2String(new Date(System.currentTimeMillis()), "yyyy-MM-dd"), goDate);
        if (whichDay == 0) {
            goToday = "(今天)";
        }
        // Two lines are drawn: the date with the optional today marker, then the pick-up start
        // time followed by the latest departure time.
        SpanUtils.with(binding.travelCard.planTimeText)
                .append(goDate)
                .setForegroundColor(getResources().getColor(R.color.login_color7))
                .setFontSize(14, true)
                .append(goToday)
                .setForegroundColor(getResources().getColor(R.color.login_unselect))
                .setFontSize(11, true)
                .append("\n")
                .append("开始接人")
                .setForegroundColor(getResources().getColor(R.color.login_unselect))
                .setFontSize(11, true)
                .append(takeOverTime)
                .setForegroundColor(getResources().getColor(R.color.login_color7))
                .setFontSize(11, true)
                .append("\u3000最晚出发")
                .setForegroundColor(getResources().getColor(R.color.login_unselect))
                .setFontSize(11, true)
                .append(planTime)
                .setForegroundColor(getResources().getColor(R.color.login_color7))
                .setFontSize(11, true)
                .create();
    }

    private void toPaymentFailed() {
        Intent intent = new Intent(context, PaymentFailedActivity.class);
        // The amount passed on is the last total from showOrderAmount, formatted as a price
        // string.
        intent.putExtra("realAmount", NumberFormatUtils.formatPrice(realAmount));
        startActivityForResult(intent, 105);
    }

    private void toPaymentSuccess() {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("realAmount", NumberFormatUtils.formatPrice(realAmount));
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("payID", payId);
        startActivityForResult(intent, 104);
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before registration is still
     * handled once initView registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent event) {
        switch (event.getType()) {
            // Type 9 switches city: route texts and all line lists are cleared, the form is reset,
            // and the begin lines for the new code are requested through the banner view's queue.
            case 9:
                city = event.getCutCity().getCity();
                cityCode = event.getCutCity().getCode();
                binding.route.beginText.setText("");
                binding.route.endText.setText("");
                resetForm();
                beginCityList.clear();
                beginNameLists.clear();
                endCityList.clear();
                endNameLists.clear();
                LogUtils.d(TAG, "code==" + cityCode + ",city==" + city);
                binding.bannerLayout.banner.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("beginCode", cityCode);
                        presenter.loadBeginLines(params);
                    }
                });
                break;
            case 3:
                loadUserData();
                break;
            // Types 4 and 6 are accepted without doing anything here.
            case 4:
            case 6:
                break;
            case 10:
                requestTopBanners();
                break;
            // These types drop the destination and line and reset the form, while the start point
            // stays.
            case 12:
            case 13:
            case 14:
            case 15:
                binding.travelCard.detailLayout.setVisibility(View.GONE);

                lineId = "";
                endName = "";
                endCityId = "";
                exchangeAddresses.setEndName("");
                exchangeAddresses.setEndCityId(endCityId);
                exchangeAddresses.setLineId(lineId);
                binding.route.endText.setText("");
                resetForm();
                break;
        }
    }

    @Override
    public void showHomeCoupons(List<HomeCouponBean> list) {
        // The coupon dialog only appears for a non-empty list; otherwise nothing is shown.
        if (list != null && list.size() > 0) {
            showHomeCoupon(list);
        }
    }

    @Override
    public void showLunboBanners(List<LunboBean> bannerList) {
        // With no board banners the pending refresh flag is set straight away, so onResume loads
        // emergency contacts as if the board had been closed.
        if (bannerList != null && bannerList.size() > 0) {
            showHomeBoard(bannerList);
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void showTravelCoupons(UserCouponByTravelBean coupons) {
        userCoupon = coupons;
        // The first coupon offered is applied automatically; with none the coupon and total are
        // cleared. Either way the amount is recalculated with the resulting couponId.
        if (coupons != null && coupons.getList() != null && coupons.getList().size() > 0) {
            UserCouponByTravelBean.ListBean couponBean = coupons.getList().get(0);
            couponId = couponBean.getId();
            binding.travelCard.couponNameText.setText(couponBean.getF_coupon_name());
        } else {
            binding.travelCard.couponNameText.setText("");
            binding.travelCard.couponAmountText.setText("");
            couponId = "";
            realAmount = 0;
        }
        requestCouponAmount();
    }

    @Override
    public void showOrder(OrderBean order) {
        // Order number and id are kept for the payment result screens, and submit is enabled again
        // before the payment screen starts.
        orderNumber = order.getOrderNumber();
        payId = order.getId();
        binding.travelCard.submitButton.setEnabled(true);
        PayInterCityActivity.start(context, order);
    }

    @Override
    public void showRecentTrip(RecentTripBean recentTrip) {
        // The recent-trip list and its empty state swap visibility depending on whether any trips
        // came back.
        if (recentTrip != null && recentTrip.getRecentTripList() != null && recentTrip.getRecentTripList().size() > 0) {
            recentTripAdapter.setList(recentTrip.getRecentTripList());
            binding.recentTrip.emptyLayout.setVisibility(View.GONE);
            binding.recentTrip.recentTripRecycler.setVisibility(View.VISIBLE);
        } else {
            binding.recentTrip.emptyLayout.setVisibility(View.VISIBLE);
            binding.recentTrip.recentTripRecycler.setVisibility(View.GONE);
        }
        if (recentTrip != null && recentTrip.getNowOrder() != null) {
            nowOrderId = recentTrip.getNowOrder().getId();
            binding.nowOrder.nowOrderLayout.setVisibility(View.VISIBLE);
            binding.nowOrder.routeText.setText(recentTrip.getNowOrder().getF_begin_name() + "——" + recentTrip.getNowOrder().getF_end_name());
            SpanUtils.with(binding.nowOrder.departureTimeText)
                    .append("发车时间 ")
                    .setForegroundColor(getResources().getColor(R.color.login_unselect))
                    .setFontSize(13, true)
                    .append(recentTrip.getNowOrder().getF_go_date() + " " + recentTrip.getNowOrder().getF_go_time())
                    .setForegroundColor(getResources().getColor(R.color.login_color2))
                    .setFontSize(13, true)
                    .create();
            int status = recentTrip.getNowOrder().getF_order_status();
            // Status 1 with a future departure starts a countdown of departure minus now; a
            // departure 90 minutes ahead starts it at 5,400,000 ms. A past departure hides the
            // status text.
            if (status == 1) {
                String timeSt = recentTrip.getNowOrder().getF_go_date() + " " + recentTrip.getNowOrder().getF_go_time();
                long time1 = TimeUtils.string2Millis(timeSt, "yyyy-MM-dd HH:mm");
                long time2 = System.currentTimeMillis();
                LogUtils.d("time1===", "time1==" + time1 + ",time2==" + time2);
                if (time2 < time1) {
                    binding.nowOrder.statusText.setVisibility(View.VISIBLE);
                    binding.nowOrder.countdownView.start(time1 - time2);
                    binding.nowOrder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            binding.nowOrder.statusText.setText("乘车时间已到,请联系司机");
                        }
                    });
                    binding.nowOrder.countdownView.setOnCountdownIntervalListener(1, new CountdownView.OnCountdownIntervalListener() {
                        @Override
                        public void onInterval(CountdownView cv, long remainTime) {
                            // Each interval tick rewrites the text with the remaining days, hours
                            // and minutes read from the countdown view.
                            binding.nowOrder.statusText.setText("距离发车时间还有" + cv.getDay() + "天" + cv.getHour() + "小时" + cv.getMinute() + "分，请耐心等候。");
                        }
                    });
                } else {
                    binding.nowOrder.statusText.setVisibility(View.GONE);
                }
            } else if (status == 2) {
                binding.nowOrder.statusText.setVisibility(View.VISIBLE);
                binding.nowOrder.countdownView.stop();
                binding.nowOrder.statusText.setText("司机师傅已经开始接人,请在上车地点耐心等候");
            } else if (status == 3) {
                binding.nowOrder.statusText.setVisibility(View.VISIBLE);
                binding.nowOrder.countdownView.stop();
                binding.nowOrder.statusText.setText("您已上车,请耐心等待司机师傅接驾其他乘客");
            } else if (status == 4) {
                binding.nowOrder.statusText.setVisibility(View.VISIBLE);
                binding.nowOrder.countdownView.stop();
                binding.nowOrder.statusText.setText("行程进行中，请系好安全带，示例出行祝您旅途平安！");
            }
        }
    }

    @Override
    public void showLoginInfo(LoginBean loginBean) {
        // Clears the stored login data through UserManager.
        UserManager.clearLogin();
    }

    @Override
    public void showBannerList(List<LunboBean> banners) {
        ArrayList<LunboBean> topBanners = new ArrayList<>();
        int type = 0;
        String url = null;
        // Entries positioned "top" feed the top banner; for "bottom" entries the last one in the
        // list wins for the image and link, and the link becomes clickable when any bottom entry
        // has isAction "2".
        for (int i = 0; i < banners.size(); i++) {
            LunboBean lunboBean = banners.get(i);
            if (!StringUtils.isEmpty(lunboBean.getPosition()) && lunboBean.getPosition().equals("top")) {
                topBanners.add(lunboBean);
            }
            if (!StringUtils.isEmpty(lunboBean.getPosition()) && lunboBean.getPosition().equals("bottom")) {
                ImageLoader.getInstance().loadUrl(context, lunboBean.getShowImgPath(), binding.village.villageImage);
                url = lunboBean.getLinkUrl();
                if (lunboBean.getIsAction().equals("2")) {
                    type = 2;
                }
            }
        }
        topBannerAdapter.setDatas(topBanners);
        if (type == 2) {
            String linkUrl = url;
            // The click listener is only attached when a bottom entry is actionable; without a
            // token it opens login with request 107, which reloads the banners.
            binding.village.villageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(UserManager.getToken())) {
                        WebVillageActivity.startActivity(context, "新手村", linkUrl);
                    } else {
                        Intent intent = new Intent(HomeFragment.this.context, LoginCodeActivity.class);
                        startActivityForResult(intent, 107);
                    }
                }
            });
        }
    }

    @Override
    public void showUserLogin(LoginBean loginBean) {
        // Login is saved before the version check and home refresh, since both run with the new
        // token.
        UserManager.saveLogin(loginBean);
        presenter.loadAppVersion();
        presenter.refreshHome();
    }

    @Override
    public void showTravelByLine(TravelByLineBean travelLine) {
        // Shows the line details, fills the phone input from the stored login, and preselects the
        // first recommended pick-up and drop-off points.
        this.travelLine = travelLine;
        binding.lineLoading.loadingLayout.setVisibility(View.GONE);
        binding.travelCard.detailLayout.setVisibility(View.VISIBLE);
        binding.travelCard.contactPhoneInput.setText(UserManager.getPhone());
        List<TravelByLineBean.UpRecBean> beginRecList = travelLine.getUpRec();
        if (beginRecList != null && beginRecList.size() > 0) {
            TravelByLineBean.UpRecBean beginRecBean = beginRecList.get(0);
            String beginRecPoint = beginRecBean.getF_rec_locations();
            // Recommended points are "longitude,latitude" strings: "120.1,30.2" gives longitude
            // 120.1 and latitude 30.2.
            String[] beginRecArray = beginRecPoint.split(",");
            beginLatitude = Double.valueOf(beginRecArray[1]);
            beginLongitude = Double.valueOf(beginRecArray[0]);
            beginLocation = beginRecBean.getF_rec_name();
            beginGeofenceId = beginRecBean.getF_geofence_id();
        }
        List<TravelByLineBean.UpGeofenceListBean> upGeofenceList = travelLine.getUpGeofenceList();
        // The surcharge comes from the geofence whose id matches the preselected one; with no
        // recommended point the id stays "" from resetForm, nothing matches and the surcharge
        // stays 0.
        for (int i = 0; i < upGeofenceList.size(); i++) {
            TravelByLineBean.UpGeofenceListBean geofenceBean = upGeofenceList.get(i);
            if (beginGeofenceId.equals(geofenceBean.getId())) {
                beginAddAmount = geofenceBean.getF_add_amount();
            }
        }
        if (beginAddAmount > 0) {
            binding.travelCard.beginAddAmountText.setVisibility(View.VISIBLE);
            binding.travelCard.beginAddAmountText.setText("远距离接送费用¥" + NumberFormatUtils.formatPrice(beginAddAmount));
        } else {
            binding.travelCard.beginAddAmountText.setVisibility(View.GONE);
        }
        binding.travelCard.beginLocationText.setText(beginLocation);
        LogUtils.d("刚进首页选择上车位置之后返回的信息===", "beginLat==" + beginLatitude + ",beginLng==" + beginLongitude + ",beginLocation==" + beginLocation
                + ",beginGeofenceId==" + beginGeofenceId + ",begin_add_amount==" + beginAddAmount);
        List<TravelByLineBean.DownRecBean> endRecList = travelLine.getDownRec();
        if (endRecList != null && endRecList.size() > 0) {
            TravelByLineBean.DownRecBean endRecBean = endRecList.get(0);
            String endRecPoint = endRecBean.getF_rec_locations();
            String[] endRecArray = endRecPoint.split(",");
            endLatitude = Double.valueOf(endRecArray[1]);
            endLongitude = Double.valueOf(endRecArray[0]);
            endLocation = endRecBean.getF_rec_name();
            endGeofenceId = endRecBean.getF_geofence_id();
        }
        List<TravelByLineBean.DownGeofenceListBean> downGeofenceList = travelLine.getDownGeofenceList();
        for (int i = 0; i < downGeofenceList.size(); i++) {
            TravelByLineBean.DownGeofenceListBean geofenceBean = downGeofenceList.get(i);
            if (endGeofenceId.equals(geofenceBean.getId())) {
                endAddAmount = geofenceBean.getF_add_amount();
            }
        }
        if (endAddAmount > 0) {
            binding.travelCard.endAddAmountText.setVisibility(View.VISIBLE);
            binding.travelCard.endAddAmountText.setText("远距离接送费用¥" + NumberFormatUtils.formatPrice(endAddAmount));
        } else {
            binding.travelCard.endAddAmountText.setVisibility(View.GONE);
        }
        binding.travelCard.endLocationText.setText(endLocation);
        LogUtils.d("刚进首页的时候选择下车位置之后返回的信息===", "endLat==" + endLatitude + ",endLng==" + endLongitude + ",endLocation==" + endLocation
                + ",endGeofenceId==" + endGeofenceId + ",end_add_amount==" + endAddAmount);
        // Posted so the scroll runs after layout, when the newly shown card and the current-order
        // layout have measured heights.
        binding.travelCard.detailLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.scrollTo(0, binding.bannerLayout.bannerFrame.getBottom() + binding.nowOrder.nowOrderLayout.getHeight());
            }
        });
        // Labels are drawn from the stored line, then the travel dates are requested to preselect
        // a shift.
        refreshPriceLabels();
        requestTravelLine();
    }

    @Override
    public void showEndLines(List<EndLineBean> endLineBeans) {
        // A null or empty result keeps the previous lists; otherwise the city-only entries and
        // their name lists are rebuilt in matching order.
        if (endLineBeans != null && endLineBeans.size() > 0) {
            endLineList = endLineBeans;
            endCityList.clear();
            endNameLists.clear();
            for (int i = 0; i < endLineBeans.size(); i++) {
                ArrayList<String> endNameList = new ArrayList<>();
                EndLineBean endLineBean = endLineBeans.get(i);
                endCityList.add(new EndLineBean(endLineBean.getCityName(), endLineBean.getCityId()));
                for (int j = 0; j < endLineBean.getEndNames().size(); j++) {
                    endNameList.add(endLineBean.getEndNames().get(j).getEndName());
                }
                endNameLists.add(endNameList);
            }
        }
    }

    @Override
    public void showBeginLines(List<BeginLineBean> beginLine) {
        // Any destination is dropped first, because it belonged to the previous start list.
        endCityList.clear();
        endNameLists.clear();
        endCityId = "";
        endName = "";
        binding.route.endText.setText("");
        if (beginLine != null && beginLine.size() > 0) {
            beginLineList = beginLine;
            beginCityList.clear();
            beginNameLists.clear();
            for (int i = 0; i < beginLine.size(); i++) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                BeginLineBean beginLineBean = beginLine.get(i);
                beginCityList.add(new BeginLineBean(beginLineBean.getCityName(), beginLineBean.getCityId()));
                for (int j = 0; j < beginLineBean.getBeginNames().size(); j++) {
                    stringArrayList.add(beginLineBean.getBeginNames().get(j).getBeginName());
                }
                beginNameLists.add(stringArrayList);
            }
            // The first line city whose id equals cityCode is selected with its first begin name
            // and the loop stops. For codes A and B with cityCode B, the first pass sets
            // cityMatched false and the second sets it true and breaks.
            for (int i = 0; i < beginLine.size(); i++) {
                String perCode = beginLine.get(i).getCityId();
                if (cityCode.equals(perCode)) {
                    cityMatched = true;
                    BeginLineBean.BeginNamesBean beginNameBean = beginLine.get(i).getBeginNames().get(0);
                    binding.route.beginText.setText(beginNameBean.getCityName() + " · " + beginNameBean.getBeginName());
                    beginCityId = beginNameBean.getBeginCityId();
                    beginName = beginNameBean.getBeginName();
                    exchangeAddresses.setBeginCityId(beginCityId);
                    exchangeAddresses.setBeginName(beginName);
                    LogUtils.d("showBeginLineBean==", "beginCityId==" + beginCityId + ",beginName==" + beginName);
                    break;
                } else {
                    cityMatched = false;
                }
            }
            LogUtils.d("isOpen====", cityMatched);
            // A match shows the route section and fetches the end lines for the chosen start; no
            // match or no lines shows the unopened-city layout.
            if (cityMatched) {
                binding.route.routeSection.setVisibility(View.VISIBLE);
                binding.unopenedCity.emptyLineLayout.setVisibility(View.GONE);
                endCityList.clear();
                endNameLists.clear();
                requestBeginLines();
            } else {
                binding.route.routeSection.setVisibility(View.GONE);
                binding.unopenedCity.emptyLineLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.route.routeSection.setVisibility(View.GONE);
            binding.unopenedCity.emptyLineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderAmount(CalculationOrderAmountBean orderAmount) {
        // Only status 1 counts as a valid amount; any other status or a null result resets the
        // price and coupon.
        if (orderAmount != null && orderAmount.getStatus() == 1) {
            if (orderAmount.getCouponAmount() > 0) {
                binding.travelCard.couponAmountText.setText("¥" + NumberFormatUtils.formatPrice(orderAmount.getCouponAmount()));
            } else {
                binding.travelCard.couponAmountText.setText("");
            }
            realAmount = orderAmount.getRealAmount();
            SpanUtils.with(binding.travelCard.totalPriceText)
                    .append("合计 ")
                    .setForegroundColor(getResources().getColor(R.color.login_color10))
                    .setFontSize(14, true)
                    .append("¥" + NumberFormatUtils.formatPrice(orderAmount.getRealAmount()))
                    .setForegroundColor(getResources().getColor(R.color.login_color7))
                    .setFontSize(20, true)
                    .create();
        } else {
            resetPrice();
        }
    }

    @Override
    public void showTravelDate(TravelDateBean travelDates) {
        // The first shift whose isStop is 0 is preselected on the first listed date; for shifts
        // with isStop 1, 0 the second one is taken. Missing dates or shifts clear every time
        // field.
        if (travelDates.getDateList() != null && travelDates.getDateList().size() > 0 && travelDates.getPlanShiftList() != null && travelDates.getPlanShiftList().size() > 0) {
            for (int i = 0; i < travelDates.getPlanShiftList().size(); i++) {
                TravelDateBean.PlanShiftListBean planShiftBean = travelDates.getPlanShiftList().get(i);
                if (planShiftBean.getIsStop() == 0) {
                    TravelDateBean.DateListBean dateListBean = travelDates.getDateList().get(0);
                    goDate = dateListBean.getRealDate();
                    planTime = planShiftBean.getPlanTime();
                    takeOverTime = planShiftBean.getTakeOverTime();
                    planShiftId = planShiftBean.getShiftId();
                    LogUtils.d("onActivityResult===", "goDate==" + goDate + ",planTime==" + planTime + ",takeOverTime==" + takeOverTime);
                    refreshDateLabel();
                    break;
                }
            }
        } else {
            goDate = "";
            planTime = "";
            takeOverTime = "";
            planShiftId = "";
        }
        // The price is requested whether or not a shift was found.
        requestPriceInfo();
    }

    @Override
    public void showEmergencyContacts(ArrayList<UserEmergencyListBean> userEmergencyList) {
        showEmergencyShare(userEmergencyList);
    }

    @Override
    public void showUserInfo(UserSimpleBean userSimpleBean) {
        // Copies the profile fields into UserManager so other screens read them from there.
        UserManager.setHeadImg(userSimpleBean.getShowHeadImg());
        UserManager.setNickName(userSimpleBean.getNickName());
        UserManager.setSex(userSimpleBean.getSex());
        UserManager.setCouponTotal(userSimpleBean.getCouponTotal());
        UserManager.setAgeDicStr(userSimpleBean.getAgeDicStr());
        UserManager.setJobDicStr(userSimpleBean.getJobDicStr());
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(context);
    }

    @Override
    public void showError(Throwable t) {
        // Restores the submit button and hides the line loading overlay, so a failed request never
        // leaves the form locked.
        handleThrowable(t);
        binding.travelCard.submitButton.setEnabled(true);
        binding.lineLoading.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + location.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + location.getSatellites() + "\n");
            sb.append("国    家    : " + location.getCountry() + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("城市编码 : " + location.getCityCode() + "\n");
            sb.append("区            : " + location.getDistrict() + "\n");
            sb.append("区域 码   : " + location.getAdCode() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("兴趣点    : " + location.getPoiName() + "\n");
            //定位完成的时间
            sb.append("定位时间: " + LocationCache.formatTime(location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");

            //解析定位结果
            if (firstLocate) {
                city = location.getCity();
                // A trailing 市 is removed, so "X市" becomes "X".
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }

                // The first four digits of the area code are kept and "00" appended: 123456
                // becomes 123400, which is the form compared against begin-line city ids.
                cityCode = location.getAdCode().substring(0, 4) + "00";

                SelectionEvent event = new SelectionEvent();
                event.setCutCity(new CutCityBean(city, cityCode));
                event.setType(1);
                // Sticky so subscribers that register later still receive the located city.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);

                LogUtils.d(TAG, "code==" + cityCode + ",city==" + city);

                // Posted through the banner view so the request runs on the main thread's queue
                // after the current work.
                binding.bannerLayout.banner.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("beginCode", cityCode);
                        presenter.loadBeginLines(params);
                    }
                });
            }
            // Cleared only inside the success branch, so the city is taken from the first fix that
            // succeeds.
            firstLocate = false;

            //发送定位信息
            SelectionEvent event = new SelectionEvent();
            event.setLocation(new LocationBean(location));
            event.setType(8);
            // Type 8 is posted for every successful fix, unlike the one-time city event.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
        } else {
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
            ToastUtils.showShort("定位失败,请检查定位权限和GPS是否正常开启");
        }
        //***************************定位质量报告***************************
        sb.append("***定位质量报告***").append("\n");
        // The quality report is appended for both successful and failed fixes.
        sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" :
                "关闭").append("\n");
        sb.append("* GPS状态：").append(getGpsStatusText
                (location.getLocationQualityReport().getGPSStatus())).append("\n");
        sb.append("* GPS星数：").append
                (location.getLocationQualityReport().getGPSSatellites()).append("\n");
        sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
        sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
        sb.append("****************").append("\n");
        //定位之后的回调时间
        sb.append("回调时间: " + LocationCache.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
        //保存本地定位结果
        LocationCache.saveLocation(location);
        LogUtils.d("定位数据===", sb.toString());
    }

    @Override
    public void showAppVersion(AppVersionBean appVersion) {
        // The dialog path only starts when compareVersion returns neither 1 nor 0 for the
        // installed version name against the server's version.
        if (appVersion != null && NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), appVersion.getAppVersion()) != 1
                && NumberFormatUtils.compareVersion(AppUtils.getAppVersionName(), appVersion.getAppVersion()) != 0) {
            // Storage permission is requested first; only when granted are the update fields set
            // and the dialog shown, otherwise a toast explains the refusal.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                //权限允许
                                forceUpdate = appVersion.getIsForce();
                                updateContent = appVersion.getContent();
                                apkUrl = appVersion.getUrl();
                                LogUtils.d("下载更新的url", apkUrl);
                                showUpdateDialog();
                            } else {
                                //权限拒绝
                                ToastUtils.showShort("访问应用的读写权限被拒绝，请到设置里面打开相关权限");
                            }
                        }

                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The source report runs on every resume, logged in or not, and its reply drives the home
        // coupon dialog.
        reportAppSource();
        if (!StringUtils.isEmpty(UserManager.getToken())) {
            presenter.loadAppVersion();//查询用户接口
            // The pending flag is consumed once, so emergency contacts load a single time per
            // board close or empty board result.
            if (pendingRefresh) {
                pendingRefresh = false;
                presenter.loadEmergencyContacts();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner and countdown timers, unregisters from EventBus, closes dialogs and
        // disposes any running download so no callback touches the views afterwards.
        binding.bannerLayout.banner.destroy();
        binding.nowOrder.countdownView.stop();//倒计时的
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);//反注册
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (boardDialog != null) {
            boardDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only while the fragment is started.
        binding.bannerLayout.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.bannerLayout.banner.stop();
    }

    private void reportAppSource() {
        Map<String, String> params = new HashMap<>();
        params.put("appSystem", "2");
        // Fixed values sent to the presenter's home-coupon request.
        params.put("appSource", "5");
        presenter.loadHomeCoupons(params);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the root view is returned to the fragment system.
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is read without a null check, so every
        // screen started here must return an intent with OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100://选择班次回调 获取最晚出发时间
                    // A shift result fills date, latest departure, pick-up start and shift id,
                    // then redraws the date label; the price is not re-requested here.
                    goDate = data.getStringExtra("goDate");
                    planTime = data.getStringExtra("planTime");
                    takeOverTime = data.getStringExtra("takeOverTime");
                    planShiftId = data.getStringExtra("linePlanShiftId");
                    LogUtils.d("onActivityResult===", "goDate==" + goDate + ",planTime==" + planTime + ",takeOverTime==" + takeOverTime);
                    refreshDateLabel();
                    break;
                case 101://上车点选择回调
                    // Missing coordinates default to 0; a new point replaces the old point,
                    // geofence and surcharge, then the price is re-requested.
                    beginLatitude = data.getDoubleExtra("selectLatitude", 0);
                    beginLongitude = data.getDoubleExtra("selectLongitude", 0);
                    beginLocation = data.getStringExtra("selectAddress");
                    beginGeofenceId = data.getStringExtra("beginGeofenceId");
                    beginAddAmount = data.getDoubleExtra("begin_add_amount", 0);
                    LogUtils.d("选择上车位置之后返回的信息===", "beginLat==" + beginLatitude + ",beginLng==" + beginLongitude + ",beginLocation==" + beginLocation
                            + ",beginGeofenceId==" + beginGeofenceId + ",begin_add_amount==" + beginAddAmount);
                    if (beginAddAmount > 0) {
                        binding.travelCard.beginAddAmountText.setVisibility(View.VISIBLE);
                        binding.travelCard.beginAddAmountText.setText("远距离接送费用¥" + NumberFormatUtils.formatPrice(beginAddAmount));
                    } else {
                        binding.travelCard.beginAddAmountText.setVisibility(View.GONE);
                    }
                    binding.travelCard.beginLocationText.setText(beginLocation);
                    requestPriceInfo();
                    break;
                case 102://下车点选择回调
                    // Same handling as the pick-up result but for the drop-off point and its
                    // geofence.
                    endLatitude = data.getDoubleExtra("selectLatitude", 0);
                    endLongitude = data.getDoubleExtra("selectLongitude", 0);
                    endLocation = data.getStringExtra("selectAddress");
                    endGeofenceId = data.getStringExtra("endGeofenceId");
                    endAddAmount = data.getDoubleExtra("end_add_amount", 0);
                    LogUtils.d("选择下车位置之后返回的信息===", "endLat==" + endLatitude + ",endLng==" + endLongitude + ",endLocation==" + endLocation
                            + ",endGeofenceId==" + endGeofenceId + ",end_add_amount==" + endAddAmount);
                    if (endAddAmount > 0) {
                        binding.travelCard.endAddAmountText.setVisibility(View.VISIBLE);
                        binding.travelCard.endAddAmountText.setText("远距离接送费用¥" + NumberFormatUtils.formatPrice(endAddAmount));
                    } else {
                        binding.travelCard.endAddAmountText.setVisibility(View.GONE);
                    }
                    binding.travelCard.endLocationText.setText(endLocation);
                    requestPriceInfo();
                    break;
                case 103://优惠券选择回调
                    // The chosen coupon and its amount are shown at once, and the total is
                    // recalculated with the new couponId.
                    couponId = data.getStringExtra("couponId");
                    couponAmount = data.getDoubleExtra("coupon_amount", 0);
                    String couponName = data.getStringExtra("coupon_name");
                    binding.travelCard.couponAmountText.setText("¥" + NumberFormatUtils.formatPrice(couponAmount));
                    binding.travelCard.couponNameText.setText(couponName);
                    requestCouponAmount();
                    break;
                // Payment result screens need no follow-up here.
                case 104:
                case 105:
                    break;
                case 106:
                    // After login returns, user data, home refresh, version check and both banner
                    // lists are reloaded, but only if a token now exists.
                    if (!StringUtils.isEmpty(UserManager.getToken())) {
                        loadUserData();
                        presenter.refreshHome();
                        presenter.loadAppVersion();
                        requestTopBanners();
                        requestBottomBanners();
                    }
                    break;
                case 107:
                    // Return from the bottom-banner login only reloads banners.
                    requestTopBanners();
                    requestBottomBanners();
                    break;
                case 200://选择出发地
                    // A new start point drops the destination and line, resets the form and
                    // fetches the end lines for the new start.
                    beginCityId = data.getStringExtra("beginCityId");
                    beginName = data.getStringExtra("beginName");
                    String cityName1 = data.getStringExtra("cityName");
                    binding.route.beginText.setText(cityName1 + " · " + beginName);
                    binding.travelCard.detailLayout.setVisibility(View.GONE);
                    lineId = "";
                    endCityId = "";
                    endName = "";
                    exchangeAddresses.setBeginCityId(beginCityId);
                    exchangeAddresses.setBeginName(beginName);
                    exchangeAddresses.setLineId(lineId);
                    exchangeAddresses.setEndCityId(endCityId);
                    exchangeAddresses.setEndName(endName);
                    binding.route.endText.setText("");
                    resetForm();
                    endCityList.clear();
                    endNameLists.clear();
                    requestBeginLines();
                    break;
                case 201://选择目的地
                    // The destination and line are stored, then the line details load once the
                    // full route is present and a token exists; without a token the login screen
                    // opens first.
                    endCityId = data.getStringExtra("endCityId");
                    endName = data.getStringExtra("endName");
                    lineId = data.getStringExtra("lineId");
                    String cityName = data.getStringExtra("cityName");
                    exchangeAddresses.setEndCityId(endCityId);
                    exchangeAddresses.setEndName(endName);
                    exchangeAddresses.setLineId(lineId);
                    binding.route.endText.setText(cityName + " · " + endName);
                    if (StringUtils.isEmpty(beginCityId) || StringUtils.isEmpty(beginName) || StringUtils.isEmpty(endCityId) || StringUtils.isEmpty(endName) || StringUtils.isEmpty(lineId)) {
                        ToastUtils.showShort("请选择起始地和目的地");
                    } else {
                        if (StringUtils.isEmpty(UserManager.getToken())) {
                            Intent intent = new Intent(context, LoginCodeActivity.class);
                            startActivityForResult(intent, 106);
                        } else {
                            requestLineInfo();
                        }
                    }
                    break;
            }
        }
    }
}
