/*
 * Lets the user pay for a ticket on a line through one of several channels and routes the outcome
 * to a QR code screen or a failure screen. initView reads the line from the intent, fixes lineId
 * and amount, and registers with EventBus. onResume loads saved cards, and the showBankCards
 * callback also refreshes the route labels. The pay button sends lineId and amount to the
 * presenter for the selected channel. The View2 callbacks then launch the Alipay, WeChat or
 * UnionPay SDK. Results come back through payHandler, onActivityResult, sticky SelectionEvents and
 * the presenter callbacks, and each of them ends in startPaymentQRCodeActivity or
 * startPaymentFailedActivity.
 */
package com.welvevio.kqcj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding4.view.RxView;
import com.welvevio.kqcj.KQApp;
import com.welvevio.kqcj.R;
import com.welvevio.kqcj.bean.BankCardListBean;
import com.welvevio.kqcj.bean.CityInsideLineBean;
import com.welvevio.kqcj.bean.OrderByLineBean;
import com.welvevio.kqcj.bean.WechatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import app.util.LoadingDialogManager;
import app.util.NumberFormatUtils;
import app.helper.ActivityHelper;
import app.adapter.PayBankCardAdapter;
import app.ui.binding.PayCityActivityBinding;
import app.travel.main.event.SelectionEvent;
import app.net.PayResult;
import app.contract.RechargeContract;
import app.payment.presenter.OrderPaymentPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCityActivity extends BaseActivity<OrderPaymentPresenter> implements RechargeContract.View2 {
    public PayCityActivityBinding binding;

    public static final int PAY_TYPE_FIRST = 1;
    public static final int PAY_TYPE_SECOND = 2;
    /**
     * Holds the saved cards, and each item's check flag marks the chosen card. The tab and item
     * listeners keep at most one card or tab selected at a time.
     */
    public PayBankCardAdapter adapter;
    public CityInsideLineBean cityInsideLine;
    public OrderByLineBean orderByLine;

    public IWXAPI wxApi;
    /**
     * lineId and amount are set in initView and set again in showBankCards. Every request map
     * copies them, with amount passed through formatAmount as "realAmount".
     */
    public String lineId;
    public double amount;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there even though the Alipay thread posts the message. Only what == 1 is
     * handled: status "9000" leads to the QR screen, and any other status leads to the failure
     * screen.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    final String resultStatus = payResult.getResultStatus();
                    //支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // finish only schedules this screen to close, so the startActivity call
                        // that follows still works.
                        finish();
                        navigateToQRCode(PayCityActivity.this);
                    } else {
                        navigateToFailed(PayCityActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches the UnionPay plugin with the given payment data.
     *
     * @param strRet
     */
    private void startUnionPay(String strRet) {
        // The plugin's outcome does not come back here; it arrives in onActivityResult as a
        // "pay_result" extra.
        UPPayAssistEx.startPay(this, null, null, strRet, "00");
    }

    /**
     * Runs the Alipay payment on a background thread and posts the result to the handler.
     *
     * @param strRet
     */
    private void startAlipay(String strRet) {
        // payV2 returns its result map only after the payment flow ends, so the call runs on a new
        // thread. The map is wrapped in a message with what = 1 for payHandler to parse.
        final String orderInfo = strRet;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayCityActivity.this);
                // 调用SDK支付，并获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.d("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends a WeChat pay request built from the given bean.
     *
     * @param bean
     */
    private void startWechatPay(WechatBean bean) {
        // Every field except packageValue and extData is copied from the bean the presenter
        // delivered through showWechatPayInfo. The numeric timestamp is turned into a string by
        // concatenation.
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp() + "";
        request.packageValue = "Sign=WXPay";
        request.sign = bean.getSign();
        request.extData = "app data"; // optional
        wxApi.sendReq(request);

    }


    /**
     * Asks the presenter to create the Alipay order for the current line and amount.
     */
    private void requestWalletPay() {
        // Used by the Alipay branch of the pay button. The Alipay SDK is started later, when the
        // order string arrives in showPayResult.
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("realAmount", NumberFormatUtils.formatAmount(amount));

        mPresenter.createRechargeOrder(map);
    }

    /**
     * Asks the presenter for the WeChat pay parameters for the current line and amount.
     */
    private void requestCardPay() {
        // Used by the WeChat branch after KQApp.payType is set. The returned parameters arrive in
        // showWechatPayInfo, which builds the PayReq.
        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("realAmount", NumberFormatUtils.formatAmount(amount));

        mPresenter.payByWechat(map);
    }

    /**
     * Opens the payment failed screen with the payment amount.
     */
    private void startPaymentFailedActivity() {
        // The failure screen receives only the formatted amount, not the order id.
        Intent intent = new Intent(this, PaymentFailedActivity.class);
        intent.putExtra("realAmount", NumberFormatUtils.formatAmount(Double.valueOf(amount)));
        startActivity(intent);
    }


    /**
     * Order id handed over by the presenter, passed on to the payment QR code screen.
     */
    public String orderId;

    private void startPaymentQRCodeActivity() {
        // orderId stays null unless showPayFailure stored one earlier, so the QR screen may
        // receive a null extra.
        Intent intent = new Intent(this, PaymentQRCodeActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void initView() {
        ActivityHelper.initStatusBar(PayCityActivity.this);
        // Starts with no items; cards are filled in by showBankCards after onResume asks for them.
        adapter = new PayBankCardAdapter(null);
        binding.payType.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.payType.recyclerView.setAdapter(adapter);

        binding.commonTitle.titleView.setTitle("即将购买");

        // mPresenter is assigned here, and onResume and every pay request call it.
        mPresenter = new OrderPaymentPresenter();
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // Paired with the unregister call in onDestroy. Because onMessageEvent is sticky, a
        // SelectionEvent posted before this screen existed is delivered as soon as it registers.
        EventBus.getDefault().register(this);
        cityInsideLine = (CityInsideLineBean) getIntent().getSerializableExtra("cityInsideLineBean");
        orderByLine = (OrderByLineBean) getIntent().getSerializableExtra("orderByLineBean");
        // The in-city line wins when both extras are present. The price falls back to the base
        // fare when the real fare is not positive: real 0 and base 12.5 give amount 12.5.
        if (cityInsideLine != null) {
            lineId = cityInsideLine.getId();
            amount = cityInsideLine.getF_real_ticket_price() > 0 ? cityInsideLine.getF_real_ticket_price() : cityInsideLine.getF_base_ticket_price();
        } else {
            lineId = orderByLine.getLineInfo().getId();
            amount = orderByLine.getLineInfo().getRealTicketPrice() > 0 ? orderByLine.getLineInfo().getRealTicketPrice() : orderByLine.getLineInfo().getBaseTicketPrice();
        }

        // Alipay starts selected and the WeChat tab is hidden, so an untouched screen pays through
        // the Alipay branch.
        binding.payType.wechatTab.setSelected(false);
        binding.payType.alipayTab.setSelected(true);
        binding.payType.wechatTab.setVisibility(View.GONE);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.payType.addCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the add-card screen triggers onResume, which reloads the card
                // list.
                startActivity(new Intent(PayCityActivity.this, CarAddActivity.class));
            }
        });

        binding.payType.wechatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab listener unchecks every saved card and selects only its own tab, so the
                // pay button sees a single choice.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                binding.payType.wechatTab.setSelected(true);
                binding.payType.alipayTab.setSelected(false);
                binding.payType.bankCardTab.setSelected(false);
            }
        });

        binding.payType.alipayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                binding.payType.wechatTab.setSelected(false);
                binding.payType.alipayTab.setSelected(true);
                binding.payType.bankCardTab.setSelected(false);
            }
        });

        binding.payType.bankCardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                binding.payType.wechatTab.setSelected(false);
                binding.payType.alipayTab.setSelected(false);
                binding.payType.bankCardTab.setSelected(true);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BankCardListBean item = (BankCardListBean) adapter.getItem(position);

                // Picking a card clears all three tabs, which sends the pay button to its final
                // branch that pays with the checked card.
                for (int i = 0; i < PayCityActivity.this.adapter.getItemCount(); i++) {
                    PayCityActivity.this.adapter.getItem(i).setCheck(false);
                }
                PayCityActivity.this.adapter.getItem(position).setCheck(true);

                binding.payType.wechatTab.setSelected(false);
                binding.payType.alipayTab.setSelected(false);
                binding.payType.bankCardTab.setSelected(false);
                PayCityActivity.this.adapter.notifyDataSetChanged();
            }
        });

        // throttleFirst lets only the first tap in each 3-second window through, so rapid taps
        // send one request. AutoDispose ends the subscription at the matching lifecycle event of
        // this activity.
        RxView.clicks(binding.payAmount)
                .throttleFirst(3, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {

                        //区分是微信支付还是通用的银行卡支付
                        if (binding.payType.wechatTab.isSelected()) {
                            //trigger wx
                            if (UMShareAPI.get(PayCityActivity.this).isInstall(PayCityActivity.this, SHARE_MEDIA.WEIXIN)) {
                                // Stored globally, so that the WeChat result reaches this screen
                                // (1 intercity, 2 in-city).
                                KQApp.payType = 2;
                                requestCardPay();
                            } else {
                                ToastUtils.showShort("请先安装微信");
                            }

                        } else {
                            // The tabs are checked in a fixed order: WeChat, Alipay, bank card
                            // tab, then saved cards. The first selected one decides the channel.
                            if (binding.payType.alipayTab.isSelected()) {
                                if (NumberFormatUtils.isAlipayInstalled(PayCityActivity.this)) {
                                    //trigger alipay
                                    requestWalletPay();
                                } else {
                                    ToastUtils.showShort("请先安装支付宝");
                                }
                            } else if (binding.payType.bankCardTab.isSelected()) {
                                //trigger unionpay
                                Map<String, String> map = new HashMap<>();
                                map.put("lineId", lineId);
                                map.put("realAmount", NumberFormatUtils.formatAmount(amount));

                                // The bank card tab goes through UnionPay. The payment data is
                                // expected back in showPayMessage, which starts the plugin.
                                mPresenter.loadRechargeInfo(map);
                            } else {
                                //bank card pay
                                for (int i1 = 0; i1 < adapter.getItemCount(); i1++) {
                                    // Pays with the first checked card only. If no tab is selected
                                    // and no card is checked, the tap does nothing.
                                    if (adapter.getItem(i1).isCheck()) {
                                        BankCardListBean bankCardListBean = adapter.getItem(i1);
                                        Map<String, String> map = new HashMap<>();
                                        map.put("lineId", lineId);
                                        map.put("realAmount", NumberFormatUtils.formatAmount(amount));
                                        mPresenter.payByBankCard(map, bankCardListBean.getId());
                                        break;
                                    }
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void showPayResult(String info) {
        // The order string from the presenter is handed straight to the background Alipay call.
        startAlipay(info);
    }

    @Override
    public void onRechargeStart() {
        // Opens the QR screen before closing this one, the same order used on other success paths.
        startPaymentQRCodeActivity();
        finish();
    }

    @Override
    public void onPayFinished() {
        startPaymentFailedActivity();
    }

    @Override
    public void showPayFailure(String orderId) {
        // Only stores the id for startPaymentQRCodeActivity; it shows nothing and does not
        // navigate.
        this.orderId = orderId;
    }

    @Override
    public void showWechatPayInfo(WechatBean bean) {
        startWechatPay(bean);
    }

    @Override
    public void showPayMessage(String info) {
        startUnionPay(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	    /*
	     * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
	     */
        if (data == null) {
            // The plugin may return no intent; that case is ignored and the screen stays open.
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // The result string is compared without regard to case. On cancel the outcome is only
        // logged and the user stays here. Values other than success, fail and cancel are ignored.
        if (str.equalsIgnoreCase("success")) {
            startPaymentQRCodeActivity();
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            LogUtils.d("云闪付支付失败");
            startPaymentFailedActivity();
        } else if (str.equalsIgnoreCase("cancel")) {
            LogUtils.d("云闪付取消支付");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent selectionEvent) {
        // Type 5 closes this screen and opens the QR screen, and type 7 opens the failure screen.
        // Any other type is ignored.
        if (selectionEvent.getType() == 5) {
            finish();
            startPaymentQRCodeActivity();
        } else {
            if (selectionEvent.getType() == 7) {
                startPaymentFailedActivity();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add-card screen refreshes the list and,
        // through showBankCards, the labels and amount.
        mPresenter.loadBankCards();
    }

    /**
     * Also fills in the route and amount each time cards load; lineId and amount are first set in
     * initView.
     */
    @Override
    public void showBankCards(List<BankCardListBean> cards) {
        // Check if cityInsideLine is not null
        if (cityInsideLine != null) {
            lineId = cityInsideLine.getId();
            binding.beginName.setText(cityInsideLine.getF_begin_name());
            binding.endName.setText(cityInsideLine.getF_end_name());
            binding.time.setText("运营时间: " + cityInsideLine.getF_first_time() + " - " + cityInsideLine.getF_last_time());

            // Check if the real ticket price is greater than 0
            if (cityInsideLine.getF_real_ticket_price() > 0) {
                // The label and the amount sent to the presenter come from the same price: a real
                // fare of 0 makes both use the base fare.
                amount = cityInsideLine.getF_real_ticket_price();
                binding.payAmount.setText("支付¥" + NumberFormatUtils.formatAmount(cityInsideLine.getF_real_ticket_price()));
            } else {
                amount = cityInsideLine.getF_base_ticket_price();
                binding.payAmount.setText("支付¥" + NumberFormatUtils.formatAmount(cityInsideLine.getF_base_ticket_price()));
            }
        } else {
            // cityInsideLine is null, use orderByLine
            lineId = orderByLine.getLineInfo().getId();
            binding.beginName.setText(orderByLine.getLineInfo().getBeginName());
            binding.endName.setText(orderByLine.getLineInfo().getEndName());
            binding.time.setText("运营时间: " + orderByLine.getLineInfo().getFirstTime() + " - " + orderByLine.getLineInfo().getLastTime());

            // Check if the real ticket price is greater than 0
            if (orderByLine.getLineInfo().getRealTicketPrice() > 0) {
                amount = orderByLine.getLineInfo().getRealTicketPrice();
                binding.payAmount.setText("支付¥" + NumberFormatUtils.formatAmount(orderByLine.getLineInfo().getRealTicketPrice()));
            } else {
                amount = orderByLine.getLineInfo().getBaseTicketPrice();
                binding.payAmount.setText("支付¥" + NumberFormatUtils.formatAmount(orderByLine.getLineInfo().getBaseTicketPrice()));
            }
        }

        // The card list is replaced only after the route labels have been updated.
        adapter.setList(cards);
    }

    @Override
    public void showError(Throwable t) {
        // Errors are passed to the base class's handleThrowable without any extra handling here.
        handleThrowable(t);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The shared loading dialog is shown in addition to the base behaviour, and dismissLoading
        // closes it again.
        LoadingDialogManager.getInstance().show(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onRightClickListener(View view) {

    }

    @Override
    public int getTitleBar() {
        // Gives the base activity the id of this layout's title bar view.
        return R.id.titlebar;
    }

    @Override
    public void retryStart() {

    }

    @Override
    public View initViewBinding() {
        binding = PayCityActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * These static helpers give outside code access to this instance's private navigation, request
     * methods and state. navigateToQRCode and navigateToFailed are what payHandler calls.
     */
    public static void navigateToQRCode(PayCityActivity activity) {
        activity.startPaymentQRCodeActivity();
    }

    public static void navigateToFailed(PayCityActivity activity) {
        activity.startPaymentFailedActivity();
    }

    public static PayBankCardAdapter getAdapter(PayCityActivity activity) {
        return activity.adapter;
    }

    public static PayCityActivityBinding getBinding(PayCityActivity activity) {
        return activity.binding;
    }

    public static void requestCardPayFrom(PayCityActivity activity) {
        activity.requestCardPay();
    }

    public static void requestWalletPayFrom(PayCityActivity activity) {
        activity.requestWalletPay();
    }

    public static String getLineId(PayCityActivity activity) {
        return activity.lineId;
    }

    public static double getAmount(PayCityActivity activity) {
        return activity.amount;
    }

    public static Handler getPayHandler(PayCityActivity activity) {
        return activity.payHandler;
    }
}
