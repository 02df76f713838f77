/*
 * Shows the payment QR code, amount and order number for an in-city order: initView reads the
 * order id, initData asks the presenter for the order, and showOrderInfo decodes and draws the
 * returned image.
 */
package com.welvevio.kqcj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.welvevio.kqcj.bean.OrderInsidecityInfoBean;

import app.util.LoadingDialogManager;
import app.helper.ActivityHelper;
import app.ui.binding.PaymentCodeQrBinding;
import app.payment.presenter.OrderDetailPresenter;
import app.contract.InsideCityOrderContract;

import java.util.HashMap;
import java.util.Map;

public class PaymentQRCodeActivity extends BaseActivity<OrderDetailPresenter> implements InsideCityOrderContract.View2 {

    public PaymentCodeQrBinding binding;
    public String orderId;

    @Override
    public int getTitleBar() {
        return 0;
    }


    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        // Sent unchanged as "orderId" in the presenter request.
        orderId = getIntent().getStringExtra("orderId");
        // Created here because initData uses it for the order request.
        mPresenter = new OrderDetailPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = PaymentCodeQrBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.tvOk.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);
        mPresenter.loadInsideCityOrder(parmas);
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showOrderInfo(OrderInsidecityInfoBean bean) {
        // The QR code arrives as Base64 image bytes; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, and bytes that are no supported image make decodeByteArray
        // return null, leaving the view blank.
        byte[] bytes = Base64.decode(bean.getQrCode(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        binding.ivCode.setImageBitmap(bitmap);
        // The amount is shown as returned, without NumberFormatUtils formatting.
        binding.tvRealAmount.setText("¥ " + bean.getOrder().getRealAmount());
        binding.tvCodeNo.setText("订单编号: " + bean.getOrder().getOrderNumber());
    }

    @Override
    public void showError(Throwable ex) {
        handleThrowable(ex);
    }

    @Override
    public void showLoading() {
        // Shows both the base loading state and the shared LoadingDialogManager dialog;
        // dismissLoading hides both.
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

}
