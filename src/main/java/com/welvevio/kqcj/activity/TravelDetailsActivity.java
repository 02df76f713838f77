/*
 * Opened through start with an order id; initData sends that id to IntercityOrderInfoPresenter,
 * and showIntercityDetail fills the bottom sheet and keeps the bean in order. The dial button
 * reads order, which stays null until the first detail has arrived, so it checks before dialling.
 * onIntercityEmpty sends the same request again. The MapView's lifecycle is forwarded by hand in
 * onCreate, onResume and onDestroy.
 */
package com.welvevio.kqcj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.OrderIntercityInfoBean;
import com.welvevio.kqcj.bean.UserEmergencyListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.contract.IntercityOrderDetailContract;
import app.payment.presenter.IntercityOrderInfoPresenter;
import app.ui.binding.LayoutBottomSheetLinearBinding;
import app.ui.binding.TravelDetailsBinding;
import app.util.ImageLoader;
import app.util.NumberFormatUtils;

/**
 * One intercity trip: the map, and below it the order, the driver and the car, and the way to the
 * safety screen.
 */
public class TravelDetailsActivity extends BaseActivity<IntercityOrderInfoPresenter> implements IntercityOrderDetailContract.View2 {

    public TravelDetailsBinding binding;
    public String orderId;
    /**
     * Null until showIntercityDetail runs; read by the driver phone listener.
     */
    public OrderIntercityInfoBean order;

    /**
     * Puts the id under "orderId", the key initView reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, TravelDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public View initViewBinding() {
        binding = TravelDetailsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded after super.onCreate, when binding must already exist.
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        binding.topTitle.titleBar.setTitle("行程详情");
        mPresenter = new IntercityOrderInfoPresenter();
        // Null when the extra is absent, and then sent in the request as is.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Also called from onIntercityEmpty, so an empty reply sends another request with the same
        // id.
        mPresenter.payIntercityOrder(params);
    }

    @Override
    public void initListener() {
        LayoutBottomSheetLinearBinding sheet = binding.bottomSheet;
        sheet.tvDriverMobile.setOnClickListener(v -> {
            // Ignores taps before the order has arrived or when it has no driver number;
            // PhoneUtils.dial opens the dialer with the number filled in.
            if (order != null && !StringUtils.isEmpty(order.getDriverMobile())) {
                PhoneUtils.dial(order.getDriverMobile());
            }
        });
        sheet.llSafetyCenter.setOnClickListener(v -> startActivity(new Intent(this, CallPhoneActivity.class)));
    }

    @Override
    public void showIntercityDetail(OrderIntercityInfoBean infoBean) {
        order = infoBean;
        LayoutBottomSheetLinearBinding sheet = binding.bottomSheet;
        // Status 5 or higher reads as finished and anything lower as in progress; 4 gives "进行中"
        // and 5 gives "已完成".
        sheet.tvOrderStatus.setText(infoBean.getF_order_status() >= 5 ? "已完成" : "进行中");
        sheet.tvOrderNumber.setText(infoBean.getF_order_number());
        sheet.tvBeginLocation.setText(infoBean.getF_begin_location());
        sheet.tvEndLocation.setText(infoBean.getF_end_location());
        // Date and time are joined with a single space.
        sheet.tvGoDate.setText(infoBean.getF_go_date() + " " + infoBean.getF_go_time());
        sheet.tvBoardingTime.setText(infoBean.getBoardingTimeStr());
        // A count of 3 shows as "3人".
        sheet.tvPassengerPeople.setText(infoBean.getF_passenger_people() + "人");
        sheet.tvMobile.setText(infoBean.getF_passenger_mobile());
        sheet.tvAmount.setText("¥" + NumberFormatUtils.formatPrice(infoBean.getF_amount()));
        // The minus sign and currency mark are added even when the coupon amount is 0.
        sheet.tvCouponAmount.setText("-¥" + NumberFormatUtils.formatPrice(infoBean.getF_coupon_amount()));
        sheet.tvRealAmount.setText("¥" + NumberFormatUtils.formatPrice(infoBean.getF_real_amount()));
        sheet.tvDriverName.setText(infoBean.getDriverName());
        sheet.tvDriverMobile.setText(infoBean.getDriverMobile());
        sheet.tvDriverOrderTotal.setText(infoBean.getDriverOrderTotal());
        sheet.tvCarNo.setText(infoBean.getCarNo());
        sheet.tvCarBrand.setText(infoBean.getCarBrand());
        sheet.tvStarLevelAvg.setText(String.valueOf(infoBean.getStarLevelAvg()));
        // The bar shows the order's star level, while the text above shows the driver's average.
        sheet.RatingBar.setRating(infoBean.getStarLevel());
        // Loading is skipped when there is no picture URL, so the view keeps the picture set in
        // the layout.
        if (!StringUtils.isEmpty(infoBean.getDriverHeadImg())) {
            ImageLoader.getInstance().loadUrl(this, infoBean.getDriverHeadImg(), sheet.ivDriverHeadImg);
        }
    }

    @Override
    public void showEmergencyContacts(ArrayList<UserEmergencyListBean> emergencyContacts) {
    }

    @Override
    public void onIntercityEmpty() {
        // Repeats the request with the same orderId.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the binding's view is still in place.
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View view) {
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void showError(Throwable e) {
        handleThrowable(e);
    }
}
