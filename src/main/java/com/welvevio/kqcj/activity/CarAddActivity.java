/*
 * Provides the add-bank-card screen, which collects a card number, holder name, ID number, phone
 * and SMS code and signs the card through SignBankCardPresenter. The confirm button is enabled
 * only while all five fields hold non-blank text. Leaving a filled card field asks the presenter
 * for card data, and the send-code button validates input, starts a 60-second countdown and
 * requests a code. The presenter's callbacks store the returned transaction number and card bean,
 * and the confirm click needs that transaction number before it sends the signing request.
 */
package com.welvevio.kqcj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralletor.commonlibrary.http.ApiException;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BankCardBean;
import com.welvevio.kqcj.bean.SignMsgBean;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import app.util.ImageLoader;
import app.helper.ActivityHelper;
import com.jakewharton.rxbinding4.widget.RxTextView;
import app.ui.binding.CarAddBinding;
import app.payment.presenter.SignBankCardPresenter;
import app.contract.SignContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The return values of the Rx subscribe calls in initData are dropped, so the lint check on unused
 * results is suppressed for the class.
 */
@SuppressLint("CheckResult")
public class CarAddActivity extends BaseActivity<SignBankCardPresenter> implements SignContract.View2 {
    public CarAddBinding viewBinding;

    /**
     * Used both as the number of ticks the countdown emits and as its starting value.
     */
    public int countdownSeconds = 60;//倒计时的秒数
    /**
     * Kept so onDestroy can stop a running countdown.
     */
    public Disposable countdownDisposable;
    /**
     * Set only by showSignMsg; the confirm click refuses to submit while this is empty.
     */
    public String signMsgMerTranNo;
    /**
     * Stays null until showBankCard runs, so readers must null-check it.
     */
    public BankCardBean bankCardBean;

