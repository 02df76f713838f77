/*
 * Collects an intercity trip booking for one line in either carpool mode ("1") or charter mode
 * ("2"). It then prices the trip and places the order through TravelInfoFillPresenter, whose
 * results come back through the TravelInfoFillView callbacks below. The line bean, city IDs and
 * names arrive as intent extras; initData preselects the first pickup and drop-off points and asks
 * for the carpool shift dates. Bottom dialogs and pickers write the activity's fields, and most of
 * them finish with requestCalcPrice; its coupon result in onCouponLoaded calls refreshPrice, which
 * validates and requests the amount shown by onPriceCalculated. Submitting checks the same fields
 * again and calls createOrder, and onOrderCreated opens payment and finishes.
 */
package com.welvevio.kqcj.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding4.view.RxView;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.CalculationOrderAmountBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.TravelByLineBean;
import com.welvevio.kqcj.bean.TravelDateBean;
import com.welvevio.kqcj.bean.TravelInfoFillBaoTimeBean;
import com.welvevio.kqcj.bean.UserCouponByTravelBean;

import app.common.base.utils.DateLabelUtils;
import app.util.LoadingDialogManager;
import app.util.NumberFormatUtils;
import app.net.UserManager;
import app.travel.client.contract.info.TravelInfoFillView;
import app.travel.client.databinding.TravelInfoFillBinding;
import app.travel.client.presenter.TravelInfoFillPresenter;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The mode is held in ticketType and mirrored by the tab selection and indicator visibility. Every
 * mode branch here tests ticketType except requestCalcPrice, which tests whether the carpool
 * indicator is visible, so both must be changed together as the tab listeners do.
 */
public class TravelInfoFillActivity extends BaseActivity<TravelInfoFillPresenter> implements TravelInfoFillView {


    /**
     * Copied from the created order in onOrderCreated just before the activity finishes.
     */
    private String orderNumber, orderId;
    /**
     * couponAmount is zeroed in onCouponLoaded when no coupon is offered for the trip.
     */
    private double fareTotal, fareDiscount, couponAmount;
    /**
     * Holds the order returned by the presenter; it is set in onOrderCreated.
     */
    private OrderBean order;

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    /**
     * No right-hand title action, retry or empty-state handling is done by this screen; these
     * three overrides have empty bodies.
     */
    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public void onNoData() {

    }

    private TravelInfoFillBinding binding;
    private TravelByLineBean travelLine;//从上一页带过来的线路详情
    private String beginName;//起始站
    private String beginCityId;//起始城市ID
    private String endName;//终点站
    private String endCityId;//终点城市ID
    private String lineId;//线路ID
    private String ticketType = "1";//1=拼车，2=包车
    private String goDate;//出发日期
    private String planTime;//出行时间，拼车才有
    private String shiftId;//拼车时间ID
    private String bookDate, bookTime;//包车 出发日期和时间
    private String passengerMobile;//乘客手机号
    private String beginLocation;//出发地具体位置
    private double beginLat, beginLng;//出发地具体位置的经纬度
    private String endLocation;//目的地具体位置
    private double endLat, endLng;//目的地具体位置的经纬度
    /**
     * Set from the first offered coupon in onCouponLoaded or from the coupon page's result
     * (request code 103), and set to "" when none is offered. createOrder leaves it out when
     * empty, while requestPriceCalc always sends it.
     */
    private String couponId;
    private String beginGeofenceId;//起点围栏ID
    private String endGeofenceId;//终点围栏ID
    private String endAddAmount;//到达金额
    private String beginAddAmount;//上车点金额
    /**
     * True only after refreshPrice has found every required choice for the current mode; the
     * confirm button handler reads it right after calling refreshPrice.
     */
    private boolean canSubmit;

    /**
     * The rider-count dialog's minus and plus buttons keep this between 1 and 6. It is sent in the
     * price and order requests in both modes.
     */
    private int people = 1;//当前选中的人数，拼车
    /**
     * Only the car-type dialog changes it. In charter mode refreshPrice treats 0 as not yet chosen
     * and reopens that dialog.
     */
    private int carType = 0;//0=未选择，1=五座，2=七座

    /**
     * planShifts, shiftsCopy and planTimes are filled together in onTravelDateLoaded, one entry
     * per day, so index i in each list refers to the same day. The carpool picker maps its wheel
     * positions back through all three lists and through travelDate.
     */
    private List<TravelDateBean.AllPlanShiftListBean> planShifts = new ArrayList<>();//拼车时间
    private List<TravelDateBean.AllPlanShiftListBean> shiftsCopy = new ArrayList<>();//拼车时间
    /**
     * planTimes.get(i).get(j) is the plan time of shift j on day i, shown on the second wheel of
     * the carpool picker.
     */
    private List<List<String>> planTimes = new ArrayList<>();//拼车时间 初次选择拼车的列表

    /**
     * days, hours and minutes are cleared and rebuilt on every showTimeDialog call and are indexed
     * [day][hour][minute]. hours.get(d) holds the hour labels for day d, and minutes.get(d).get(h)
     * holds the minute labels for that hour.
     */
    private List<List<String>> hours = new ArrayList<>();//包车  hours 时
    private List<List<List<String>>> minutes = new ArrayList<>();//包车 minutes 分钟
    private ArrayList<String> days = new ArrayList<>();//包车 日期

    /**
     * Inflates the view binding that every other method uses to reach views; its root becomes the
     * content view.
     */
    @Override
    public View initViewBinding() {
        binding = TravelInfoFillBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        //沉浸式状态栏
        ImmersionBar.with(this).titleBar(binding.topBar).init();
        binding.titleLayout.titleBar.setTitle("出行信息");
        binding.titleLayout.titleBar.setLeftIcon(R.drawable.icon_white_left_back);
        binding.titleLayout.titleBar.setTitleColor(getResources().getColor(R.color.white));
        binding.titleLayout.titleBar.setBackgroundColor(getResources().getColor(R.color.cp_color_grid_item_bg1));
        // Starts in carpool mode, matching the initial ticketType of "1".
        binding.carpoolTab.setSelected(true);
        binding.charterTab.setSelected(false);
        binding.carpoolIndicator.setVisibility(View.VISIBLE);
        binding.charterIndicator.setVisibility(View.INVISIBLE);

        // The Serializable line bean from the previous page supplies the pickup and drop-off
        // points, geofences, line car type and charter prices. The remaining extras identify the
        // route for requestLineInfo.
        travelLine = (TravelByLineBean) getIntent().getSerializableExtra("travelByLineBean");
        beginName = getIntent().getStringExtra("beginName");
        beginCityId = getIntent().getStringExtra("beginCityId");
        endName = getIntent().getStringExtra("endName");
        endCityId = getIntent().getStringExtra("endCityId");
        lineId = getIntent().getStringExtra("lineId");
        LogUtils.d("TravelInfoFillActivity=======", "beginName==" + beginName + "==beginCityId==" + beginCityId + "===endName==" + endName + "==endCityId==" + endCityId + "===lineId==" + lineId);
        binding.tvLineName.setText(beginName + " - " + endName);
        // The contact number defaults to the logged-in user's phone. The rider and car-type
        // dialogs prefill their phone box with it.
        passengerMobile = UserManager.getPhone();

        // The presenter is created here, and requestLineInfo in initData needs it, so this must
        // have run before that request.
        mPresenter = new TravelInfoFillPresenter();
    }

