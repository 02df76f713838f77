/*
 * Lets the user pay for the intercity order passed in through start, by Alipay, WeChat, the
 * bank-card option or one listed bank card. Each onResume asks the presenter for bank cards, and
 * showBankCards then shows the amount, keeps the choices mutually exclusive and subscribes to taps
 * on the pay button, which sends a presenter request matching the current choice. Presenter
 * callbacks launch the matching SDK: Alipay reports through the handler and UnionPay through
 * onActivityResult, while other outcomes arrive as sticky SelectionEvents. Every success path
 * posts a SelectionEvent, opens the success page and finishes; failures open the failure page and
 * leave this screen open.
 */
package com.welvevio.kqcj.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevio.kqcj.KQApp;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.OrderBean;
import com.welvevio.kqcj.bean.WechatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.util.LoadingDialogManager;
import app.util.NumberFormatUtils;
import com.jakewharton.rxbinding4.view.RxView;
import app.adapter.PayBankCardAdapter;
import app.contract.WithdrawContract;
import app.net.PayResult;
import app.travel.main.event.SelectionEvent;
import app.helper.ActivityHelper;
import app.ui.binding.PayIntercityActivityBinding;
import app.payment.presenter.WalletPaymentPresenter;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayInterCityActivity extends BaseActivity<WalletPaymentPresenter> implements WithdrawContract.View2 {

    /**
     * Set in initViewBinding; every view access here goes through it, so it must exist before
     * initView or showBankCards run.
     */
    public PayIntercityActivityBinding binding;
    /**
     * Created in initView with no data and filled by setList in showBankCards; each row's check
     * flag marks that card as the chosen payment method.
     */
    public PayBankCardAdapter adapter;
    /**
     * Created in initView; startWechatPay sends its requests through it.
     */
    public IWXAPI wxApi;
    /**
     * Read from the "OrderBean" extra in initView; the amount, order number, id and paymentId used
     * by requests and result pages all come from it.
     */
    public OrderBean order;

    /**
     * Tags the message carrying the Alipay result map; handleMessage acts only on this value.
     */
    public static final int MSG_PAY_RESULT = 1;
    public static final int MSG_PAY_CHECK = 2;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the Map returned by payV2; PayResult parses it before the status
                    // is read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success, type 13 is posted before the success page opens and this
                        // screen finishes; any other status opens the failure page and keeps this
                        // screen.
                        SelectionEvent event = new SelectionEvent();
                        event.setType(13);
                        EventBus.getDefault().post(event);

                        openSuccessPage();
                        finish();

                    } else {
                        openFailedPage();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so each call runs on a new thread and hands its
     * result map to the handler as MSG_PAY_RESULT instead of touching the UI itself.
     */
    private void startAlipayPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayInterCityActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                LogUtils.d("msp", result.toString());

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the prepared fields from WechatBean into a PayReq; the timestamp becomes a string by
     * concatenation, and packageValue and extData are fixed values sent as they stand.
     */
    private void startWechatPay(WechatBean wechatBean) {
        PayReq request = new PayReq();
        request.appId = wechatBean.getAppid();
        request.partnerId = wechatBean.getPartnerid();
        request.prepayId = wechatBean.getPrepayid();
        request.nonceStr = wechatBean.getNoncestr();
        request.timeStamp = wechatBean.getTimestamp() + "";
        request.packageValue = "Sign=WXPay";
        request.sign = wechatBean.getSign();
        request.extData = "app data";
        wxApi.sendReq(request);
    }


    /**
     * The order goes in under the key "OrderBean" and is read back with getSerializableExtra, so
     * OrderBean must be Serializable.
     */
    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, PayInterCityActivity.class);
        intent.putExtra("OrderBean", order);
        context.startActivity(intent);
    }

    /**
     * Passes only the formatted amount; request code 105 routes the page's return to
     * onActivityResult, which exits early when no data comes back.
     */
    private void openFailedPage() {

        Intent intent = new Intent(PayInterCityActivity.this, PaymentFailedActivity.class);
        intent.putExtra("realAmount", NumberFormatUtils.formatAmount(order.getRealAmount()));
        startActivityForResult(intent, 105);

    }

    /**
     * Request code 104; "payID" carries the order id the success page uses to open trip details.
     */
    private void openSuccessPage() {

        Intent intent = new Intent(PayInterCityActivity.this, PaymentSuccessActivity.class);
        intent.putExtra("realAmount", NumberFormatUtils.formatAmount(order.getRealAmount()));
        intent.putExtra("orderNumber", order.getOrderNumber());
        intent.putExtra("payID", order.getId());
        startActivityForResult(intent, 104);

    }

    @Override
    public int getTitleBar() {
        return R.id.titlebar;
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        binding.commonTitle.titleBar.setTitle("支付方式");
        adapter = new PayBankCardAdapter(null);
        binding.payType.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.payType.recyclerView.setAdapter(adapter);
        mPresenter = new WalletPaymentPresenter();
        binding.payType.wechatOption.setSelected(true);
        binding.payType.alipayOption.setSelected(false);
        order = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        EventBus.getDefault().register(this);

        // 隐藏微信支付，默认选中支付宝
        binding.payType.wechatOption.setSelected(false);
        binding.payType.alipayOption.setSelected(true);
        binding.payType.wechatOption.setVisibility(View.GONE);

    }

    @Override
    public View initViewBinding() {
        binding = PayIntercityActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initListener() {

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
    public void showBankCards(List<BankCardListBean> list) {
        binding.payAmount.setText("支付\u3000¥ " + NumberFormatUtils.formatAmount(order.getRealAmount()));

        // Returning from the add-card screen fires onResume, which reloads the list so a new card
        // appears.
        binding.payType.addCard.setOnClickListener(view -> {
            startActivity(new Intent(PayInterCityActivity.this, CarAddActivity.class));
        });

        // Each option listener unchecks every card and selects only its own option, so one choice
        // is active across options and cards.
        binding.payType.wechatOption.setOnClickListener(view -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            binding.payType.bankCardOption.setSelected(false);
            binding.payType.wechatOption.setSelected(true);
            binding.payType.alipayOption.setSelected(false);
        });

        binding.payType.alipayOption.setOnClickListener(view -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            binding.payType.bankCardOption.setSelected(false);
            binding.payType.wechatOption.setSelected(false);
            binding.payType.alipayOption.setSelected(true);
        });

        binding.payType.bankCardOption.setOnClickListener(view -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            binding.payType.bankCardOption.setSelected(true);
            binding.payType.wechatOption.setSelected(false);
            binding.payType.alipayOption.setSelected(false);
        });

        // Checking a card also deselects all three option views, so the pay tap falls through to
        // the card branch.
        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            BankCardListBean item = (BankCardListBean) baseAdapter.getItem(position);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            adapter.getItem(position).setCheck(true);
            binding.payType.bankCardOption.setSelected(false);
            binding.payType.wechatOption.setSelected(false);
            binding.payType.alipayOption.setSelected(false);
            adapter.notifyDataSetChanged();
        });

        // throttleFirst passes the first tap and drops the rest for 3 seconds: taps at 0s, 1s,
        // 2.5s and 3.2s start payment only at 0s and 3.2s. AutoDispose ends the subscription at
        // ON_DESTROY.
        RxView.clicks(binding.payAmount)
                .throttleFirst(3, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PayInterCityActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // Option views are checked first; checked cards are read only when none of
                        // the three options is selected.
                        if (binding.payType.wechatOption.isSelected()) {

                            // Umeng's isInstall checks for WeChat; without it a toast asks the
                            // user to install WeChat first.
                            if (UMShareAPI.get(PayInterCityActivity.this).isInstall(PayInterCityActivity.this, SHARE_MEDIA.WEIXIN)) {
                                // Set before the WeChat request starts, so that the WeChat result
                                // reaches this screen (1 intercity, 2 in-city).
                                KQApp.payType = 1;
                                // appType and tradeType are fixed codes sent as they stand, next
                                // to the order's paymentId.
                                Map<String, String> params = new HashMap<>();
                                params.put("appType", "1");
                                params.put("tradeType", "3");
                                params.put("paymentId", order.getPaymentId());
                                mPresenter.applyWithdraw(params);
                            } else {
                                ToastUtils.showShort("请先安装微信");
                            }

                        } else if (binding.payType.alipayOption.isSelected()) {


                            // Without Alipay a toast asks the user to install it first.
                            if (NumberFormatUtils.isAlipayInstalled(PayInterCityActivity.this)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("paymentId", order.getPaymentId());
                                mPresenter.loadWithdrawInfo(params);
                            } else {
                                ToastUtils.showShort("请先安装支付宝");
                            }

                        } else if (binding.payType.bankCardOption.isSelected()) {

                            Map<String, String> params = new HashMap<>();
                            params.put("paymentId", order.getPaymentId());
                            mPresenter.submitWithdraw(params);

                        } else {
                            // Uses the first checked card and sends its id as bankId; if no card
                            // is checked, the tap does nothing.
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (adapter.getItem(i).isCheck()) {
                                    BankCardListBean item = adapter.getItem(i);
                                    Map<String, String> params = new HashMap<>();
                                    params.put("paymentId", order.getPaymentId());
                                    params.put("bankId", item.getId());
                                    mPresenter.loadWithdrawRecords(params);
                                    break;
                                }
                            }
                        }
                    }
                });

        adapter.setList(list);
    }

    @Override
    public void showWechatInfo(WechatBean bean) {
        startWechatPay(bean);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showError(Throwable ex) {
        handleThrowable(ex);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void showWithdrawResult(String bean) {
        startAlipayPay(bean);
    }

    @Override
    public void onWithdrawStart() {
        SelectionEvent event = new SelectionEvent();
        event.setType(14);
        EventBus.getDefault().post(event);
        openSuccessPage();
        finish();
    }

    @Override
    public void showWithdrawFailure(String failureResult) {
        startUnionPay(failureResult);
    }

    /**
     * 启动银联支付
     */
    private void startUnionPay(String tn) {
        // The null arguments and mode "00" are passed as they stand; the outcome returns through
        // onActivityResult.
        UPPayAssistEx.startPay(PayInterCityActivity.this, null, null, tn, "00");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // Success posts type 15, opens the success page and finishes; fail logs and opens the
        // failure page; cancel only logs and keeps this screen.
        if (str.equalsIgnoreCase("success")) {

            SelectionEvent event = new SelectionEvent();
            event.setType(15);
            EventBus.getDefault().post(event);
            openSuccessPage();
            finish();

        } else if (str.equalsIgnoreCase("fail")) {
            LogUtils.d("云闪付支付失败");

            openFailedPage();
        } else if (str.equalsIgnoreCase("cancel")) {

            LogUtils.d("云闪付取消支付");
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Pairs with the register call in initView so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(SelectionEvent event) {
        final int eventType = event.getType();

        switch (eventType) {

            case 6:
                openFailedPage();
                break;

            case 4:
                SelectionEvent event1 = new SelectionEvent();
                event1.setType(12);
                EventBus.getDefault().post(event1);

                openSuccessPage();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads cards each time the screen returns to the foreground, for example after adding a
        // card.
        mPresenter.loadBankCards();
    }
}
