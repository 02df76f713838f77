/*
 * Registers a phone number as a new driver before the join wizard opens. loadData quietly fetches
 * the open-city list for later use. Requesting an SMS code starts a 60-second countdown on the
 * code button and stores the returned code_id. The join button is enabled only while both fields
 * hold text. joinDriver sends the phone, a six-character code and that code_id. On success it
 * opens DriverJoinActivity with the returned driver id and the cities, then closes.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverJoinRegisterBean;
import com.welvevio.kqzc.bean.OpenCityBean;
import com.welvevio.kqzc.bean.VerifyCode;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.utils.StringUtils;
import com.welvevio.kqzc.utils.TDevice;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverJoinRegisterActivity extends BaseActivity implements TextWatcher {

    /**
     * Same key that DriverJoinActivity reads its driver id from.
     */
    public static final String EXTRA_DRIVER_ID = "driver_id";

    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.codeNum)
    EditText checkCode;
    @BindView(R.id.getCheckCode)
    TextView getCheckCode;
    @BindView(R.id.join)
    Button join;

    private VerifyCode verifyCode;
    /**
     * Stays null until a non-empty city list arrives, and is forwarded to the wizard in whatever
     * state it is in.
     */
    private ArrayList<OpenCityBean> openCities;

    /**
     * Shared by the countdown thread, which decrements it, and the UI-thread runnables, which read
     * it and reset it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Ends the countdown loop; set by the loop's own reset runnable and by onDestroy.
     */
    private boolean countdownStopped = false;
    /**
     * Lets the first city-list failure pass silently; after the first completion or failure,
     * errors are reported.
     */
    private boolean firstLoad = true;

    @Override
    public String getPageName() {
        return "DriverJoinRegisterActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driverjoin_register;
    }

    @Override
    protected void initViews() {
        phoneNum.addTextChangedListener(this);
        checkCode.addTextChangedListener(this);
        // Starts disabled; onTextChanged turns it on once both fields have text.
        join.setEnabled(false);
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("加入星途");
    }

    @Override
    protected void loadData() {
        // Unlike the other requests, no wait dialog is shown and the subscription is not stored.
        Network.newGeneralApi()
                .getOpenCities(MyApplication.getAppInstance().getCurrentTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openCityObserver);

    }

    private Observer<ArrayList<OpenCityBean>> openCityObserver = new Observer<ArrayList<OpenCityBean>>() {
        @Override
        public void onNext(ArrayList<OpenCityBean> openCityBeen) {
            handleResult(openCityBeen);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
            // After the first completion, later city-list errors go to ErrorHandler.
            if (firstLoad) {
                firstLoad = false;
            }
        }

        @Override
        public void onError(Throwable e) {
            // 首次加载失败时不提示错误
            if (!firstLoad) {
                ErrorHandler.handleActivityError(DriverJoinRegisterActivity.this, e, true);
            } else {
                firstLoad = false;
            }
        }

        public void handleResult(ArrayList<OpenCityBean> bean) {
            // A null or empty response keeps the list already held.
            if (bean != null && bean.size() > 0) {
                openCities = bean;
            }
        }
    };

    @OnClick({R.id.getCheckCode, R.id.join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCheckCode:

                requestVerifyCode();

                break;
            case R.id.join:
                joinDriver();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs for edits in either field, because the activity watches both; the text color
        // changes together with the enabled state.
        if (phoneNum.length() > 0 && checkCode.length() > 0) {
            join.setEnabled(true);
            join.setTextColor(getResources().getColor(R.color.color_734d0a));
        } else {
            join.setEnabled(false);
            join.setTextColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread from continuing to post updates once the screen is destroyed;
        // the loop sees the flag after its current sleep.
        countdownStopped = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 发送验证码后倒数60秒，结束后恢复获取验证码按钮
     */
    private void startCountdown() {
        // Post-decrement means the check sees the old value. Starting at 60, pass k compares
        // against 61 - k, so the value read is 1 on the sixtieth pass, about 59 seconds in. That
        // pass posts the reset instead of a new label.
        new Thread() {
            public void run() {
                while (!countdownStopped) {
                    if (1 == countdownSeconds--) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds = 60;
                                getCheckCode.setEnabled(true);
                                getCheckCode.setText("获取验证码");
                                countdownStopped = true;
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label shows whatever countdownSeconds holds when this
                                // runnable runs on the UI thread, not the value at posting time.
                                getCheckCode.setText("重新发送(" + countdownSeconds + ")");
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

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        final String userPhone = phoneNum.getText().toString().trim();
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        // The keyboard is hidden first; an invalid number only shows a toast and sends nothing.
        if (!StringUtils.isPhoneNum(userPhone)) {  //如果手机号码不合法
            showShortToast("手机号码不合法");
        } else {
            showWaitDialog("正在获取验证码....").setCanceledOnTouchOutside(false);
            // The position of subscribeOn in the chain does not matter: the request still runs on
            // IO, and observeOn delivers results on the main thread.
            subscription = Network.newVerifyCodeApi()
                    .sendVerifyCode(userPhone, "Join")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(sendCodeObserver);
        }
    }

    /**
     * Empty until a code is sent successfully; joinDriver refuses to submit while it is empty.
     */
    private String codeId = "";
    private Observer<BaseBean<VerifyCode>> sendCodeObserver = new Observer<BaseBean<VerifyCode>>() {
        @Override
        public void onNext(BaseBean<VerifyCode> baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(DriverJoinRegisterActivity.this, e, true);
        }

        public void handleResult(BaseBean<VerifyCode> bean) {
            if (bean.code == 100) {
                // The flag is cleared before the thread starts; otherwise a loop after an earlier
                // finished countdown would exit at once.
                countdownStopped = false;
                startCountdown();
                // The button stays disabled until the countdown's reset runnable enables it again.
                getCheckCode.setEnabled(false);
                // On code 100, data is read without a null check, and its code_id is what
                // registerDriver later sends.
                codeId = bean.data.code_id;
            } else {
                LogUtils.debugByObject(this, "" + bean.code);
                if (!TextUtils.isEmpty(bean.msg)) {
                    showShortToast(bean.msg);
                }
            }
        }
    };

    private void joinDriver() {
        TDevice.hideSoftKeyboard(getWindow().getDecorView());
        final String userPhone = phoneNum.getText().toString().trim();

        if (!StringUtils.isPhoneNum(userPhone)) {
            showShortToast("手机号码不合法");
            return;
        }

        String checkCodeStr = checkCode.getText().toString().trim();
        // After trimming, the code must be exactly six characters; "12345" or "1234567" are
        // rejected before any request.
        if (TextUtils.isEmpty(checkCodeStr) || checkCodeStr.length() != 6) {
            showShortToast("验证码不合法");
            return;
        }
        // A typed code is useless without the id from a successful send, so the user is told to
        // request one.
        if (TextUtils.isEmpty(codeId)) {
            showShortToast("请获取验证码");
            return;
        }
        showWaitDialog("正在加入...").setCancelable(false);
        subscription = Network.newDriverJoinApi()
                .registerDriver(userPhone, checkCodeStr, codeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(joinObserver);
    }

    private Observer<BaseBean<DriverJoinRegisterBean>> joinObserver = new Observer<BaseBean<DriverJoinRegisterBean>>() {
        @Override
        public void onNext(BaseBean<DriverJoinRegisterBean> baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(DriverJoinRegisterActivity.this, e, true);
        }

        public void handleResult(BaseBean<DriverJoinRegisterBean> bean) {
            if (bean.code == 100) {
                // Success also needs a non-empty driver_id. The extras use the "driver_id" and
                // "citys" keys that DriverJoinActivity reads.
                if (!TextUtils.isEmpty(bean.data.driver_id)) {
                    startActivity(new Intent(DriverJoinRegisterActivity.this, DriverJoinActivity.class)
                            .putExtra("driver_id", bean.data.driver_id)
                            .putParcelableArrayListExtra("citys", openCities));
                    // Finishing here means backing out of the wizard does not return to this form.
                    finish();
                } else {
                    showShortToast("加入异常，请重试");
                }
            } else {
                // Unlike the send-code handler, a failure without a server message still shows a
                // generic toast.
                LogUtils.debugByObject(this, "" + bean.code);
                if (!TextUtils.isEmpty(bean.msg)) {
                    showShortToast(bean.msg);
                } else {
                    showShortToast("加入异常，请重试");
                }
            }
        }
    };
}