    @Override
    public void initData() {
        // travelLine is dereferenced without a null check, so the line bean extra must be present.
        List<TravelByLineBean.UpRecBean> upRec = travelLine.getUpRec();
        if (upRec != null && upRec.size() > 0) {
            TravelByLineBean.UpRecBean upRecBean = upRec.get(0);
            // Only the first recommended pickup point is used. Its location string is split with
            // longitude first, then latitude, so "113.2,23.1" gives beginLng 113.2 and beginLat
            // 23.1.
            String[] split = upRecBean.getF_rec_locations().split(",");
            beginLat = Double.valueOf(split[1]);
            beginLng = Double.valueOf(split[0]);
            beginLocation = upRecBean.getF_rec_name();
            beginGeofenceId = upRecBean.getF_geofence_id();
        }
        // Looks up the add-on amount of the geofence that the chosen pickup point lies in. If the
        // list is non-empty but no ID matches, beginAddAmount keeps its prior value, which is null
        // on first entry and so hides the label below.
        List<TravelByLineBean.UpGeofenceListBean> upGeofenceList = travelLine.getUpGeofenceList();
        if (upGeofenceList != null && upGeofenceList.size() > 0) {
            for (int i = 0; i < upGeofenceList.size(); i++) {
                TravelByLineBean.UpGeofenceListBean upGeofenceListBean = upGeofenceList.get(i);
                // beginGeofenceId is only set when upRec is non-empty. If it is still null, no
                // geofence matches.
                if (beginGeofenceId != null && beginGeofenceId.equals(upGeofenceListBean.getId())) {
                    beginAddAmount = upGeofenceListBean.getAddAmountStr();//出发点围栏 当前围栏的 加钱金额
                    break;
                }
            }
        } else {
            beginAddAmount = "";
        }
        // StringUtils.isEmpty treats null and "" alike, so either value hides the add-on label.
        if (!StringUtils.isEmpty(beginAddAmount)) {
            binding.tvBeginAddAmount.setVisibility(View.VISIBLE);
            binding.tvBeginAddAmount.setText(beginAddAmount);
        } else {
            binding.tvBeginAddAmount.setVisibility(View.GONE);
        }
        binding.tvBeginLocation.setText(beginLocation);
        LogUtils.d("选择上车位置之后的信息===", "beginLat==" + beginLat + ",beginLng==" + beginLng + ",beginLocation==" + beginLocation + ",beginGeofenceId==" + beginGeofenceId + ",begin_add_amount==" + beginAddAmount);

        //目的地列表
        List<TravelByLineBean.DownRecBean> downRec = travelLine.getDownRec();
        // Mirrors the pickup side: the first recommended drop-off point, with index 0 as longitude
        // and index 1 as latitude.
        if (downRec != null && downRec.size() > 0) {
            TravelByLineBean.DownRecBean downRecBean = downRec.get(0);
            String[] split = downRecBean.getF_rec_locations().split(",");
            endLat = Double.valueOf(split[1]);
            endLng = Double.valueOf(split[0]);
            endLocation = downRecBean.getF_rec_name();
            endGeofenceId = downRecBean.getF_geofence_id();
        }

        // Finds the drop-off geofence's add-on amount the same way; an empty list sets it to "",
        // and no match leaves it unchanged.
        List<TravelByLineBean.DownGeofenceListBean> downGeofenceList = travelLine.getDownGeofenceList();
        if (downGeofenceList != null && downGeofenceList.size() > 0) {
            for (int i = 0; i < downGeofenceList.size(); i++) {
                TravelByLineBean.DownGeofenceListBean downGeofenceListBean = downGeofenceList.get(i);
                // Same as the pickup side: a null endGeofenceId matches no geofence.
                if (endGeofenceId != null && endGeofenceId.equals(downGeofenceListBean.getId())) {
                    endAddAmount = downGeofenceListBean.getAddAmountStr();//下车点围栏 当前围栏的 加钱金额
                    break;
                }
            }
        } else {
            endAddAmount = "";
        }
        if (!StringUtils.isEmpty(endAddAmount)) {
            binding.tvEndAddAmount.setVisibility(View.VISIBLE);
            binding.tvEndAddAmount.setText(endAddAmount);
        } else {
            binding.tvEndAddAmount.setVisibility(View.GONE);
        }
        binding.tvEndLocation.setText(endLocation);
        LogUtils.d("选择下车位置之后的信息===", "endLat==" + endLat + ",endLng==" + endLng + ",endLocation==" + endLocation + ",endGeofenceId==" + endGeofenceId + ",end_add_amount==" + endAddAmount);

        // Asks for the carpool shift dates. The reply reaches onTravelDateLoaded, which opens the
        // carpool time picker or the empty-shift notice.
        requestLineInfo();
    }

