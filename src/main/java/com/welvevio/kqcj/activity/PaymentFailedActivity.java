/*
 * Shows a failed-payment page with the amount passed by the paying screen; its only button closes
 * it.
 */
package com.welvevio.kqcj.activity;

import android.view.View;

import app.helper.ActivityHelper;
import app.ui.binding.PaymentFailedBinding;

public class PaymentFailedActivity extends BaseActivity {

    public PaymentFailedBinding binding;
    public String amount;

    @Override
    public int getTitleBar() {
        return 0;
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        // The amount arrives already formatted; if the extra is missing, concatenation shows
        // "¥null".
        amount = getIntent().getStringExtra("realAmount");
        binding.tvRealAmount.setText("¥" + amount);
    }

    @Override
    public View initViewBinding() {
        binding = PaymentFailedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initListener() {
        // Finishes without a result, so the caller's onActivityResult gets no data.
        binding.tvOk.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {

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
