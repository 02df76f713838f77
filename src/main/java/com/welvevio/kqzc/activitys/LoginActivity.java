/*
 * Logs a user in with a phone number and an SMS code. initViews wires the fields and buttons, and
 * loadData registers an SMS content observer, asking for READ_SMS first if needed; its handler
 * fills the code field. The get-code click checks the phone number and calls the send-code API. On
 * success it stores codeId and starts a 60-second countdown thread that relabels the button
 * through runOnUiThread. The login click checks the phone, a six-character code and codeId, then
 * signs in; on success it saves the login info, sets push alias and tags, and finishes.
 * countdownSeconds and countdownStopped are shared between the countdown thread and the UI thread.
 */
package com.welvevio.kqzc.activitys;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.LoginInfo;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.receiver.SMSContentObserver;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final int SMS_PERMISSION_REQUEST_CODE = 0x0010;
    private EditText phoneEdit;
    private EditText checkCodeEdit;
    private TextView getCodeView;
    private Button loginButton;
    private View registerView;
    private String tempText;

    @Override
    public String getPageName() {
        return "LoginActivity";
    }

    private VerifyCode verifyCode;
    /**
     * Seconds left, shown on the get-code view; the countdown thread decrements it and the UI
     * thread resets it to 60 when it runs out.
     */
    private int countdownSeconds = 60;
    /**
     * Loop condition of the countdown thread; set by the end-of-countdown runnable and by
     * onDestroy.
     */
    private boolean countdownStopped = false;
    /**
     * Stays -1 unless the intent carries "isFromErrorHandler"; any other value makes a successful
     * login also open MainActivity.
     */
    private int fromErrorHandler = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_login;
    }

    @Override
    protected void initViews() {
        // finish() only schedules closing, so the rest of the setup below still runs.
        if (MyApplication.isLoggedIn) finish();
        fromErrorHandler = getIntent().getIntExtra("isFromErrorHandler", -1);
        registerView = findViewById(R.id.register);
        phoneEdit = (EditText) findViewById(R.id.phoneNum);
        checkCodeEdit = (EditText) findViewById(R.id.checkCode);
        getCodeView = (TextView) findViewById(R.id.getCheckCode);
        loginButton = (Button) findViewById(R.id.login);
        phoneEdit.addTextChangedListener(this);
        checkCodeEdit.addTextChangedListener(this);
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeView.setEnabled(true);
        // Starts disabled; onTextChanged enables it once both fields have text.
        loginButton.setEnabled(false);
        registerView.setOnClickListener(this);

    }

    @Override
    protected void initTitleBar() {
        // mustLogin also switches onBackPressed to the press-twice-to-exit mode.
        mustLogin = getIntent().getBooleanExtra("mustLogin", false);
        if (!mustLogin) {
            showBackButton();
        } else {
            hideBackButton();
        }
        setTitleText("用户登录");
    }

    @Override
    protected void loadData() {
        registerSmsObserver();
    }

    @AfterPermissionGranted(SMS_PERMISSION_REQUEST_CODE)
    private void registerSmsObserver() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_SMS)) {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(Uri.parse("content://sms/inbox"), null, null,
                        null, null);
                smsObserver = new SMSContentObserver(smsHandler, this);
                getContentResolver().registerContentObserver(Uri.parse("content://sms"),
                        true, smsObserver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // On denial onPermissionsDenied shows a toast, and the code must then be typed by
            // hand.
            EasyPermissions.requestPermissions(this, "请求读取短信验证码", SMS_PERMISSION_REQUEST_CODE,
                    Manifest.permission.READ_SMS);
        }
    }

    private SMSContentObserver smsObserver;
    /**
     * A message with what 2001 carries the code as a String and writes it into the code field;
     * other messages are ignored.
     */
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2001) {
                checkCodeEdit.setText((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    private boolean mustLogin = false;
    /**
     * Empty until a send-code call succeeds; login refuses to proceed while it is empty.
     */
    private String codeId = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only checks that both fields are non-empty; login() does the real format checks.
        if (phoneEdit.length() > 0 && checkCodeEdit.length() > 0) {
            loginButton.setEnabled(true);
            loginButton.setTextColor(getResources().getColor(R.color.color_734d0a));
        } else {
            loginButton.setEnabled(false);
            loginButton.setTextColor(getResources().getColor(R.color.white));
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
            case R.id.login:
                login();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));

                break;
        }
    }

    private void requestVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        // An invalid number only shows a toast and sends no request.
        if (!StringUtils.isPhoneNum(phone)) {
            showShortToast("手机号码不合法");
        } else {
            showWaitDialog("正在获取验证码....").setCanceledOnTouchOutside(false);
            // The request runs on the io scheduler and the observer is called on the main thread.
            subscription = Network.newVerifyCodeApi().sendVerifyCode(phone, "Login").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(verifyCodeObserver);

        }
    }

    private Observer<BaseBean<VerifyCode>> verifyCodeObserver = new Observer<BaseBean<VerifyCode>>() {
        @Override
        public void onNext(BaseBean<VerifyCode> baseBean) {
            handleVerifyCodeResponse(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(LoginActivity.this, e, true);
        }

        public void handleVerifyCodeResponse(BaseBean<VerifyCode> baseBean) {
            // Code 100 means success. countdownStopped is cleared before the countdown thread
            // starts, so a stop flag left from a previous run can't end the new one.
            if (baseBean.code == 100) {
                countdownStopped = false;
                startCountdown();
                // Stays disabled until the countdown's final runnable enables it again.
                getCodeView.setEnabled(false);
                // This id is sent with the sign-in request, pairing the typed code with this send.
                codeId = baseBean.data.code_id;
            } else {
                LogUtils.debugByObject(this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown thread sees this flag at its next loop check, at most about a second
        // later.
        countdownStopped = true;
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private void login() {
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        String phone = phoneEdit.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phone)) {
            showShortToast("手机号码不合法");
        } else {
            String checkCode = checkCodeEdit.getText().toString().trim();
            // After trimming, the code must be exactly six characters; "12345" or "1234567" is
            // rejected before any request.
            if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
                showShortToast("验证码不合法");
            } else {
                if (TextUtils.isEmpty(codeId)) {
                    showShortToast("请获取验证码");
                } else {
                    showWaitDialog("正在登录...").setCancelable(false);
                    // As with the code request, the call runs on io and the result comes back on
                    // the main thread.
                    subscription = Network.newUserApi().signIn(phone, checkCode, codeId, "Passenger")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loginObserver);

                }

            }

        }
    }

    private Observer<BaseBean<LoginInfo>> loginObserver = new Observer<BaseBean<LoginInfo>>() {
        @Override
        public void onNext(BaseBean<LoginInfo> baseBean) {
            handleLoginResponse(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(LoginActivity.this, e, true);
        }

        public void handleLoginResponse(BaseBean<LoginInfo> baseBean) {
            if (baseBean.code == 100) {
                // The push alias is the uid with every '-' removed, and the tags are the phone
                // number and the city code.
                MyApplication.getAppInstance().saveLoginInfo(baseBean.data);
                showShortToast("登录成功");
                final Set<String> tagSet = new HashSet<String>();
                tagSet.add(phoneEdit.getText().toString().trim());
                tagSet.add(MyApplication.cityCode);
                JPushInterface.setAliasAndTags(LoginActivity.this, baseBean.data.uid.replace("-", ""), tagSet);
                // RESULT_OK tells the caller the login succeeded.
                LoginActivity.this.setResult(RESULT_OK);
                finish();
                if (fromErrorHandler != -1) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
            } else if (baseBean.code == 104) {
                if (baseBean.err == 9000 || baseBean.err == 9001 || baseBean.err == 9006) {
                    showLongToast("登录出错，请稍后重试");
                } else if (baseBean.err == 9002) {
                    showLongToast("手机号出错，请重新输入手机号");
                } else if (baseBean.err == 9007 || baseBean.err == 9013) {
                    showLongToast("登录失败,请联系客服");
                } else if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
                LogUtils.debugByObject(this, baseBean.code + "");
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (mustLogin) {
            // backPressTimes holds the last two press times: shift left, append now, then exit if
            // the older one is under 3000 ms ago. Presses at 10000 and 12000 give 10000 > 9000, so
            // the app exits; presses at 10000 and 14000 give 10000 > 11000 false, so only a toast
            // shows.
            System.arraycopy(backPressTimes, 1, backPressTimes, 0,
                    backPressTimes.length - 1);
            backPressTimes[backPressTimes.length - 1] = MyApplication
                    .getAppInstance().getCurrentTime();
            if (backPressTimes[0] > MyApplication.getAppInstance()
                    .getCurrentTime() - 3000) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                showShortToast("再点一次退出应用");
            }
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Starts as zeros, so the first press compares 0 with now minus 3000 and only shows the toast.
     */
    private long[] backPressTimes = new long[2];

    private void startCountdown() {
        new Thread() {
            @Override
            public void run() {
                // Each pass posts one UI update and then sleeps a second, so a full run lasts
                // about 60 passes.
                while (!countdownStopped) {
                    // The post-decrement compares the old value: from 60, the first pass sees 60
                    // and leaves 59. When it sees 1, the field drops to 0 and the reset branch
                    // runs.
                    if (1 == countdownSeconds--) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds = 60;
                                getCodeView.setEnabled(true);
                                getCodeView.setText("获取验证码");
                                countdownStopped = true;
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reads countdownSeconds when it runs on the UI
                                // thread, not when it was posted.
                                getCodeView.setText("重新发送(" + countdownSeconds + ")");
                            }
                        });
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what fires the @AfterPermissionGranted rerun and the
        // granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(LoginActivity.this, "权限拒绝", Toast.LENGTH_LONG).show();
    }
}