    @Override
    public View initViewBinding() {
        // The binding must exist before initView, initData and initListener touch the views
        // through it.
        viewBinding = CarAddBinding.inflate(getLayoutInflater());
        return viewBinding.getRoot();
    }


    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }


    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        // The title reads "Add bank card".
        viewBinding.commonTitle.titleBar.setTitle("添加银行卡");
        viewBinding.cardHintText.setVisibility(View.GONE);
        viewBinding.nameHintText.setVisibility(View.GONE);
        viewBinding.codeHintText.setVisibility(View.GONE);
        // The send-code button starts in its active look, while the confirm button starts inactive
        // and not clickable until initData's check passes.
        viewBinding.sendCodeText.setSelected(true);
        viewBinding.okText.setSelected(false);
        // The presenter is created here, so any presenter call before initView would hit a null
        // mPresenter.
        mPresenter = new SignBankCardPresenter();
        viewBinding.okText.setClickable(false);
    }


    @Override
    public void initData() {
        // combineLatest emits only after each of the five text streams has emitted once;
        // RxTextView.textChanges emits the current text on subscribe, so the check runs right away
        // and again on every edit.
        Observable.combineLatest(RxTextView.textChanges(viewBinding.bankCardEdit), RxTextView.textChanges(viewBinding.nameEdit), RxTextView.textChanges(viewBinding.identityCardEdit), RxTextView.textChanges(viewBinding.identityPhoneEdit), RxTextView.textChanges(viewBinding.identityCodeEdit),
                new Function5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {


                    @Override
                    public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2, @NonNull CharSequence charSequence3, @NonNull CharSequence charSequence4, @NonNull CharSequence charSequence5) throws Throwable {

                        // The lambda arguments are ignored, and each field is re-read and trimmed.
                        // A field holding only spaces counts as empty.
                        return !StringUtils.isEmpty(viewBinding.bankCardEdit.getText().toString().trim())
                                && !StringUtils.isEmpty(viewBinding.identityCardEdit.getText().toString().trim())
                                && !StringUtils.isEmpty(viewBinding.identityCodeEdit.getText().toString().trim())
                                && !StringUtils.isEmpty(viewBinding.identityPhoneEdit.getText().toString().trim())
                                && !StringUtils.isEmpty(viewBinding.nameEdit.getText().toString().trim());
                    }
                }).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Throwable {
                        // Clickable state and the selected look are always set together, so the
                        // button's appearance matches whether it responds.
                        if (b) {
                            viewBinding.okText.setClickable(true);
                            viewBinding.okText.setSelected(true);
                        } else {
                            viewBinding.okText.setClickable(false);
                            viewBinding.okText.setSelected(false);
                        }
                    }
                });
    }

    @Override
    public void initListener() {

        viewBinding.bankCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the card field also clears the card-type label that showBankCard set.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    viewBinding.bankTypeText.setText("");
                }
            }
        });

        viewBinding.bankCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtils.d("etBankCard 获取焦点=======");
                    viewBinding.cardHintText.setVisibility(View.GONE);
                } else {
                    LogUtils.d("etBankCard 失去焦点=======");
                    // On blur, an empty field shows the card hint; a filled one asks the server
                    // for that card's data instead.
                    if (StringUtils.isEmpty(viewBinding.bankCardEdit.getText().toString().trim())) {
                        viewBinding.cardHintText.setVisibility(View.VISIBLE);
                    } else {
                        requestSignMsg();
                    }
                }
            }
        });

        // Hides the code hint once that hint view itself gains focus; nothing here shows it again
        // except showSignError.
        viewBinding.codeHintText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtils.d("tvHintCode 获取焦点=======");
                    viewBinding.codeHintText.setVisibility(View.GONE);
                }
            }
        });


        // Sending a code runs the same checks as confirm, in the same order, but does not need the
        // code field or a transaction number.
        viewBinding.sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(viewBinding.bankCardEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写银行卡号");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.nameEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写姓名");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.identityCardEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写证件号");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.identityPhoneEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写手机号");
                    return;
                }

                // RegexUtils.isMobileSimple checks only the basic mobile-number shape, not whether
                // the number is reachable.
                if (!RegexUtils.isMobileSimple(viewBinding.identityPhoneEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写正确的手机号");
                    return;
                }

                // The countdown starts before the request is sent, so the button is disabled for
                // 60 seconds whether or not the request succeeds.
                startCountdown();

                //调用发送验证码接口
                Map<String, String> map = new HashMap<>();
                map.put("accountNo", viewBinding.bankCardEdit.getText().toString().trim());
                map.put("accountName", viewBinding.nameEdit.getText().toString().trim());
                map.put("idCard", viewBinding.identityCardEdit.getText().toString().trim());
                map.put("accountMobile", viewBinding.identityPhoneEdit.getText().toString().trim());
                // The code request sends four fields: card number, name, ID number and phone.
                mPresenter.loadSignStatus(map);
            }
        });

        viewBinding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtils.isEmpty(viewBinding.bankCardEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写银行卡号");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.nameEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写姓名");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.identityCardEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写证件号");
                    return;
                }
                if (StringUtils.isEmpty(viewBinding.identityPhoneEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写手机号");
                    return;
                }

                if (!RegexUtils.isMobileSimple(viewBinding.identityPhoneEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写正确的手机号");
                    return;
                }

                if (StringUtils.isEmpty(viewBinding.identityCodeEdit.getText().toString().trim())) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }

                // Guards against confirming before showSignMsg has stored a transaction number,
                // for example when no code has been requested yet.
                if (StringUtils.isEmpty(signMsgMerTranNo)) {
                    ToastUtils.showShort("请先获取验证码");
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("accountNo", viewBinding.bankCardEdit.getText().toString().trim());
                map.put("accountName", viewBinding.nameEdit.getText().toString().trim());
                map.put("idCard", viewBinding.identityCardEdit.getText().toString().trim());
                map.put("accountMobile", viewBinding.identityPhoneEdit.getText().toString().trim());
                // The transaction number from the code step is sent with the typed code so the two
                // can be matched.
                map.put("signMsgMerTranNo", signMsgMerTranNo);
                map.put("signMsgText", viewBinding.identityCodeEdit.getText().toString().trim());
                mPresenter.signContract(map);
            }
        });
    }

    /**
     * Sends only the card number; the reply is expected through the presenter's showSignMsg or
     * showBankCard callbacks.
     */
    private void requestSignMsg() {

        Map<String, String> map = new HashMap<>();
        map.put("accountNo", viewBinding.bankCardEdit.getText().toString().trim());
        mPresenter.loadSignMsg(map);
    }

    @Override
    public void onRightClickListener(View rightView) {

    }


    /**
     * Each call replaces countdownDisposable without disposing the previous one, but the button
     * stays disabled during a countdown, so a second one normally cannot start.
     */
    private void startCountdown() {
        //每秒发射一次数据，最多发射60次
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())// 在io线程中执行
                .take(countdownSeconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long time) throws Exception {
                        // The first tick (time 0) maps to 60 - 1 - 0 = 59, and the last of the 60
                        // ticks (time 59) maps to 0. The label counts 59, 58, …, 1 and then shows
                        // the resend state.
                        return countdownSeconds - 1 - time;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread(), true)// 在主线程中处理
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Zero is the final tick: the button becomes usable again and reads
                        // "resend". Other values disable it and show the remaining seconds.
                        if (aLong == 0) {
                            viewBinding.sendCodeText.setEnabled(true);
                            viewBinding.sendCodeText.setSelected(true);
                            viewBinding.sendCodeText.setText("重新发送");
                        } else {
                            viewBinding.sendCodeText.setEnabled(false);
                            viewBinding.sendCodeText.setSelected(false);
                            viewBinding.sendCodeText.setText(aLong + "秒");
                        }
                    }
                });
    }


    @Override
    public void onSignStart() {

    }

    @Override
    public void onSignSuccess() {
        Intent intent = new Intent(CarAddActivity.this, PaymentSuccessCarActivity.class);
        // Card extras come from showBankCard. If the card query never returned, bankCardBean is
        // null and these extras are left out.
        if (bankCardBean != null) {
            intent.putExtra("bankLogo", bankCardBean.getBankLogo());
            intent.putExtra("accountType", bankCardBean.getAccountType());
        }
        intent.putExtra("bankCard", viewBinding.bankCardEdit.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    /**
     * A failure shows the card hint. Only an ApiException replaces its text, so other errors leave
     * whatever text the hint already held.
     */
    @Override
    public void showSignFailure(Throwable error) {
        viewBinding.cardHintText.setVisibility(View.VISIBLE);
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            String msg = apiException.getDisplayMessage();
            viewBinding.cardHintText.setText(msg);
        }
    }

    /**
     * Same handling as showSignFailure, but the message goes to the verification-code hint.
     */
    @Override
    public void showSignError(Throwable error) {
        viewBinding.codeHintText.setVisibility(View.VISIBLE);
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            String msg = apiException.getDisplayMessage();
            viewBinding.codeHintText.setText(msg);
        }
    }

    @Override
    public void showSignMsg(SignMsgBean data) {
        //短信验证码接口返回信息
        signMsgMerTranNo = data.getSignMsgMerTranNo();
    }


    /**
     * Stores the card so onSignSuccess can pass its logo and type on, then loads the logo into
     * bankImage.
     */
    @Override
    public void showBankCard(BankCardBean bankCard) {
        //银行卡信息接口返回信息
        bankCardBean = bankCard;
        ImageLoader.getInstance().loadUrl(this, bankCard.getBankLogo(), viewBinding.bankImage);
        // Type 1 shows "savings card" and type 2 shows "credit card"; any other value leaves the
        // label unchanged.
        if (bankCard.getAccountType() == 1) {
            viewBinding.bankTypeText.setText("储蓄卡");
        } else if (bankCard.getAccountType() == 2) {
            viewBinding.bankTypeText.setText("信用卡");
        }
    }

    @Override
    public void retryStart() {

    }

    @Override
    public void showError(Throwable throwable) {
        // Errors not routed to the two sign-specific callbacks go to the base activity's shared
        // handler.
        handleThrowable(throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消倒计时
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
