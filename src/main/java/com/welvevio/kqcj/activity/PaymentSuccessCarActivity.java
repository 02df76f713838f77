/*
 * Shows a signing-feedback page for one bank card with a gradient headline: initView reads the
 * logo URL, account type and card text from the intent, and initData loads the logo and builds the
 * card label.
 */
package com.welvevio.kqcj.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import com.welvevio.kqcj.R;

import app.util.ImageLoader;
import app.ui.binding.PaymentSuccessCarBinding;

public class PaymentSuccessCarActivity extends BaseActivity {

    public PaymentSuccessCarBinding binding;
    public String bankLogo;
    public int accountType;
    public String bankCard;

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void initView() {
        // The gradient width is computed from the text at this moment, so later text changes keep
        // the old width.
        applyGradientText(binding.tv01);

        binding.commonTopTitle.titleBar.setTitle("签约反馈");
        bankLogo = getIntent().getStringExtra("bankLogo");
        // Defaults to 0 when missing; as in initData, only 1 gives the debit-card label.
        accountType = getIntent().getIntExtra("accountType",0);
        bankCard = getIntent().getStringExtra("bankCard");
    }

    @Override
    public View initViewBinding() {
        binding = PaymentSuccessCarBinding.inflate(getLayoutInflater());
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

    private void applyGradientText(TextView textView) {

        // The width estimates each character as one text-size wide: 40px text with 5 characters
        // spans 0 to 200px, and CLAMP fills anything past that with the end color.
        Shader mShader = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0,
                                            Color.parseColor("#FF9561FF"), Color.parseColor("#FF587FFF"),
                                            Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mShader);
        textView.invalidate();
    }


}
