/*
 * Runs the SMS verification-code screen for a phone number. `initView` reads the intent extras and
 * `initData` immediately requests a code and starts a 60-second resend countdown. Once six
 * characters are typed into the code field, the screen submits. With type 1 it calls
 * `submitBindCode`, which goes to `loginByPassword`. Any other type calls `submitNewMobile`, which
 * goes to `sendLoginCode`. The presenter answers through the `View2` callbacks, and an
 * `ApiException` with code -2 switches the screen into image-captcha mode.
 */
package com.welvevio.kqcj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.ImgVerifyBean;
import com.welvevio.kqcj.bean.LoginBean;

import app.util.ActivityStack;
import app.util.LoadingDialogManager;
import app.net.UserManager;
import app.contract.LoginContract;
import app.main.core.databinding.ActivityCodeBinding;
import app.payment.presenter.AuthPresenter;
import app.helper.ActivityHelper;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.jakewharton.rxbinding4.view.RxView;
import kotlin.Unit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every field is mutable screen state shared between the click handlers, the text watcher and the
 * presenter callbacks, so the order in which those callbacks fire decides what gets sent.
 */
public class CodeActivity extends BaseActivity<AuthPresenter> implements LoginContract.View2 {

    public ActivityCodeBinding binding;
    /**
     * Holds the time of the last image-code request, or the intent's time for non-1 types. It is
     * sent as `time` beside the image code, so it must belong to the same image as
     * `imgVerifyCode`.
     */
    public long timestamp;
    public String phone;
    /**
     * The expected image-code answer. User input is compared to it locally before any request. For
     * non-1 types it comes from the intent and is forwarded unchecked.
     */
    public String imgVerifyCode;
    /**
     * Set only by `showLoginFailure`, and both submit methods refuse to send while it is empty.
     */
    public String randNum;
    public String unionId;
    /**
     * 1 selects the `unionId` bind path and the image-layout checks. Every other value uses the
     * intent's `verifyCode` and `time`.
     */
    public int codeType;
    public Disposable timerDisposable;
    // 验证码倒计时时间
    public int countdownSeconds = 60;

    private void requestImageCode() {
        // The timestamp is stored before the request, so a later `requestSmsCode` sends the same
        // `time` that the server saw for this image.
        timestamp = System.currentTimeMillis();

        Map<String, String> map = new HashMap<>();
        map.put("time", timestamp + "");
        mPresenter.loadLoginImgVerify(map);
    }

