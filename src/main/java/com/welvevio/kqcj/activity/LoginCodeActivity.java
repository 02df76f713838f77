/*
 * Checks a typed phone number and the agreement box, then starts CodeActivity through
 * startForResult with that number. onActivityResult only reacts to request code 80, which must be
 * the code CodeActivity.startForResult uses, and then finishes this screen with RESULT_OK so the
 * login result passes on to whichever screen started this one.
 */
package com.welvevio.kqcj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;

import app.ui.binding.LoginCodeActivityBinding;

/**
 * Login by phone: takes the number and hands it to the SMS code screen; a passenger logged in
 * there comes back here and this screen closes with RESULT_OK.
 */
public class LoginCodeActivity extends BaseActivity {

    public LoginCodeActivityBinding binding;

    @Override
    public View initViewBinding() {
        binding = LoginCodeActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.commonTopTitle.titleBar.setTitle("登录");
        // The image captcha is shown by the code screen when the server asks for it.
        binding.graphCode.getRoot().setVisibility(View.GONE);
        binding.tripleLogin.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Clears only the number field; the agreement box keeps its state.
        binding.llClear.setOnClickListener(v -> binding.etLoginPhone.setText(""));
        binding.tvCode.setOnClickListener(v -> {
            // Trimmed so leading or trailing spaces do not fail the format check.
            String phone = binding.etLoginPhone.getText().toString().trim();
            // RegexUtils.isMobileSimple accepts only a simple mobile-number pattern, so a wrong
            // length or a non-digit is refused here before any request.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("请填写正确的手机号");
                return;
            }
            // The number is checked first, so a bad number is reported even when the agreement box
            // is unchecked.
            if (!binding.cbSelect.isChecked()) {
                ToastUtils.showShort("请先阅读并同意用户协议");
                return;
            }
            CodeActivity.startForResult(this, phone, null, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves this screen open.
        if (requestCode == 80 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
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
