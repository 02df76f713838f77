/*
 * Shows a signing-feedback page for one bank card: initView reads the logo URL, account type and
 * card text from the intent, and initData loads the logo and builds the card label from those
 * fields.
 */
package com.welvevio.kqcj.activity;

import android.view.View;

import com.welvevio.kqcj.R;

import app.util.ImageLoader;
import app.ui.binding.PaymentFailedCarBinding;

public class PaymentFailedCarActivity extends BaseActivity {

    public PaymentFailedCarBinding binding;

    public String bankLogo;
    public int accountType;
    public String bankCard;

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void initView() {
        binding.commonTopTitle.titleBar.setTitle("签约反馈");
        bankLogo = getIntent().getStringExtra("bankLogo");
        // Defaults to 0 when the extra is missing.
        accountType = getIntent().getIntExtra("accountType",0);
        bankCard = getIntent().getStringExtra("bankCard");
    }

    @Override
    public View initViewBinding() {
        binding = PaymentFailedCarBinding.inflate(getLayoutInflater());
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
        ImageLoader.getInstance().loadUrl(this, bankLogo, binding.ivBankImg);
        if (accountType == 1) {
            binding.tvCard.setText("储蓄卡\u3000" + bankCard);
        } else {
            binding.tvCard.setText("信用卡\u3000" + bankCard);
        }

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
