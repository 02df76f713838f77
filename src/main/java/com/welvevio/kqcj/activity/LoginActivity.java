/*
 * Shows the number held by UserManager and, once the agreement box is checked, logs in with it
 * through LoginPresenter; a successful result is stored and the screen closes with RESULT_OK. When
 * no number is stored, the button opens LoginCodeActivity under request code 90, and this screen
 * closes with RESULT_OK when that one does, so its caller sees the same result whichever path was
 * taken. The image captcha callback does nothing here.
 */
package com.welvevio.kqcj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

import app.contract.LoginVerifyContract;
import app.net.UserManager;
import app.payment.presenter.LoginPresenter;
import app.ui.binding.LoginActivityBinding;

/**
 * One-tap login with this device's number (the last number logged in here); another number goes
 * through the SMS code login.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginVerifyContract.View2 {

    public LoginActivityBinding binding;

    @Override
    public View initViewBinding() {
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.commonTopTitle.titleBar.setTitle("登录");
        mPresenter = new LoginPresenter();
        // May be empty, and an empty text switches the login button to the code login path.
        binding.tvLoginPhone.setText(UserManager.getPhone());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.tvLogin.setOnClickListener(v -> {
            String phone = binding.tvLoginPhone.getText().toString();
            // The agreement is checked before the number, so even the code login path requires it.
            if (!binding.cbSelect.isChecked()) {
                ToastUtils.showShort("请先阅读并同意用户协议");
                return;
            }
            if (StringUtils.isEmpty(phone)) {
                // Request code 90 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, LoginCodeActivity.class), 90);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // The reply comes back through showLoginResult or showError.
            mPresenter.loginByMobile(params);
        });
        // The icon is hidden and given no listener.
        binding.ivLoginWechat.setVisibility(View.GONE);
    }

    @Override
    public void showLoginResult(LoginBean loginBean) {
        // Stored before RESULT_OK is set, so the login is saved by the time the caller handles the
        // result.
        UserManager.saveLogin(loginBean);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showImgVerify(ImgVerifyBean imgVerifyBean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open for another try.
        if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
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
