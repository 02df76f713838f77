/*
 * Shows one intercity order, loaded by id, and lets the user pay for it or cancel it while its
 * payment window is open. start puts the id in the intent, initView reads it and creates the
 * presenter, and initData asks the presenter for the order. showOrderInfo, from the view contract,
 * receives the loaded order, stores it and either forwards a paid order to the details screen or
 * fills the layout by ticket type, coupon, geofence amounts and pay status. The pay and cancel
 * buttons act only once an order is stored and its payEndTime is still after its nowTime.
 * Cancelling sends the same id to the presenter, and close finishes the screen.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;
import com.welvevio.kqcj.widget.CustomAlertDialog;

import app.util.LoadingDialogManager;
import app.util.NumberFormatUtils;
import app.travel.core.contract.TravelPayInfoContract;
import app.travel.core.databinding.ActivityTravelPayInfoBinding;
import app.travel.core.presenter.TravelPayInfoPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TravelPayInfoActivity extends BaseActivity<TravelPayInfoPresenter> implements TravelPayInfoContract.IView{
    /**
     * Assigned in initViewBinding; initView and every later method read views through it, so
     * initViewBinding must have run first.
     */
    private ActivityTravelPayInfoBinding binding;
    /**
     * Taken from the "orderId" extra in initView and sent unchanged as the "orderId" request value
     * by both initData and cancelOrder.
     */
    private String orderId;
    /**
     * Null until showOrderInfo runs; while it is null both button handlers do nothing.
     */
    private OrderIntercityInfoBean orderInfo;//实体类

    /**
     * The extra key written here must match the one initView reads.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, TravelPayInfoActivity.class);
        starter.putExtra("orderId",orderId);
        context.startActivity(starter);
    }
    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void initView() {
        // Lets ImmersionBar fit topBarView beneath the status bar.
        ImmersionBar.with(this)
                .titleBar(binding.topBarView)
                .init();
        binding.titleLayout.titleBar.setTitle("出行信息");
        binding.titleLayout.titleBar.setLeftIcon(R.drawable.icon_white_left_back);
        binding.titleLayout.titleBar.setTitleColor(getResources().getColor(R.color.white));
        binding.titleLayout.titleBar.setBackgroundColor(getResources().getColor(R.color.cp_color_grid_item_bg1));
        // If the activity was started without the extra this is null, and the requests then carry
        // a null orderId.
        orderId = getIntent().getStringExtra("orderId");
        // The presenter is created here, so initData, which calls it, depends on initView having
        // run before it.
        mPresenter = new TravelPayInfoPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = ActivityTravelPayInfoBinding.inflate(getLayoutInflater());
        return  binding.getRoot();
    }

    @Override
    public void initData() {

        Map<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        mPresenter.getOrderInfo(request);
    }

    @Override
    public void initListener() {

        binding.cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo != null) {
                    // The remaining time comes from two values in the loaded order, not the device
                    // clock, and is not refreshed after loading; for example payEndTime 1000 and
                    // nowTime 400 leave 600 and open the dialog, while a difference of 0 or less
                    // shows the timeout toast instead.
                    if (orderInfo.getPayEndTime() - orderInfo.getNowTime() > 0) {
                        new CustomAlertDialog.Builder(TravelPayInfoActivity.this)
                                .setMessage("取消订单")
                                .setButtons(new String[]{"再想想","确定"}, new CustomAlertDialog.OnDialogButtonListener() {
                                    @Override
                                    public void onThirdClick() {

                                    }

                                    @Override
                                    public void onFirstClick() {

                                    }

                                    @Override
                                    public void onSecondClick() {
                                        TravelPayInfoActivity.this.cancelOrder();
                                    }
                                }).create().show();
                    }else {
                        ToastUtils.showShort("该订单已经超时，请重新下单");
                    }
                }
            }
        });

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo != null){
                    if (orderInfo.getPayEndTime() - orderInfo.getNowTime() > 0) {
                        // The activity finishes after handing off, so returning from payment does
                        // not land back on this screen.
                        // The pay screen takes the order as an OrderBean.
                        OrderBean order = new OrderBean();
                        // Only the id, order number, payment id and real amount are set on the
                        // bean handed to the pay screen.
                        order.setId(orderInfo.getId());
                        order.setOrderNumber(orderInfo.getF_order_number());
                        order.setPaymentId(orderInfo.getF_payment_id());
                        order.setRealAmount(orderInfo.getF_real_amount());
                        PayInterCityActivity.start(TravelPayInfoActivity.this, order);
                        finish();
                    }
                    else {
                        ToastUtils.showShort("该订单已经超时，请重新下单");
                    }
                }
            }
        });

    }

    @Override
    public void clearStatus() {
        // Switches the status layout back to its content view.
        binding.statusLayout.showContent();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Adds the shared loading dialog on top of the base class behaviour; dismissLoading calls
        // the base class and then dismisses that dialog in the same way.
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public void showOrderInfo(OrderIntercityInfoBean info) {
        // Stored first so the button handlers can read the pay window and the amounts.
        orderInfo = info;
        // Status 2 skips all layout filling; statuses 1, 3 and 4 set the pay sections further
        // down, and any other value fills the shared fields only.
        if (info.getF_pay_status() == 2) {//订单已支付，直接跳订单详情
            TravelDetailsActivity.start(this, info.getId());
            finish();
        }
        else {
            binding.geofenceAmountText.setText(info.getGeofenceAmountStr());
            binding.routeText.setText(info.getF_begin_name() + "-" +info.getF_end_name());
            // Ticket type 2 shows charterLayout with a seat label; every other type shows
            // carpoolLayout instead.
            if (info.getF_ticket_type() == 2) {//整包车
                binding.charterLayout.setVisibility(View.VISIBLE);
                binding.carpoolLayout.setVisibility(View.GONE);
                // Car type "2" gives the seven-seat label and any other string the five-seat one;
                // equals is called on the value, so it must not be null for ticket type 2.
                if (info.getF_car_type().equals("2")) {
                    binding.seatCountText.setText("七座");
                }else {
                    binding.seatCountText.setText("五座");
                }
            }else {
                binding.charterLayout.setVisibility(View.GONE);
                binding.carpoolLayout.setVisibility(View.VISIBLE);
            }
            binding.beginLocationText.setText(info.getF_begin_location());
            binding.endLocationText.setText(info.getF_end_location());
            Date date = null;
            //创建一个转换对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // If the go date is not in yyyy-MM-dd form the parse fails, date stays null and the
            // raw string is shown; a parsed date is shown as month and day only.
            try {
                //将字符串装换为date
                date = sdf.parse(info.getF_go_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String time = date == null ? info.getF_go_date() : TimeUtils.date2String(date, "MM月dd日");
            // The departure line joins the date text, a space, the go time and a fixed suffix.
            binding.departureTimeText.setText(time +" "+info.getF_go_time()+"出发");
            binding.passengerMobileText.setText(info.getF_passenger_mobile());
            binding.passengerCountText.setText(info.getF_passenger_people()+"人");
            // blankj StringUtils.isEmpty is true for null or a zero-length id; then the coupon
            // sections are hidden and noCouponText is shown, otherwise the coupon name and its
            // deduction are filled in.
            if (StringUtils.isEmpty(info.getF_coupon_id())) {
                binding.couponLayout.setVisibility(View.GONE);
                binding.noCouponText.setVisibility(View.VISIBLE);
                binding.couponAmountLayout.setVisibility(View.GONE);
            }
            else {
                binding.couponLayout.setVisibility(View.VISIBLE);
                binding.noCouponText.setVisibility(View.GONE);
                binding.couponDeductText.setVisibility(View.VISIBLE);
                binding.couponAmountLayout.setVisibility(View.VISIBLE);
                binding.couponNameText.setText(info.getCouponName());
                binding.couponDeductText.setText("券抵" + NumberFormatUtils.formatAmount(info.getF_coupon_amount()) + "元");
            }

            // Each geofence line is shown only when its preformatted amount string is non-empty.
            if (!StringUtils.isEmpty(info.getBeginGeofenceAmountStr())) {
                binding.beginGeofenceText.setVisibility(View.VISIBLE);
                binding.beginGeofenceText.setText(info.getBeginGeofenceAmountStr());
            }else {
                binding.beginGeofenceText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(info.getEndGeofenceAmountStr())) {
                binding.endGeofenceText.setVisibility(View.VISIBLE);
                binding.endGeofenceText.setText(info.getEndGeofenceAmountStr());
            }else {
                binding.endGeofenceText.setVisibility(View.GONE);
            }
            // payAmountText is built as one spanned string in login_color2: the label and unit at
            // size 16 and the formatted real amount at size 30.
            SpanUtils.with(binding.payAmountText)
                    .append("拼车费用 ")
                    .setForegroundColor(getResources().getColor(R.color.login_color2))
                    .setFontSize(16, true)
                    .append(NumberFormatUtils.formatAmount(info.getF_real_amount()))
                    .setForegroundColor(getResources().getColor(R.color.login_color2))
                    .setFontSize(30, true)
                    .append(" 元")
                    .setForegroundColor(getResources().getColor(R.color.login_color2))
                    .setFontSize(16, true)
                    .create();

            binding.originalPriceText.setText("原价¥" + NumberFormatUtils.formatAmount(info.getF_base_ticket_amount()));

            // The same setRange call runs on both branches over the whole original-price text and
            // differs only in its last flag: false when the real ticket amount is 0 or less and
            // discountPriceLayout is hidden, true otherwise.
            if (info.getF_real_ticket_amount() <= 0) {
                binding.discountPriceLayout.setVisibility(View.GONE);
                binding.originalPriceText.setRange(0,binding.originalPriceText.getText().toString().length(), -1686973, false);
            }else {
                binding.discountPriceLayout.setVisibility(View.VISIBLE);
                binding.originalPriceText.setRange(0,binding.originalPriceText.getText().toString().length(), -1686973, true);
            }
            binding.ticketPriceText.setText("¥" + NumberFormatUtils.formatAmount(info.getF_real_ticket_amount()));

            // The two geofence amounts are summed and a negative sum is shown with a minus sign
            // and its absolute value; for example begin -5 and end 2 give -3, shown as "- ¥"
            // followed by the formatted 3, while a sum of 0 or more gets "+ ¥".
            if (info.getF_begin_geofence_amount() + info.getF_end_geofence_amount() < 0) {
                binding.geofenceFeeText.setText("- ¥" + NumberFormatUtils.formatAmount(Math.abs(info.getF_begin_geofence_amount() + info.getF_end_geofence_amount())));
            }else {
                binding.geofenceFeeText.setText("+ ¥" + NumberFormatUtils.formatAmount(info.getF_begin_geofence_amount() + info.getF_end_geofence_amount()));
            }
            // Filled even when the coupon sections are hidden.
            binding.couponAmountText.setText("- ¥" + NumberFormatUtils.formatAmount(info.getF_coupon_amount()));

            // Statuses 3 and 4 differ only in the status text: both hide the pending pay section,
            // the pay price, the amount and the pay button, show refundLayout and fill
            // refundAmountText with the same spanned real amount as payAmountText.
            if (info.getF_pay_status() == 3) {//退款成功
                binding.pendingPayLayout.setVisibility(View.GONE);
                binding.refundLayout.setVisibility(View.VISIBLE);
                binding.refundStatusText.setText("退款成功");
                binding.payPriceLayout.setVisibility(View.GONE);
                binding.payAmountText.setVisibility(View.GONE);
                binding.payButtonLayout.setVisibility(View.GONE);
                SpanUtils.with(binding.refundAmountText)
                        .append("拼车费用 ")
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(16, true)
                        .append(NumberFormatUtils.formatAmount(info.getF_real_amount()))
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(30, true)
                        .append(" 元")
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(16, true)
                        .create();
            }
            else if (info.getF_pay_status() == 4) {//银行处理中
                binding.pendingPayLayout.setVisibility(View.GONE);
                binding.refundLayout.setVisibility(View.VISIBLE);
                binding.refundStatusText.setText("银行处理中");
                binding.payPriceLayout.setVisibility(View.GONE);
                binding.payAmountText.setVisibility(View.GONE);
                binding.payButtonLayout.setVisibility(View.GONE);
                SpanUtils.with(binding.refundAmountText)
                        .append("拼车费用 ")
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(16, true)
                        .append(NumberFormatUtils.formatAmount(info.getF_real_amount()))
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(30, true)
                        .append(" 元")
                        .setForegroundColor(getResources().getColor(R.color.login_color2))
                        .setFontSize(16, true)
                        .create();
            }
            else if (info.getF_pay_status() == 1) {//待支付
                // Pending payment shows the pay sections and hides the refund section.
                binding.pendingPayLayout.setVisibility(View.VISIBLE);
                binding.refundLayout.setVisibility(View.GONE);

                binding.payPriceLayout.setVisibility(View.VISIBLE);
                binding.payAmountText.setVisibility(View.VISIBLE);
                binding.payButtonLayout.setVisibility(View.VISIBLE);

                // CountdownView.start takes milliseconds, so payEndTime and nowTime must both be
                // in milliseconds; a difference of 0 or less starts the countdown at 0.
                long time1 = info.getPayEndTime() - info.getNowTime();
                if (time1 > 0){
                    binding.payCountdown.start(time1);
                }
                else {//剩余时间不大于0，说明支付已经超时
                    binding.payCountdown.start(0);
                }
                // When the countdown ends it is set back to 0 and a dialog that cannot be
                // dismissed by cancelling is shown.
                binding.payCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        binding.payCountdown.start(0);
                        new CustomAlertDialog.Builder(TravelPayInfoActivity.this)
                                .setMessage("支付超时，订单已关闭")
                                .setCancelable(false)
                                .setMessageColor(getResources().getColor(R.color.color_10477A))
                                .setMessageSize(14)
                                .setButtons(new String[]{"好的"}, new CustomAlertDialog.OnDialogButtonListener() {
                                    @Override
                                    public void onThirdClick() {

                                    }

                                    @Override
                                    public void onFirstClick() {
                                        // onFirstClick only closes the screen, while onSecondClick
                                        // sends the cancel request.
                                        TravelPayInfoActivity.this.finish();
                                    }

                                    @Override
                                    public void onSecondClick() {
                                        TravelPayInfoActivity.this.cancelOrder();
                                    }
                                }).create().show();
                    }
                });
            }
        }
    }

    /**
     * Uses the id from the intent rather than the loaded order, so it works even before the order
     * has loaded.
     */
    private void cancelOrder() {
        Map<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        mPresenter.cancelOrder(request);
    }

    @Override
    public void close() {
        // Called through the view contract; the screen simply finishes.
        finish();
    }
}