    private void startCountdown() {
        // `interval` emits 0, 1, 2 and so on, starting immediately. `take(60)` with the map `60 -
        // 1 - n` turns these into 59 down to 0. For example, n=0 shows 59 and n=59 gives 0, which
        // ends the countdown. The `true` passed to `observeOn` delays errors until queued ticks
        // are delivered.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(countdownSeconds)
                .map(aLong -> countdownSeconds - 1 - aLong)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Zero is the final tick, so the button is re-enabled here instead of in a
                        // completion handler.
                        if (aLong == 0) {
                            binding.sendCodeText.setEnabled(true);
                            binding.sendCodeText.setText("点击重新获取");
                        } else {
                            binding.sendCodeText.setEnabled(false);
                            SpanUtils.with(binding.sendCodeText)
                                    .append("已发送, ").setForegroundColor(getResources().getColor(R.color.login_color3))
                                    .append(aLong + "秒").setForegroundColor(getResources().getColor(R.color.login_color7))
                                    .append("后重新获取").setForegroundColor(getResources().getColor(R.color.login_color3))
                                    .create();
                        }
                    }
                });
    }

    private void submitBindCode() {
        Map<String, String> map = new HashMap<>();

        // Checks run in order: phone, then typed code, then `randNum`. The first failure toasts
        // and returns, and no request is made.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("没有获取到手机号");
            return;
        }

        String code = binding.codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("没有获取到验证码");
            return;
        }

        if (StringUtils.isEmpty(randNum)) {
            ToastUtils.showShort("没有获取到随机码");
            return;
        }

        // `unionId` is only added when it is non-empty, so an empty value is never sent.
        if (!StringUtils.isEmpty(unionId)) {
            map.put("unionId", unionId);
        }

        map.put("mobile", phone);
        map.put("smsCode", code);
        map.put("randNum", randNum);
        mPresenter.loginByPassword(map);
    }

    /**
     * Validates the same way as `submitBindCode`, but sends the phone under the key `newMobile`
     * and carries no `unionId`.
     */
    private void submitNewMobile() {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("没有获取到手机号");
            return;
        }

        String code = binding.codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("没有获取到验证码");
            return;
        }

        if (StringUtils.isEmpty(randNum)) {
            ToastUtils.showShort("没有获取到随机码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("newMobile", phone);
        map.put("smsCode", code);
        map.put("randNum", randNum);
        mPresenter.sendLoginCode(map);
    }

    private void requestSmsCode() {
        Map<String, String> map = new HashMap<>();
        // For type 1, the image code is only added when the captcha layout is visible and the
        // input matches `imgVerifyCode`. Otherwise the request carries just `type` and `mobile`.
        if (codeType == 1) {
            if (binding.imgVerifyLayout.getRoot().getVisibility() == View.VISIBLE) {
                String imgCode = binding.imgVerifyLayout.imgCodeInput.getText().toString().trim();
                if (StringUtils.isEmpty(imgCode)) {
                    ToastUtils.showShort("请先填写图形验证码");
                    return;
                }

                if (!imgCode.equals(imgVerifyCode)) {
                    ToastUtils.showShort("图形验证码填写有误");
                    return;
                }
                map.put("verifyCode", imgCode);
                map.put("time", timestamp + "");
            }
        } else {
            // Non-1 types always forward the image code and time that came in the intent, without
            // checking them locally.
            map.put("verifyCode", imgVerifyCode);
            map.put("time", timestamp + "");
        }

        map.put("type", codeType + "");
        map.put("mobile", phone);
        mPresenter.loginByCode(map);
    }

    /**
     * Uses request code 80. The caller gets `RESULT_OK` once `showLoginResult` has saved the
     * login.
     */
    public static void startForResult(Activity activity, String phone, String unionId, int type) {
        Intent intent = new Intent(activity, CodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("unionId", unionId);
        activity.startActivityForResult(intent, 80);
    }

    public static void start(Context context, String phone, String verifyCode, long time, int type) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * The result intent carries no extras, because login data is persisted through `UserManager`
     * before this runs.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showLoginFailure(String randString) {
        // Keeps the returned string as the `randNum` that both submit paths require.
        this.randNum = randString;
    }

    @Override
    public void onLoginStart() {
        // The new phone is saved first, then any `UpdatePhoneActivity` instances are closed, then
        // the success screen opens with the phone and this screen finishes.
        UserManager.updatePhone(phone);
        ActivityStack.getInstance().finishActivities(UpdatePhoneActivity.class);

        Intent intent = new Intent(this, UpdatePhoneSuccessActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        finish();
    }

    @Override
    public void showImgVerify(ImgVerifyBean data) {
        // A response without base64 image data is ignored, so the previous image and its expected
        // answer stay in place.
        if (data != null && !StringUtils.isEmpty(data.getVerifyCodeBase64())) {
            imgVerifyCode = data.getVerifyCode();
            byte[] decodedString = Base64.decode(data.getVerifyCodeBase64(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            binding.imgVerifyLayout.imgCodeImage.setImageBitmap(decodedByte);
        }
    }

    @Override
    public void showLoginError(Throwable e) {
        // `showError` already reveals the captcha and refetches the image for code -2. This adds a
        // toast of the server's message.
        showError(e);

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getCode() == -2) {
                ToastUtils.showShort(apiException.getDisplayMessage());
            }
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Hides both the base loading indicator and the shared dialog shown in `showLoading`.
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showLoginResult(LoginBean data) {
        UserManager.saveLoginInfo(data);
        finishWithResult();
    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void onRightClickListener(View titleView) {

    }

    @Override
    public void initData() {
        // The first SMS request and countdown start without any user tap.
        requestSmsCode();
        startCountdown();
    }

    @Override
    public void initListener() {
        // Taps are throttled to one per 3 seconds. If the captcha layout is visible, the image
        // code must be filled and must match before resending. After a resend the input is
        // cleared, a new code is requested, the countdown restarts and the captcha layout is
        // hidden.
        RxView.clicks(binding.sendCodeText)
                .throttleFirst(3, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (binding.imgVerifyLayout.getRoot().getVisibility() == View.VISIBLE) {
                            String imgCode = binding.imgVerifyLayout.imgCodeInput.getText().toString().trim();
                            if (StringUtils.isEmpty(imgCode)) {
                                ToastUtils.showShort("请先填写图形验证码");
                                return;
                            }

                            if (!imgCode.equals(imgVerifyCode)) {
                                ToastUtils.showShort("图形验证码填写有误");
                                return;
                            }
                        }

                        // Clearing the text fires the watcher with length 0, so nothing is
                        // submitted. The captcha check has already passed by this point, so the
                        // watcher shows no toast either.
                        binding.codeInput.clearText();
                        requestSmsCode();
                        startCountdown();
                        binding.imgVerifyLayout.getRoot().setVisibility(View.GONE);
                    }
                });

        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit. While the captcha layout is visible and its input is
                // empty or wrong, each keystroke shows a toast and skips submission.
                if (binding.imgVerifyLayout.getRoot().getVisibility() == View.VISIBLE) {
                    String imgCode = binding.imgVerifyLayout.imgCodeInput.getText().toString().trim();
                    if (StringUtils.isEmpty(imgCode)) {
                        ToastUtils.showShort("请先填写图形验证码");
                        return;
                    }

                    if (!imgCode.equals(imgVerifyCode)) {
                        ToastUtils.showShort("图形验证码填写有误");
                        return;
                    }
                }

                if (codeType == 1) {
                    // A submit fires whenever an edit leaves exactly six characters. Deleting and
                    // retyping the sixth character therefore submits again.
                    if (editable.length() == 6) {
                        submitBindCode();
                    }
                } else {
                    if (editable.length() == 6) {
                        submitNewMobile();
                    }
                }
            }
        });

        // Refreshing the image is throttled to once per 10 seconds. Each refresh replaces
        // `timestamp` and, once loaded, `imgVerifyCode`.
        RxView.clicks(binding.imgVerifyLayout.imgCodeImage)
                .throttleFirst(10, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        requestImageCode();
                    }
                });
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        binding.sendCodeText.setEnabled(false);

        // A missing `type` extra defaults to 1, the bind path.
        codeType = getIntent().getIntExtra("type", 1);
        phone = getIntent().getStringExtra("phone");

        if (codeType == 1) {
            unionId = getIntent().getStringExtra("unionId");
        } else {
            imgVerifyCode = getIntent().getStringExtra("verifyCode");
            // A missing `time` extra falls back to 0.
            timestamp = getIntent().getLongExtra("time", 0);
        }

        binding.phoneTipText.setText("验证码以发送至" + phone);

        // `mPresenter` is assigned here, so every method that calls it relies on this running
        // first.
        mPresenter = new AuthPresenter();
    }

    @Override
    public View initViewBinding() {
        binding = ActivityCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the last countdown subscription if it is still running.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void showError(Throwable e) {
        handleThrowable(e);

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // -2 表示需要填写图形验证码
            if (apiException.getCode() == -2) {
                // Code -2 shows the captcha layout, fetches an image and stops a running
                // countdown. It re-enables the button so a new code can be requested once the
                // image code is filled in.
                binding.imgVerifyLayout.getRoot().setVisibility(View.VISIBLE);
                requestImageCode();
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText("点击重新获取");
                }
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }
}
