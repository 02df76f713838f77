/*
 * Shows the paid amount and order number passed by the paying screen and, on confirm, opens trip
 * details for the order id before closing.
 */
package com.welvevio.kqcj.activity;

import android.view.View;

import app.helper.ActivityHelper;
import app.ui.binding.PaymentSuccessBinding;

public class PaymentSuccessActivity extends BaseActivity {

    public PaymentSuccessBinding binding;

    public String realAmount;
    public String orderNumber;
    public String payId;

    @Override
    public int getTitleBar() {
        return 0;
    }


    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        realAmount = getIntent().getStringExtra("realAmount");
        orderNumber = getIntent().getStringExtra("orderNumber");
        // The key "payID" must match exactly the key the paying screen uses.
        payId = getIntent().getStringExtra("payID");
    }

    @Override
    public View initViewBinding() {
        binding = PaymentSuccessBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        binding.tvOk.setOnClickListener(v -> {
            // Finishing after opening details means going back skips this page.
            TravelDetailsActivity.start(this, payId);
            finish();
        });
    }

    @Override
    public void initData() {
        binding.tvOrderNumber.setText("订单编号: " + orderNumber);
        binding.tvRealAmount.setText("¥" + realAmount);
    }

    @Override
    public void onRightClickListener(View v) {

    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showError(Throwable e) {

    }

}