    @Override
    public void initListener() {
        //拼车单选
        binding.carpoolTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to carpool restores the carpool time text, swaps the car-type row for
                // the rider-count row, hides any price and re-enables confirm. refreshPrice then
                // opens the first missing carpool choice or, when all are set, requests a new
                // amount.
                ticketType = "1";
                binding.carpoolTab.setSelected(true);
                binding.carpoolIndicator.setVisibility(View.VISIBLE);
                binding.charterTab.setSelected(false);
                binding.charterIndicator.setVisibility(View.INVISIBLE);
                binding.riderCountLayout.setVisibility(View.VISIBLE);
                binding.carTypeLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(goDate) && !StringUtils.isEmpty(planTime)) {
                    binding.tvGoTime.setText(goDate + " " + planTime);
                } else {
                    binding.tvGoTime.setText("");
                }
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                binding.confirmButton.setEnabled(true);
                refreshPrice();
            }
        });

        //包车单选
        binding.charterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charter tab does the same for bookDate and bookTime and shows the car-type
                // row instead of the rider-count row. The carpool selection is kept, so switching
                // back shows it again.
                ticketType = "2";
                binding.carpoolTab.setSelected(false);
                binding.carpoolIndicator.setVisibility(View.INVISIBLE);
                binding.charterTab.setSelected(true);
                binding.charterIndicator.setVisibility(View.VISIBLE);
                binding.riderCountLayout.setVisibility(View.GONE);
                binding.carTypeLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(bookDate) && !StringUtils.isEmpty(bookTime)) {
                    binding.tvGoTime.setText(bookDate + " " + bookTime);
                } else {
                    binding.tvGoTime.setText("");
                }
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                binding.confirmButton.setEnabled(true);
                refreshPrice();
            }
        });

        //出行时间 选择
        binding.tvGoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In carpool mode the picker needs loaded shifts. With none, the tap fetches them
                // again, and onTravelDateLoaded then opens the picker. Charter mode builds its
                // time lists locally in showTimeDialog.
                if (ticketType.equals("1")) {
                    if (planShifts.size() > 0) {
                        showPinDateDialog();
                    } else {
                        requestLineInfo();
                    }
                } else {
                    showTimeDialog();
                }
            }
        });

        //选择 乘车人数
        binding.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone label and the rider-count row both open whichever dialog also edits
                // the contact number for the current mode.
                if (ticketType.equals("1")) {
                    showRiderCountDialog();
                } else {
                    showCarTypeDialog();
                }
            }
        });
        binding.riderCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketType.equals("1")) {
                    showRiderCountDialog();
                } else {
                    showCarTypeDialog();
                }
            }
        });

        //选择车型
        binding.carTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarTypeDialog();
            }
        });


        binding.beginLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the point picker for the pickup side (type 1) with the current
                // coordinates. The choice comes back through onActivityResult as request code 101.
                Intent intent = new Intent(TravelInfoFillActivity.this, LocationSelectActivity.class);
                intent.putExtra("TravelByLineBean", travelLine);
                intent.putExtra("type", 1);
                intent.putExtra("beginLat", beginLat);
                intent.putExtra("beginLng", beginLng);
                startActivityForResult(intent, 101);
            }
        });


        binding.endLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the point picker for the drop-off side (type 2); the choice comes back as
                // request code 102.
                Intent intent = new Intent(TravelInfoFillActivity.this, LocationSelectActivity.class);
                intent.putExtra("TravelByLineBean", travelLine);
                intent.putExtra("type", 2);
                intent.putExtra("endLat", endLat);
                intent.putExtra("endLng", endLng);
                startActivityForResult(intent, 102);
            }
        });
        //价格提交
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every choice is present, refreshPrice sets canSubmit and already calls
                // checkAndRequestPrice itself. When a choice is missing, it opens that choice's
                // dialog instead and leaves canSubmit false, so nothing more happens here.
                refreshPrice();
                if (canSubmit) {
                    checkAndRequestPrice();
                }
            }
        });

        //下单
        RxView
                .clicks(binding.submitButton)//按钮
                .throttleFirst(1, TimeUnit.SECONDS)//防抖，1秒
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))//绑定在当前activity的生命周期
                .subscribe(new Consumer<Unit>() {
                    // The checks below follow the same order as checkAndRequestPrice and stop at
                    // the first failure with a toast. Neither canSubmit nor whether a price is on
                    // screen is consulted before createOrder runs.
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        if (StringUtils.isEmpty(lineId)) {
                            ToastUtils.showShort("请选择具体的线路");
                            return;
                        }
                        if (ticketType.equals("1")) {
                            if (StringUtils.isEmpty(goDate)) {
                                ToastUtils.showShort("请选择出发时间");
                                return;
                            }
                            if (StringUtils.isEmpty(planTime)) {
                                ToastUtils.showShort("请选择出发时间");
                                return;
                            }
                        } else {
                            if (StringUtils.isEmpty(bookDate)) {
                                ToastUtils.showShort("请选择出发时间");
                                return;
                            }
                            if (StringUtils.isEmpty(bookTime)) {
                                ToastUtils.showShort("请选择出发时间");
                                return;
                            }
                        }
                        if (StringUtils.isEmpty(passengerMobile)) {
                            ToastUtils.showShort("请填写联系方式");
                            return;
                        }
                        // RegexUtils.isMobileSimple is the same phone test the dialogs apply when
                        // the number is typed in.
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

                        // Geofence IDs come from the line's first recommended points or from the
                        // point picker; an empty one blocks the order.
                        if (StringUtils.isEmpty(beginGeofenceId)) {
                            ToastUtils.showShort("上车点围栏ID不存在");
                            return;
                        }
                        if (StringUtils.isEmpty(endGeofenceId)) {
                            ToastUtils.showShort("下车点围栏ID不存在");
                            return;
                        }
                        //下单接口
                        createOrder();
                    }
                });

        //优惠券
        binding.couponLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Carpool mode returns silently until a shift is picked, while charter mode asks
                // for a time first. The coupon page receives the mode, time, party size, car type
                // and geofences for this trip, and its choice returns as request code 103.
                if (ticketType.equals("1")) {
                    if (StringUtils.isEmpty(shiftId)) {
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(bookTime)) {
                        ToastUtils.showShort("请先选择出行时间");
                        return;
                    }
                }

                Intent intent = new Intent(TravelInfoFillActivity.this, ReceiveCouponTravelLineActivity.class);//选择优惠券
                intent.putExtra("lineId", lineId);
                intent.putExtra("shiftId", shiftId);
                intent.putExtra("ticketType", ticketType);
                // The "planTime" extra carries the carpool shift time or the charter time,
                // depending on the mode.
                if (ticketType.equals("1")) {
                    intent.putExtra("planTime", planTime);
                } else {
                    intent.putExtra("planTime", bookTime);
                }
                intent.putExtra("people", "" + people);
                intent.putExtra("carType", "" + carType);
                intent.putExtra("beginGeofenceId", beginGeofenceId);
                intent.putExtra("endGeofenceId", endGeofenceId);
                startActivityForResult(intent, 103);
            }
        });

    }

    /**
     * Builds the order request from the current fields and passes it to the presenter; the result
     * arrives in onOrderCreated. The charter branch repeats the date and time check and returns
     * without a request or a message if either is empty.
     */
    private void createOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);//线路ID
        map.put("ticketType", ticketType);//车票类型，1=拼，2=包
        map.put("carType", carType + "");//车型，0=未选择，1=五座，2=七座
        if (ticketType.equals("1")) {
            map.put("goDate", goDate);
            map.put("goTime", planTime);
        } else {
            if (StringUtils.isEmpty(bookDate)) {
                return;
            }
            if (StringUtils.isEmpty(bookTime)) {
                return;
            }
            map.put("goDate", bookDate);
            map.put("goTime", bookTime);
        }
        // The party size is sent in both modes. In charter mode it is whatever the rider dialog
        // last left, 1 by default.
        map.put("passengerPeople", people + "");//乘车人数
        map.put("passengerMobile", passengerMobile);//乘车人手机号
        map.put("beginName", beginName);//起点城市
        map.put("beginLocation", beginLocation);//起点详细地址
        map.put("beginLng", beginLng + "");//起点经度
        map.put("beginLat", beginLat + "");//起点纬度
        map.put("endName", endName);//终点城市
        map.put("endLocation", endLocation);//终点详细地址
        map.put("endLng", endLng + "");//终点经度
        map.put("endLat", endLat + "");//终点纬度
        map.put("beginGeofenceId", beginGeofenceId);//起点围栏ID
        map.put("endGeofenceId", endGeofenceId);//终点围栏ID
        // The coupon and shift ID keys are omitted when empty instead of being sent blank.
        if (!StringUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);//优惠券ID
        }
        if (!StringUtils.isEmpty(shiftId)) {
            map.put("linePlanShiftId", shiftId);//拼车时间ID
        }
        map.put("isNew", "1");//1=新订单
        mPresenter.createOrder(map);//创建订单
    }

    //包车 的 车型选择
    private void showCarTypeDialog() {
        // Inflated with no parent and shown before its window is adjusted. The null background and
        // bottom gravity place it at the foot of the screen, and outside taps do not cancel it, so
        // it closes only through its own buttons.
        View contentView = getLayoutInflater().inflate(R.layout.layout_travel_car_dialog, null);
        final androidx.appcompat.app.AlertDialog alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setView(contentView)
                        .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        LinearLayout ll_car_5 = contentView.findViewById(R.id.ll_car_5);
        LinearLayout ll_car_7 = contentView.findViewById(R.id.ll_car_7);
        TextView tv_car_5 = contentView.findViewById(R.id.tv_car_5);
        TextView tv_car_7 = contentView.findViewById(R.id.tv_car_7);
        View ll_car_line = contentView.findViewById(R.id.ll_car_line);
        EditText et_phone = contentView.findViewById(R.id.et_phone);
        TextView tv_next = contentView.findViewById(R.id.tv_next);

        et_phone.setText(passengerMobile);
        // The line's own car type decides which options appear. 0 shows both with five seats
        // preselected, 1 shows only five seats, and 2 shows only seven seats; any other value
        // leaves the layout's defaults. A previous choice in this.carType then overrides the
        // preselection.
        int lineCarType = travelLine.getCarType();
        if (lineCarType == 0) {
            ll_car_5.setVisibility(View.VISIBLE);
            ll_car_line.setVisibility(View.VISIBLE);
            ll_car_7.setVisibility(View.VISIBLE);
            ll_car_5.setSelected(true);
            ll_car_7.setSelected(false);
        } else if (lineCarType == 1) {
            ll_car_5.setVisibility(View.VISIBLE);
            ll_car_line.setVisibility(View.VISIBLE);
            ll_car_7.setVisibility(View.GONE);
            ll_car_5.setSelected(true);
            ll_car_7.setSelected(false);
        } else if (lineCarType == 2) {
            ll_car_5.setVisibility(View.GONE);
            ll_car_line.setVisibility(View.GONE);
            ll_car_7.setVisibility(View.VISIBLE);
            ll_car_5.setSelected(false);
            ll_car_7.setSelected(true);
        }
        if (this.carType == 1) {
            ll_car_5.setSelected(true);
            ll_car_7.setSelected(false);
        } else if (this.carType == 2) {
            ll_car_5.setSelected(false);
            ll_car_7.setSelected(true);
        }

        // A positive discounted price replaces the list price in the label. For example, a real
        // five-seat price of 80 against a list price of 100 shows 80; a value of 0 or less falls
        // back to the list price.
        if (travelLine.getLineInfo().getRealFivePrice() > 0) {//五座有折扣
            tv_car_5.setText("五座" + " ¥" + NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealFivePrice()));
        } else {
            tv_car_5.setText("五座" + " ¥" + NumberFormatUtils.formatPrice(travelLine.getLineInfo().getFiveTicketPrice()));
        }
        if (travelLine.getLineInfo().getRealSevenPrice() > 0) {//七座有折扣
            tv_car_7.setText("七座" + " ¥" + NumberFormatUtils.formatPrice(travelLine.getLineInfo().getRealSevenPrice()));
        } else {
            tv_car_7.setText("七座" + " ¥" + NumberFormatUtils.formatPrice(travelLine.getLineInfo().getSevenTicketPrice()));
        }

        // The option taps write carType immediately, so closing restores the value it had when the
        // dialog opened.
        final int prevCarType = carType;
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carType = prevCarType;
                alertDialog.dismiss();
            }
        });

        ll_car_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles this option and always clears the other, so at most one is
                // selected. carType is set to 1 even when the tap deselects, and the next button
                // resolves the final value from the selection state.
                carType = 1;
                if (ll_car_5.isSelected()) {
                    ll_car_5.setSelected(false);
                } else {
                    ll_car_5.setSelected(true);
                }
                ll_car_7.setSelected(false);
            }
        });

        ll_car_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for seven seats; carType becomes 2 whether the tap selects or
                // deselects.
                carType = 2;
                if (ll_car_7.isSelected()) {
                    ll_car_7.setSelected(false);
                } else {
                    ll_car_7.setSelected(true);
                }
                ll_car_5.setSelected(false);
            }
        });


        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is validated and saved to passengerMobile and the label before the
                // car-type check, so a missing car type still keeps the new number.
                if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写手机号码");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写正确的手机号码");
                    return;
                }
                passengerMobile = et_phone.getText().toString().trim();
                binding.tvPhone.setText(passengerMobile);
                if (!ll_car_5.isSelected() && !ll_car_7.isSelected()) {
                    ToastUtils.showShort("请您选择车型");
                    return;
                }

                // carType is taken from whichever option is selected at confirm time, overriding
                // what the taps wrote.
                if (ll_car_5.isSelected()) {
                    binding.tvCarType.setText("五座");
                    carType = 1;
                }
                if (ll_car_7.isSelected()) {
                    binding.tvCarType.setText("七座");
                    carType = 2;
                }
                alertDialog.dismiss();
                LogUtils.d("车型选择===", "当前存在的车型carType===" + lineCarType + "=====选择的车型carTypeTravel====" + carType);
                // Refetching coupons leads through onCouponLoaded to refreshPrice and a new
                // amount.
                requestCalcPrice();
            }
        });
    }

    /**
     * Holds the last shift response from onTravelDateLoaded. The carpool picker reads shift IDs
     * and departure names from it by wheel position.
     */
    private TravelDateBean travelDate;
    /**
     * The departure-name label inside whichever picker's custom layout was inflated last; both
     * pickers assign it.
     */
    private TextView depNameView;

    //拼车 乘车人选择
    private void showRiderCountDialog() {
        // Uses the same bottom-dialog setup as the car-type dialog. The count starts at the
        // current people value and the phone box at passengerMobile.
        View contentView = getLayoutInflater().inflate(R.layout.layout_travel_rider_count, null);
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(contentView).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        LinearLayout ll_minus = contentView.findViewById(R.id.ll_minus);
        LinearLayout ll_plus = contentView.findViewById(R.id.ll_plus);
        TextView tv_next = contentView.findViewById(R.id.tv_next);
        TextView tv_persion_count = contentView.findViewById(R.id.tv_persion_count);
        EditText et_phone = contentView.findViewById(R.id.et_phone);

        tv_persion_count.setText(people + "");
        et_phone.setText(passengerMobile);
        // The plus and minus buttons change people directly, so closing restores the value it had
        // when the dialog opened.
        final int prevPeople = people;
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                people = prevPeople;
                alertDialog.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm the phone must be non-empty and pass isMobileSimple. Only then are
                // the number and party size written to the labels that refreshPrice later checks,
                // followed by a coupon refetch.
                if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写手机号码");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写正确的手机号码");
                    return;
                }
                passengerMobile = et_phone.getText().toString().trim();
                binding.tvPhone.setText(passengerMobile);
                binding.tvPeople.setText(people + "人");
                alertDialog.dismiss();
                requestCalcPrice();
            }
        });
        // The initial button states follow the 1 to 6 range: minus is enabled only above 1, and
        // plus only below 6.
        if (people > 1) {
            ll_minus.setEnabled(true);
            ll_minus.setSelected(true);
        } else {
            ll_minus.setEnabled(false);
            ll_minus.setSelected(false);
        }
        if (people < 6) {
            ll_plus.setEnabled(true);
            ll_plus.setSelected(true);
        } else {
            ll_plus.setEnabled(false);
            ll_plus.setSelected(false);
        }

        ll_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus steps down and disables itself on reaching 1, as in 2 → 1; the else branch
                // pins the count at 1. In both cases plus becomes usable again.
                if (people > 1) {
                    people--;
                    tv_persion_count.setText(people + "");
                    if (people == 1) {
                        ll_minus.setEnabled(false);
                        ll_minus.setSelected(false);
                    }
                } else {
                    people = 1;
                    tv_persion_count.setText(people + "");
                    ll_minus.setEnabled(false);
                    ll_minus.setSelected(false);
                }
                ll_plus.setEnabled(true);
                ll_plus.setSelected(true);
            }
        });
        ll_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus steps up and disables itself once the count reaches 6, as in 5 → 6. If it
                // is tapped at 6, it stays disabled and a toast states the six-person limit.
                if (people < 6) {
                    ll_minus.setEnabled(true);
                    ll_minus.setSelected(true);
                    people++;
                    if (people >= 6) {
                        ll_plus.setEnabled(false);
                        ll_plus.setSelected(false);
                    } else {
                        ll_plus.setEnabled(true);
                        ll_plus.setSelected(true);
                    }
                    tv_persion_count.setText(people + "");
                } else {
                    ll_plus.setEnabled(false);
                    ll_plus.setSelected(false);
                    ToastUtils.showShort("抱歉，单次订单只支持6人下单");
                }
            }
        });
    }

    //拼车时间选择Dialog
    private OptionsPickerView dateDialog;

    private void showPinDateDialog() {
        // Requires loaded shifts; otherwise the empty-shift notice is shown instead.
        if (planShifts.size() > 0 && planTimes.size() > 0) {
            if (dateDialog != null) {
                dateDialog.show();
            } else {
                dateDialog = new OptionsPickerBuilder(TravelInfoFillActivity.this, new OnOptionsSelectListener() {
                    // The three lookups rely on shiftsCopy, planTimes and travelDate sharing index
                    // order, where options1 picks the day and options2 the shift within it. goDate
                    // is yyyy-MM-dd and planTime is HH:mm; both are parsed only to build the
                    // label, such as "MM月dd日 08:30出发".
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        goDate = shiftsCopy.get(options1).getRealDate();
                        planTime = planTimes.get(options1).get(options2);
                        shiftId = travelDate.getAllPlanShiftList().get(options1).getPlanShiftList().get(options2).getShiftId();//拼车时间ID
                        Date dayDate = null;
                        Date dayTime = null;
                        // A ParseException is only printed, which leaves that Date null for the
                        // label formatting below.
                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                            dayDate = format1.parse(goDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                            dayTime = format1.parse(planTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        binding.tvGoTime.setText(TimeUtils.date2String(dayDate, "MM月dd日") + " " + TimeUtils.date2String(dayTime, "HH:mm") + "出发");

                        LogUtils.d("拼车时间选择参数===", "goDate==" + goDate + ",planTime==" + planTime);
                    }
                }).setLayoutRes(R.layout.layout_travel_pin_date_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        LinearLayout ll_close = v.findViewById(R.id.ll_close);
                        TextView tv_next = v.findViewById(R.id.tv_next);
                        depNameView = v.findViewById(R.id.tv_depName);
                        // The departure label starts with the first shift of the first day,
                        // matching setSelectOptions(0, 0).
                        depNameView.setText(travelDate.getAllPlanShiftList().get(0).getPlanShiftList().get(0).getDepName());
                        ll_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dateDialog.dismiss();
                            }
                        });
                        tv_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel positions to the select
                                // listener above, which stores goDate, planTime and shiftId.
                                // Coupons are then refetched for that shift.
                                dateDialog.returnData();
                                dateDialog.dismiss();
                                requestCalcPrice();
                            }
                        });
                    }
                }).isDialog(true).setOutSideCancelable(false)
                        .setSelectOptions(0, 0).setItemVisibleCount(5).isCenterLabel(false)
                        .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                            // Keeps the departure name in step with the wheels while they scroll,
                            // before anything is confirmed.
                            @Override
                            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                                depNameView.setText(travelDate.getAllPlanShiftList().get(options1).getPlanShiftList().get(options2).getDepName());
                                LogUtils.d("拼车时间选择参数===", "goDate==" + goDate + ",planTime==" + planTime + "=====depName====" + travelDate.getAllPlanShiftList().get(options1).getPlanShiftList().get(options2).getDepName());
                            }
                        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .build();
                // Two levels: the days first, then each day's plan times.
                dateDialog.setPicker(planShifts, planTimes);//拼车
                dateDialog.show();
            }
        } else {
            showEmptyPinDialog();
        }
    }

    //空车的提示框
    private void showEmptyPinDialog() {
        // Shown when no carpool shifts exist. Both buttons only dismiss it and leave the current
        // selection unchanged.
        View contentView = getLayoutInflater().inflate(R.layout.layout_travel_pin_date_dialog_empty, null);
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setView(contentView)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        TextView tv_next = contentView.findViewById(R.id.tv_next);

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    //包车出发时间选择
    private TimePickerView baoDateDialog;

    /**
     * Builds a charter date-and-time picker limited to the range from now plus 30 minutes up to
     * the date returned by DateLabelUtils.getLastDate. Once built, the picker is reused as it is,
     * so a range computed on a later call is not applied to it.
     */
    private void showBaoDateDialog() {
        Calendar selectedDate = Calendar.getInstance();
        // The start is now plus 30 minutes; the zero term adds nothing. It is formatted as text
        // and split to refill the year, month, day, hour and minute below.
        long m1 = System.currentTimeMillis() + 0 * 60 * 1000 + 30 * 60 * 1000;
        String amTimeCurrent = TimeUtils.date2String(new Date(m1), "yyyy-MM-dd HH:mm").trim();
        String[] split = amTimeCurrent.split(" ");
        String[] currentYMD = split[0].split("-");
        String[] currentHM = split[1].split(":");
        selectedDate.set(Calendar.YEAR, Integer.valueOf(currentYMD[0]));
        selectedDate.set(Calendar.MONTH, Integer.valueOf(currentYMD[1]) - 1);//月份比真实月份小1
        selectedDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(currentYMD[2]));
        String[] defaultYMD = TimeUtils.date2String(selectedDate.getTime(), "yyyy-MM-dd").split("-");
        // This second set call rewrites the date from the normalized calendar and adds the hour
        // and minute of the start time.
        selectedDate.set(Integer.valueOf(defaultYMD[0]), Integer.valueOf(defaultYMD[1]) - 1, Integer.valueOf(defaultYMD[2]), Integer.valueOf(currentHM[0]), Integer.valueOf(currentHM[1]));

        Calendar endDate = Calendar.getInstance();
        // The end bound is split on "-" into year, month and day, so getLastDate must return the
        // yyyy-MM-dd form.
        String lastDate = DateLabelUtils.getLastDate().trim();
        String[] lastYMD = lastDate.split("-");
        endDate.set(Calendar.YEAR, Integer.valueOf(lastYMD[0]));
        endDate.set(Calendar.MONTH, Integer.valueOf(lastYMD[1]) - 1);//月份比真实月份小1
        endDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(lastYMD[2]));
        String[] defaultYMD2 = TimeUtils.date2String(endDate.getTime(), "yyyy-MM-dd").split("-");
        endDate.set(Integer.valueOf(defaultYMD2[0]), Integer.valueOf(defaultYMD2[1]) - 1, Integer.valueOf(defaultYMD2[2]));
        if (baoDateDialog != null) {
            baoDateDialog.show();
        } else {
            baoDateDialog = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    LogUtils.d("initTimePicker==", TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));
                    // A pick earlier than the current moment clears bookDate and bookTime, hides
                    // any price and empties the time label. Otherwise the pick is stored as
                    // yyyy-MM-dd and HH:mm.
                    if (System.currentTimeMillis() > TimeUtils.date2Millis(date)) {
                        ToastUtils.showShort("选择的时间不对");
                        bookDate = null;
                        bookTime = null;
                        binding.confirmButton.setVisibility(View.VISIBLE);
                        binding.priceLayout.setVisibility(View.GONE);
                        binding.tvGoTime.setText("");
                    } else {
                        binding.tvGoTime.setText(TimeUtils.date2String(date, "MM月dd日 HH:mm") + "出发");
                        bookDate = TimeUtils.date2String(date, "yyyy-MM-dd");
                        bookTime = TimeUtils.date2String(date, "HH:mm");
                        LogUtils.d("goDate=====", TimeUtils.date2String(date, "yyyy-MM-dd"));
                        LogUtils.d("goTime=====", TimeUtils.date2String(date, "HH:mm"));
                    }
                }
            }).setLayoutRes(R.layout.layout_travel_bao_date_dialog, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    LinearLayout ll_close = v.findViewById(R.id.ll_close);
                    TextView tv_next = v.findViewById(R.id.tv_next);
                    ll_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baoDateDialog.dismiss();
                        }
                    });
                    tv_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming passes the picked time to onTimeSelect and then refetches
                            // coupons.
                            baoDateDialog.returnData();
                            baoDateDialog.dismiss();
                            requestCalcPrice();
                        }
                    });
                }
            }).setType(new boolean[]{false, true, true, true, true, false}).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f)
                    .setRangDate(selectedDate, endDate)
                    .setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            baoDateDialog.show();
        }
    }

    /**
     * Builds the charter picker: five days starting at the earliest allowed slot, hours for each
     * day and minutes in 5-minute steps. A new three-level picker is created on every call.
     */
    private void showTimeDialog() {
        // The select listener reads these lists by position, so they are emptied and refilled
        // before the new picker is built.
        days.clear();
        hours.clear();
        minutes.clear();

        // m0 is the clock time 30 minutes from now; the zero term adds nothing.
        String m0 = TimeUtils.date2String(new Date(System.currentTimeMillis() + 0 * 60 * 1000 + 30 * 60 * 1000), "HH:mm");
        LogUtils.d("beginTime=====", "m0=========" + TimeUtils.date2String(new Date(System.currentTimeMillis() + 0 * 60 * 1000 + 30 * 60 * 1000), "yyyy-MM-dd HH:mm"));
        LogUtils.d("beginTime=====", m0);
        String[] split = m0.split(":");
        LogUtils.d("beginTime=========", split[0]);
        LogUtils.d("beginTime=========", split[1]);
        // m1 rounds that time up to the next multiple of five and always moves it by at least one
        // minute. 10:32 gives m1 = 3 and a start of 10:35, while 11:00 gives m1 = 5 and a start of
        // 11:05.
        int m1 = 5 - (Integer.parseInt(split[1]) % 5);
        long m2 = m1 * 60 * 1000;
        // m3 is the first bookable slot in milliseconds; its hour and minute bound the first day's
        // lists.
        long m3 = System.currentTimeMillis() + 0 * 60 * 1000 + 30 * 60 * 1000 + m2;
        LogUtils.d("beginTime=========", "m1====" + m1 + "====m2===" + m2 + "===m3===" + m3);
        String m4 = TimeUtils.date2String(new Date(m3), "yyyy-MM-dd HH:mm");
        LogUtils.d("beginTime=========", "m4====" + m4);
        String[] split1 = m4.split(" ");

        String day = split1[0];
        String[] split2 = split1[1].split(":");
        int hour = Integer.valueOf(split2[0]);
        int minute = Integer.valueOf(split2[1]);

        ArrayList<TravelInfoFillBaoTimeBean> travelInfoFillBaoTimeBean = new ArrayList<>();
        // Day 0 starts at the slot's hour, and days 1 to 4 cover all 24 hours. Each day label
        // comes from a DateLabelUtils helper applied to the slot's date.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                TravelInfoFillBaoTimeBean timeBean = new TravelInfoFillBaoTimeBean();
                timeBean.setDay(DateLabelUtils.currentDay(TimeUtils.date2String(new Date(System.currentTimeMillis() + 30 * 60 * 1000 + m2), "yyyy-MM-dd")));
                List<TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean> list = new ArrayList<>();

                // For a start of 10:35, day 0 gets hours 10 to 23 (24 - 10 = 14 entries). Only the
                // first hour starts at the slot's minute, giving 35, 40, 45, 50, 55.
                for (int j = 0; j < (24 - hour); j++) {
                    TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean hourBean = new TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean();
                    hourBean.setHour(String.format("%02d", (hour + j)));
                    List<String> minuteList = new ArrayList<>();
                    if (j == 0) {
                        for (int k = minute; k < 59; k = k + 5) {
                            String format = String.format("%02d", k);//00,05,10,15
                            minuteList.add(format);
                        }
                        hourBean.setSecond(minuteList);
                    } else {
                        // With k < 59 and a step of 5, the last value is 55, so each full hour has
                        // twelve entries from 00 to 55.
                        for (int k = 0; k < 59; k = k + 5) {
                            String format = String.format("%02d", k);
                            minuteList.add(format);
                        }
                        hourBean.setSecond(minuteList);
                    }

                    list.add(hourBean);
                }
                timeBean.setDateList(list);
                travelInfoFillBaoTimeBean.add(timeBean);
            } else {
                TravelInfoFillBaoTimeBean timeBean = new TravelInfoFillBaoTimeBean();
                if (i == 1) {
                    timeBean.setDay(DateLabelUtils.plusOneDay(TimeUtils.date2String(new Date(System.currentTimeMillis() + 30 * 60 * 1000 + m2), "yyyy-MM-dd")));
                } else if (i == 2) {
                    timeBean.setDay(DateLabelUtils.plusTwoDays(TimeUtils.date2String(new Date(System.currentTimeMillis() + 30 * 60 * 1000 + m2), "yyyy-MM-dd")));
                } else if (i == 3) {
                    timeBean.setDay(DateLabelUtils.plusThreeDays(TimeUtils.date2String(new Date(System.currentTimeMillis() + 30 * 60 * 1000 + m2), "yyyy-MM-dd")));
                } else if (i == 4) {
                    timeBean.setDay(DateLabelUtils.plusFourDays(TimeUtils.date2String(new Date(System.currentTimeMillis() + 30 * 60 * 1000 + m2), "yyyy-MM-dd")));
                }
                List<TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean> list = new ArrayList<>();
                for (int j = 0; j < 24; j++) {
                    TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean hourBean = new TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean();
                    hourBean.setHour(String.format("%02d", (j)));

                    List<String> minuteList = new ArrayList<>();
                    for (int k = 0; k < 59; k = k + 5) {
                        String format = String.format("%02d", k);
                        minuteList.add(format);
                    }
                    hourBean.setSecond(minuteList);
                    list.add(hourBean);
                }
                timeBean.setDateList(list);
                travelInfoFillBaoTimeBean.add(timeBean);
            }
        }
        LogUtils.d("travelInfoFillBaoTimeBean====", travelInfoFillBaoTimeBean.toString());

        // Flattens the beans into the days, hours and minutes lists, which the picker and select
        // listener both index by the same positions.
        for (int i = 0; i < travelInfoFillBaoTimeBean.size(); i++) {
            TravelInfoFillBaoTimeBean travelInfoFillBaoTimeBean1 = travelInfoFillBaoTimeBean.get(i);
            days.add(travelInfoFillBaoTimeBean1.getDay());
            List<String> hourListP = new ArrayList<>();
            List<List<String>> minuteListP = new ArrayList<>();
            for (int j = 0; j < travelInfoFillBaoTimeBean1.getDateList().size(); j++) {
                TravelInfoFillBaoTimeBean.TravelInfoFillBaoTimeHourBean timeHourBean = travelInfoFillBaoTimeBean1.getDateList().get(j);
                hourListP.add(timeHourBean.getHour());

                List<String> minuteList = new ArrayList<>();
                for (int k = 0; k < timeHourBean.getSecond().size(); k++) {
                    minuteList.add(timeHourBean.getSecond().get(k));
                }
                minuteListP.add(minuteList);
            }
            minutes.add(minuteListP);
            hours.add(hourListP);
        }

        // The listener reads bookDate back from days, so the label at that position must parse as
        // yyyy-MM-dd. The time is parsed from date, hour and minute together, and a ParseException
        // is only printed, leaving that Date null.
        shiftDialog = new OptionsPickerBuilder(TravelInfoFillActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bookDate = days.get(options1);
                String hour = hours.get(options1).get(options2);
                String minute = minutes.get(options1).get(options2).get(options3);
                Date dayDate = null;
                Date dayTime = null;
                try {
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    dayDate = format1.parse(bookDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    dayTime = format1.parse(bookDate + " " + hour + ":" + minute);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                LogUtils.d("dayDate===", dayTime);

                binding.tvGoTime.setText(TimeUtils.date2String(dayTime, "MM月dd日 HH:mm") + "出发");
                // bookDate is rewritten by formatting the parsed date back to yyyy-MM-dd, and
                // bookTime is the HH:mm part of the combined time.
                bookDate = TimeUtils.date2String(dayDate, "yyyy-MM-dd");
                bookTime = TimeUtils.date2String(dayTime, "HH:mm");
                LogUtils.d("goDate=====", TimeUtils.date2String(dayDate, "yyyy-MM-dd"));
                LogUtils.d("goTime=====", TimeUtils.date2String(dayTime, "HH:mm"));
            }
        }).setLayoutRes(R.layout.layout_travel_pin_date_dialog, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll_close = v.findViewById(R.id.ll_close);
                TextView tv_next = v.findViewById(R.id.tv_next);
                // This picker reuses the carpool layout, so depNameView now points at its label,
                // which this path never fills in.
                depNameView = v.findViewById(R.id.tv_depName);
                ll_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shiftDialog.dismiss();
                    }
                });
                tv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current positions to the listener above, and
                        // coupons are then refetched for the new time.
                        shiftDialog.returnData();
                        shiftDialog.dismiss();
                        requestCalcPrice();
                    }
                });
            }
        }).isDialog(true).setOutSideCancelable(false)
                .setSelectOptions(0, 0).setItemVisibleCount(5).setLabels("", "时", "分").isCenterLabel(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The first level shows the day beans, followed by the hours and minutes under each day.
        shiftDialog.setPicker(travelInfoFillBaoTimeBean, hours, minutes);//包车
        shiftDialog.show();
    }

    /**
     * Replaced by a new picker on every showTimeDialog call.
     */
    private OptionsPickerView shiftDialog;

    /**
     * Checks the required choices for the current mode in order and stops at the first missing
     * one, opening its dialog and hiding any price. Carpool checks date, time, phone label and
     * party-size label; charter checks date, time, phone label and car type. When all are present,
     * it sets canSubmit and calls checkAndRequestPrice.
     */
    private void refreshPrice() {
        if (ticketType.equals("1")) {
            if (StringUtils.isEmpty(goDate)) {
                // With no shifts loaded, showPinDateDialog falls back to the empty-shift notice.
                showPinDateDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (StringUtils.isEmpty(planTime)) {
                showPinDateDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (StringUtils.isEmpty(binding.tvPhone.getText().toString().trim())) {
                showRiderCountDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (StringUtils.isEmpty(binding.tvPeople.getText().toString().trim())) {
                showRiderCountDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else {
                canSubmit = true;
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                //拼车 乘车人数变化同时 计算总价
                checkAndRequestPrice();
            }
        } else {
            if (StringUtils.isEmpty(bookDate)) {
                showTimeDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (StringUtils.isEmpty(bookTime)) {
                showTimeDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (StringUtils.isEmpty(binding.tvPhone.getText().toString().trim())) {
                showCarTypeDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else if (carType == 0) {//包车车型
                showCarTypeDialog();
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else {
                canSubmit = true;
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                //计算总价
                checkAndRequestPrice();
            }
        }
    }

    /**
     * Validates every field that the price and order requests need, in the same order as the
     * submit handler. It shows a toast for the first problem and sends nothing.
     */
    private void checkAndRequestPrice() {
        if (StringUtils.isEmpty(lineId)) {
            ToastUtils.showShort("请选择具体的线路");
            return;
        }
        if (ticketType.equals("1")) {//拼车
            if (StringUtils.isEmpty(goDate)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
            if (StringUtils.isEmpty(planTime)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
        } else {//包车
            if (StringUtils.isEmpty(bookDate)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
            if (StringUtils.isEmpty(bookTime)) {
                ToastUtils.showShort("请选择出发时间");
                return;
            }
        }

        if (StringUtils.isEmpty(passengerMobile)) {
            ToastUtils.showShort("请填写联系方式");
            return;
        }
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

        //校验完成 计算价格
        binding.confirmButton.setEnabled(false);
        // Confirm stays disabled until onPriceCalculated or a reset callback enables it again, so
        // repeat taps cannot start another calculation in the meantime.
        requestPriceCalc();
    }

    /**
     * Sends only the fields that affect the amount, and couponId is included even when null or
     * empty. The result arrives in onPriceCalculated.
     */
    private void requestPriceCalc() {
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);//线路ID
        map.put("ticketType", ticketType);//车票类型，1=拼，2=包
        map.put("carType", carType + "");//车型，0=未选择，1=五座，2=七座
        map.put("passengerPeople", people + "");//乘车人数
        map.put("beginGeofenceId", beginGeofenceId);//起点围栏ID
        map.put("endGeofenceId", endGeofenceId);//终点围栏ID
        map.put("couponId", couponId);//优惠券ID

        //请求网络
        mPresenter.calculateOrderAmount(map);
    }

    /**
     * Asks for coupons that fit the current trip; onCouponLoaded applies the first one and
     * reprices. The mode is read from the carpool indicator, which the tab listeners keep in step
     * with ticketType.
     */
    private void requestCalcPrice() {
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("ticketType", ticketType);

        if (binding.carpoolIndicator.getVisibility() == View.VISIBLE) {
            //拼车
            map.put("people", people + "");
            if (!StringUtils.isEmpty(shiftId)) {
                map.put("shiftId", shiftId);
            }
        } else {
            //车型
            map.put("carType", "" + carType);
            // Charter mode sends nothing until a time has been chosen.
            if (StringUtils.isEmpty(bookTime)) {
                return;
            }
            map.put("planTime", bookTime);
        }
        // Empty geofence IDs are omitted from the request.
        if (!StringUtils.isEmpty(beginGeofenceId)) {
            map.put("beginGeofenceId", beginGeofenceId);
        }
        if (!StringUtils.isEmpty(endGeofenceId)) {
            map.put("endGeofenceId", endGeofenceId);
        }
        //请求网络
        mPresenter.getUserCouponByTravel(map);
    }

    /**
     * All five route values must be non-empty; otherwise a toast appears and no request is made.
     */
    private void requestLineInfo() {
        if (StringUtils.isEmpty(lineId) || StringUtils.isEmpty(beginCityId) || StringUtils.isEmpty(beginName) || StringUtils.isEmpty(endCityId) || StringUtils.isEmpty(endName)) {
            ToastUtils.showShort("参数有误！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("beginCityId", beginCityId);
        map.put("beginName", beginName);
        map.put("endCityId", endCityId);
        map.put("endName", endName);

        //请求网络
        mPresenter.getTravelDate(map);
    }

    /**
     * Appends each day of shifts to planShifts and shiftsCopy and that day's plan times to
     * planTimes, then opens the carpool picker. With no days, the carpool date, time and shift are
     * cleared and the empty-shift notice is shown instead.
     */
    @Override
    public void onTravelDateLoaded(TravelDateBean data) {
        this.travelDate = data;
        //拼车时间列表
        if (data != null && data.getAllPlanShiftList() != null && data.getAllPlanShiftList().size() > 0) {
            for (int i = 0; i < data.getAllPlanShiftList().size(); i++) {
                TravelDateBean.AllPlanShiftListBean allPlanShiftListBean = data.getAllPlanShiftList().get(i);
                planShifts.add(allPlanShiftListBean);
                shiftsCopy.add(allPlanShiftListBean);
                List<String> p1 = new ArrayList<>();
                for (int j = 0; j < allPlanShiftListBean.getPlanShiftList().size(); j++) {
                    //时间
                    String planTime = allPlanShiftListBean.getPlanShiftList().get(j).getPlanTime();
                    p1.add(planTime);
                }
                planTimes.add(p1);
            }
            showPinDateDialog();
        } else {
            goDate = "";
            planTime = "";
            shiftId = "";
            binding.tvGoTime.setText("");
            showEmptyPinDialog();
        }
        LogUtils.d("班次参数===", "goDate==" + goDate + ",planTime==" + planTime);
    }

    /**
     * Takes the first offered coupon, or clears couponId when none is offered, and shows the
     * unused-coupon row. refreshPrice then continues to pricing once every choice is made, and
     * requestPriceCalc sends this couponId.
     */
    @Override
    public void onCouponLoaded(UserCouponByTravelBean data) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            UserCouponByTravelBean.ListBean listBean = data.getList().get(0);
            couponId = listBean.getId();
            binding.tvCouponName.setText(listBean.getF_coupon_name());
        } else {
            couponId = "";
            couponAmount = 0;
        }
        binding.couponUnusedLayout.setVisibility(View.VISIBLE);
        binding.couponUsedLayout.setVisibility(View.GONE);
        refreshPrice();
    }

    /**
     * Opens the payment page with the order and closes this screen; the finish override also sets
     * RESULT_OK.
     */
    @Override
    public void onOrderCreated(OrderBean data) {
        order = data;
        binding.confirmButton.setEnabled(true);
        orderNumber = data.getOrderNumber();
        orderId = data.getId();
        PayInterCityActivity.start(this, data);
        finish();
    }

    /**
     * Only RESULT_OK results are applied. Codes 101 and 102 replace the pickup or drop-off point,
     * its geofence and add-on label, then refetch coupons; code 103 takes the chosen coupon and
     * reprices.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {//上车点选择
                // Missing coordinates default to 0.
                beginLat = data.getDoubleExtra("selectLatitude", 0);
                beginLng = data.getDoubleExtra("selectLongitude", 0);
                beginLocation = data.getStringExtra("selectAddress");
                // The geofence ID is replaced by whatever came back, possibly null. An empty ID
                // stops pricing and ordering at their geofence checks until a point with an ID is
                // chosen.
                beginGeofenceId = data.getStringExtra("beginGeofenceId");
                beginAddAmount = data.getStringExtra("begin_add_amount");
                LogUtils.d("选择上车位置之后返回的信息===", "beginLat==" + beginLat + ",beginLng==" + beginLng + ",beginLocation==" + beginLocation + ",beginGeofenceId==" + beginGeofenceId + ",begin_add_amount==" + beginAddAmount);
                if (!StringUtils.isEmpty(beginAddAmount)) {
                    binding.tvBeginAddAmount.setVisibility(View.VISIBLE);
                    binding.tvBeginAddAmount.setText(beginAddAmount);
                } else {
                    binding.tvBeginAddAmount.setVisibility(View.GONE);
                }
                binding.tvBeginLocation.setText(beginLocation);
                requestCalcPrice();
            } else if (requestCode == 102) {//下车点选择
                endLat = data.getDoubleExtra("selectLatitude", 0);
                endLng = data.getDoubleExtra("selectLongitude", 0);
                endLocation = data.getStringExtra("selectAddress");
                endGeofenceId = data.getStringExtra("endGeofenceId");
                endAddAmount = data.getStringExtra("end_add_amount");
                LogUtils.d("选择下车位置之后返回的信息===", "endLat==" + endLat + ",endLng==" + endLng + ",endLocation==" + endLocation + ",endGeofenceId==" + endGeofenceId + ",end_add_amount==" + endAddAmount);
                if (!StringUtils.isEmpty(endAddAmount)) {
                    binding.tvEndAddAmount.setVisibility(View.VISIBLE);
                    binding.tvEndAddAmount.setText(endAddAmount);
                } else {
                    binding.tvEndAddAmount.setVisibility(View.GONE);
                }
                binding.tvEndLocation.setText(endLocation);
                requestCalcPrice();
            } else if (requestCode == 103) {// 优惠券 选择之后的数据
                // The chosen coupon appears in the used row, and refreshPrice then requests a new
                // amount with this couponId.
                couponId = data.getStringExtra("couponId");
                String coupon_name = data.getStringExtra("coupon_name");
                binding.couponUsedLayout.setVisibility(View.VISIBLE);
                binding.couponUnusedLayout.setVisibility(View.GONE);
                binding.tvCouponName.setText(coupon_name);
                binding.tvCouponDeduction.setVisibility(View.VISIBLE);
                LogUtils.d("优惠券 选择之后的数据 ====", "couponId=====" + couponId + "========coupon_name" + coupon_name);
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.priceLayout.setVisibility(View.GONE);
                refreshPrice();
            }
        }
    }

    /**
     * Replaces the confirm button with the price breakdown and enables confirm again for later
     * use.
     */
    @Override
    public void onPriceCalculated(CalculationOrderAmountBean data) {
        binding.confirmButton.setVisibility(View.GONE);
        binding.priceLayout.setVisibility(View.VISIBLE);
        binding.confirmButton.setEnabled(true);
        binding.tvGeofenceAmountStr.setText(data.getGeofenceAmountStr());
        String price;
        if (ticketType.equals("1")) {
            price = "拼车费用 ";
        } else {
            price = "包车费用 ";
        }
        // The total line uses three spans: the mode label and " 元" at 16 and the amount at 30. The
        // second argument of setFontSize marks the sizes as sp.
        SpanUtils.with(binding.tvTotalPrice)
                .append(price)
                .setForegroundColor(getResources().getColor(R.color.login_color2))
                .setFontSize(16, true)
                .append(NumberFormatUtils.formatPrice(data.getRealAmount()))
                .setForegroundColor(getResources().getColor(R.color.login_color2))
                .setFontSize(30, true)
                .append(" 元")
                .setForegroundColor(getResources().getColor(R.color.login_color2))
                .setFontSize(16, true)
                .create();

        binding.tvOriginalPrice.setText("原价¥" + NumberFormatUtils.formatPrice(data.getBaseTicketAmount()));
        // A discounted ticket amount of 0 or less hides its row, and tvOriginalPrice gets the
        // range call with false; otherwise the row shows and the call passes true. The integer
        // argument is the same in both calls.
        if (data.getRealTicketAmount() <= 0) {
            binding.realTicketPriceLayout.setVisibility(View.GONE);
            binding.tvOriginalPrice.setRange(0, binding.tvOriginalPrice.getText().toString().length(), -1686973, false);
        } else {
            binding.realTicketPriceLayout.setVisibility(View.VISIBLE);
            binding.tvOriginalPrice.setRange(0, binding.tvOriginalPrice.getText().toString().length(), -1686973, true);
        }
        // A positive coupon amount shows the used-coupon row; otherwise the unused row is shown.
        if (data.getCouponAmount() > 0) {
            binding.couponUsedLayout.setVisibility(View.VISIBLE);
            binding.couponUnusedLayout.setVisibility(View.GONE);
            binding.tvCouponName.setVisibility(View.VISIBLE);
            binding.tvCouponDeduction.setText("券抵" + NumberFormatUtils.formatPrice(data.getCouponAmount()) + "元");
        } else {
            binding.couponUsedLayout.setVisibility(View.GONE);
            binding.couponUnusedLayout.setVisibility(View.VISIBLE);
        }

        binding.tvRealTicketPrice.setText("¥" + NumberFormatUtils.formatPrice(data.getRealTicketAmount()));
        // A negative geofence amount is shown with a minus sign and its absolute value, so -5
        // appears as "- ¥" followed by the formatted 5. Zero or more gets a plus sign.
        if (data.getGeofenceAmount() < 0) {
            binding.tvGeofenceAmount.setText("- ¥" + NumberFormatUtils.formatPrice(Math.abs(data.getGeofenceAmount())));
        } else {
            binding.tvGeofenceAmount.setText("+ ¥" + NumberFormatUtils.formatPrice(data.getGeofenceAmount()));
        }
        binding.tvCouponAmount.setText("- ¥" + NumberFormatUtils.formatPrice(data.getCouponAmount()));
        // The deduction text is shown and set again here whatever the coupon amount, so an amount
        // of 0 also appears as a deduction of 0.
        binding.tvCouponDeduction.setVisibility(View.VISIBLE);
        binding.tvCouponDeduction.setText("券抵" + NumberFormatUtils.formatPrice(data.getCouponAmount()) + "元");
    }

    /**
     * Adds the shared LoadingDialogManager dialog on top of the base behaviour; dismissLoading
     * closes it again.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * Errors are passed to the base class handler.
     */
    @Override
    public void showError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Restores the confirm state that checkAndRequestPrice disabled: confirm is enabled and
     * visible, and the price is hidden.
     */
    @Override
    public void resetSubmitButton() {
        binding.confirmButton.setEnabled(true);
        binding.confirmButton.setVisibility(View.VISIBLE);
        binding.priceLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the same view changes as resetSubmitButton.
     */
    @Override
    public void resetSubmitButtonOnError() {
        binding.confirmButton.setEnabled(true);
        binding.confirmButton.setVisibility(View.VISIBLE);
        binding.priceLayout.setVisibility(View.GONE);
    }

    /**
     * Back and finish both report RESULT_OK with an empty intent, so the caller sees that result
     * whether the user booked or left.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Only the base class teardown runs here; the submit-button subscription is tied to the
     * lifecycle through AutoDispose.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
