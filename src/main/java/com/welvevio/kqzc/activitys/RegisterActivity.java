/*
 * Drives phone-number registration as a two-step flow: requestVerifyCode asks the server for an
 * SMS code, and its observer stores the returned codeId and starts a background countdown that
 * locks the send button. registerUser then sends the phone number, the typed code and that codeId
 * to the sign-up API. The text watcher keeps the register button enabled only while both inputs
 * are non-empty. Both network calls do their work on the IO scheduler and deliver results on the
 * main thread, where the observers update views and dismiss the wait dialog.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText phoneInput;
    private EditText checkCodeInput;
    private TextView getCodeButton;
    private Button registerButton;
    private LinearLayout protocolLayout;
    /**
     * Seconds left before the send button unlocks again; the countdown thread lowers it once a
     * second and resets it to 60 when it runs out.
     */
    private int countdownSeconds = 60;
    /**
     * Written by the UI thread and read by the countdown thread; setting it ends that thread's
     * loop at its next check.
     */
    private boolean countdownStopped = false;
    private VerifyCode verifyCode;
    /**
     * Empty until a send-code request succeeds; registerUser refuses to submit while it is still
     * empty.
     */
    private String codeId = "";

    @Override
    public String getPageName() {
        return "RegisterActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        phoneInput = (EditText) findViewById(R.id.phoneNum);
        checkCodeInput = (EditText) findViewById(R.id.checkCode);
        getCodeButton = (TextView) findViewById(R.id.getCheckCode);
        registerButton = (Button) findViewById(R.id.register);
        protocolLayout = (LinearLayout) findViewById(R.id.register_protocol);

        // Both fields share this listener, so an edit in either one re-checks the pair.
        phoneInput.addTextChangedListener(this);
        checkCodeInput.addTextChangedListener(this);

        getCodeButton.setEnabled(true);
        getCodeButton.setOnClickListener(this);
        // Starts disabled because both inputs are empty when the screen opens.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(this);

        protocolLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("用户注册");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Only checks that the fields are non-empty; registerUser applies the full validity checks
        // on click.
        if (phoneInput.length() > 0 && checkCodeInput.length() > 0) {
            registerButton.setEnabled(true);
            registerButton.setTextColor(getResources().getColor(R.color.color_734d0a));
        } else {
            registerButton.setEnabled(false);
            registerButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCheckCode:
                requestVerifyCode();
                break;
            case R.id.register:
                registerUser();
                break;
            case R.id.register_protocol:
                // Global data may not be loaded yet, so the protocol page opens only when it
                // exists.
                if (MyApplication.getGlobalData() != null)
                    startActivity(new Intent(this, HtmlActivity.class).putExtra("url", MyApplication.getGlobalData().reg_page));
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        String phoneNum = phoneInput.getText().toString().trim();
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        if (!StringUtils.isPhoneNum(phoneNum)) {
            showShortToast("手机号码不合法");
            return;
        }

        // Touching outside the dialog cannot dismiss it while the request is running.
        showWaitDialog("正在获取验证码....").setCanceledOnTouchOutside(false);
        subscription = Network.newVerifyCodeApi().sendVerifyCode(phoneNum, "Register")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(codeObserver);
    }

    /**
     * 注册
     */
    private void registerUser() {
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        String phoneNum = phoneInput.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phoneNum)) {
            showShortToast("手机号码不合法");
            return;
        }
        String checkCode = checkCodeInput.getText().toString().trim();
        // After trimming, the code must be exactly 6 characters, so "12345" or "1234567" is
        // rejected before any request is sent.
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
            showShortToast("验证码不合法");
            return;
        }
        // A well-formed code still cannot be submitted until a send-code request has returned its
        // id.
        if (TextUtils.isEmpty(codeId)) {
            showShortToast("请获取验证码");
        } else {
            showWaitDialog("正在注册...").setCancelable(false);
            subscription = Network.newUserApi().signUp(phoneNum, checkCode, codeId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(registerObserver);
        }
    }

    /**
     * 获取验证码回调监听
     */
    private Observer<BaseBean<VerifyCode>> codeObserver = new Observer<BaseBean<VerifyCode>>() {

        @Override
        public void onNext(BaseBean<VerifyCode> bean) {
            handleCodeResponse(bean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(RegisterActivity.this, e, true);
        }

        private void handleCodeResponse(BaseBean<VerifyCode> bean) {
            if (bean.code == 100) {
                countdownStopped = false;
                startCountdown();
                getCodeButton.setEnabled(false);
                // Overwritten on each successful request, so sign-up always sends the id from the
                // most recent code.
                codeId = bean.data.code_id;
            } else {
                // On any other status the code is logged, and the server message is toasted only
                // if one was returned.
                LogUtils.debugByObject(this, bean.code + "");
                if (!TextUtils.isEmpty(bean.msg))
                    showShortToast(bean.msg);
            }
        }
    };

    /**
     * 注册回调监听
     */
    private Observer<BaseBean> registerObserver = new Observer<BaseBean>() {

        @Override
        public void onNext(BaseBean bean) {
            handleRegisterResponse(bean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(RegisterActivity.this, e, true);
        }

        private void handleRegisterResponse(BaseBean bean) {
            if (bean.code == 100) {
                showShortToast("注册成功，请登录");
                // Closes the screen, so the user returns to the previous screen to log in.
                finish();
            } else {
                LogUtils.debugByObject(this, bean.code + "");
                if (!TextUtils.isEmpty(bean.msg))
                    showShortToast(bean.msg);
            }
        }
    };

    private void startCountdown() {
        // Runs on a plain thread so the one-second sleeps do not block the UI; every view change
        // is posted through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                while (!countdownStopped) {
                    // Compares first and then decrements: when the counter reads 1, it becomes 0
                    // and the reset branch is posted. When it reads 60, it becomes 59 and the
                    // label shows the current value.
                    if (1 == countdownSeconds--) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Restoring 60 here lets the next successful request count down
                                // from the full value.
                                countdownSeconds = 60;
                                getCodeButton.setEnabled(true);
                                getCodeButton.setText("获取验证码");
                                // The flag is set on the UI thread, so the loop notices it after
                                // its current sleep and exits.
                                countdownStopped = true;
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCodeButton.setText("重新发送(" + countdownSeconds + ")");
                            }
                        });
                    }
                    try {
                        // The one-second pause sets the pace of the countdown label.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread once the activity is destroyed, so it does not keep looping
        // after the screen is gone.
        countdownStopped = true;
    }
}
