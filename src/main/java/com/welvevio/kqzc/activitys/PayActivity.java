/*
 * Lets the user pick one of four payment channels, creates an order on the server through
 * payTravelMoney, then hands the returned order data to the matching SDK or to ZHPayActivity.
 * payType holds the chosen channel from onClick until payObserver gets its response. orderId,
 * taken from that response, is what every later status query and cancel call uses. Each channel's
 * outcome leads to queryPayResult: the Alipay thread's Handler message, the WeChat broadcast or
 * onResp, an activity result, or onResume after WeChat. Its queryObserver finishes the screen on
 * "Success" or "Wait", and retries after request errors.
 */
package com.welvevio.kqzc.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.PayBean;
import com.welvevio.kqzc.bean.PayState;
import com.welvevio.kqzc.bean.WxPayBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.pay.PayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    public String getPageName() {
        return "PayActivity";
    }

    /**
     * Intent extra keys read once in loadData; the values are passed unchanged to payTravelMoney,
     * and a missing money extra becomes 0.
     */
    public static final String  EXTRA_MONEY_NUM = "MONEY_NUM";
    /**
     * Request code for ZHPayActivity; onActivityResult handles every other request code through
     * the "pay_result" extra instead.
     */
    private static final int REQUEST_CODE_ZH_PAY = 1;

    public static final String EXTRA_REFERRER_NO = "REFERRER_NO";
    public static final String EXTRA_MEMBER_NO = "MEMBERNO";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_TEAM_ID = "teamid";
    public static final String EXTRA_URL = "url";
    /**
     * Static, so a value set here is shared by every PayActivity instance and stays set for later
     * ones; when non-empty, a successful payment opens an HtmlActivity page instead of returning
     * RESULT_OK.
     */
    public static String feeUrlPrefix = "";

    /**
     * Counts runs of pollRunnable and is never reset, so the limit of three retries applies over
     * the whole life of the activity, not per query.
     */
    private int pollCount;
    private float money;
    private String referrerNo;
    private String memberNo;
    private String action;
    private String teamId;
    private WxPayReceiver wxPayReceiver;
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;

    @BindView(R.id.alipay_selected)         ImageView alipaySelected;
    @BindView(R.id.wxpay_selected)          ImageView wxpaySelected;
    @BindView(R.id.cupspay_selected)        ImageView cupsSelected;
    @BindView(R.id.zhpay_selected)          ImageView zhPaySelected;

    /**
     * 0 = Alipay, 1 = WeChat, 2 = UnionPay, 3 = the "CMB" channel handled by ZHPayActivity; starts
     * at 0 to match the marker initViews shows.
     */
    private int payType = 0;

    /**
     * Created on the main thread, so pollRunnable and the queries it starts run there; its pending
     * posts are cleared in onDestroy.
     */
    private Handler pollHandler = new Handler();

    /**
     * Each run re-queries the order once. queryObserver schedules it again 2000 ms after a failed
     * query while pollCount is below 3.
     */
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            pollCount++;
            queryPayResult(orderId);
        }
    };

    /**
     * Holds the WeChat order data from the latest successful order response.
     */
    private WxPayBean wxPayBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("支付方式");
    }

    @Override
    protected void initViews() {
        alipaySelected.setVisibility(View.VISIBLE);
        wxpaySelected.setVisibility(View.INVISIBLE);
        cupsSelected.setVisibility(View.INVISIBLE);
        zhPaySelected.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        money = intent.getFloatExtra(EXTRA_MONEY_NUM, 0);
        referrerNo = intent.getStringExtra(EXTRA_REFERRER_NO);
        memberNo = intent.getStringExtra(EXTRA_MEMBER_NO);
        action = intent.getStringExtra(EXTRA_ACTION);
        teamId = intent.getStringExtra(EXTRA_TEAM_ID);
        //注册广播
        wxPayReceiver = new WxPayReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.welvevio.kqzc.wxpay_ACTION");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(wxPayReceiver,intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat app resumes this screen, so the order is re-queried here;
        // orderId stays "" until an order exists, which stops a query before one is created. This
        // can run alongside a query started by WxPayReceiver or onResp for the same order.
        if(payType == 1 && !orderId.isEmpty())
            queryPayResult(orderId);
    }

    @Override
    protected void onPause() {
        hideWaitDialog();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(wxPayReceiver);
        // Drops any pending retry so pollRunnable cannot start a query after the screen is
        // destroyed.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each channel row sets payType and shows only its own marker; the pay button starts the order
     * with whatever payType holds at that moment.
     */
    @OnClick(value={R.id.alipay, R.id.wxpay, R.id.cupspay, R.id.zhpay, R.id.pay})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.alipay:
                payType = 0;
                alipaySelected.setVisibility(View.VISIBLE);
                wxpaySelected.setVisibility(View.INVISIBLE);
                cupsSelected.setVisibility(View.INVISIBLE);
                zhPaySelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.wxpay:
                payType = 1;
                alipaySelected.setVisibility(View.INVISIBLE);
                wxpaySelected.setVisibility(View.VISIBLE);
                cupsSelected.setVisibility(View.INVISIBLE);
                zhPaySelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.cupspay:
                payType = 2;
                alipaySelected.setVisibility(View.INVISIBLE);
                wxpaySelected.setVisibility(View.INVISIBLE);
                cupsSelected.setVisibility(View.VISIBLE);
                zhPaySelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.zhpay:
                payType = 3;
                alipaySelected.setVisibility(View.INVISIBLE);
                wxpaySelected.setVisibility(View.INVISIBLE);
                cupsSelected.setVisibility(View.INVISIBLE);
                zhPaySelected.setVisibility(View.VISIBLE);
                break;
            case R.id.pay:
                payWithSelectedChannel();
                break;
        }
    }

    private void payWithSelectedChannel() {
        if (isNetworkAvailable(this)) {
            if (payType == -1) {
                showShortToast("请选择支付方式");
            }

            else if (payType == 0) {
                requestPayOrder("Alipay", 6);
            }

            else if (payType == 1) {
                IWXAPI wxAPI= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                // 检查微信版本是否支持支付
                boolean isSupportPay = wxAPI.getWXAppSupportAPI() >= 0x22000001;
                boolean flag1 = isSupportPay;
                if (flag1) {
                    requestPayOrder("Wxpay", 3);
                } else {
                    showShortToast("请下载微信后再支付");
                }
            }

            else if (payType == 2) {
                requestPayOrder("Unionpay", 0);
            }

            else if (payType == 3) {
                requestPayOrder("CMB", 0);
            }

        } else {
            showShortToast("无网络连接，请打开网络");
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise reports
     * whether the active network is available.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager)(context.getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    private void requestPayOrder(String channel, int mode) {
        // The dialog cannot be cancelled by the user; payObserver hides it on completion or error,
        // and onPause also hides it.
        showWaitDialog("正在充值...").setCancelable(false);

        subscription = Network.newUserApi().payTravelMoney(money, channel, mode, referrerNo, memberNo, action, teamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(payObserver);
    }

    private void launchWxPay(WxPayBean wxPayBean) {
        // The app id is registered from the server response rather than the one used for the
        // support check in payWithSelectedChannel.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wxPayBean.appid);
        PayReq req = new PayReq();
        req.appId = wxPayBean.appid;
        req.partnerId = wxPayBean.partnerid;
        req.prepayId = wxPayBean.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.noncestr;
        long timeStamp = System.currentTimeMillis() / 1000;
        // timeStamp and sign are sent exactly as the server returned them; the request is signed
        // server-side, so changing any PayReq field here would break the signature.
        req.timeStamp = wxPayBean.timestamp;
        req.sign = wxPayBean.sign;
        api.sendReq(req);
    }

    private void launchAliPay(final String info) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result string back to the main thread through resultHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(info,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void launchUnionPay(String tn) {
        // tn is the order info from the server; the outcome comes back through onActivityResult's
        // default branch with a "pay_result" extra.
        UPPayAssistEx.startPay(PayActivity.this, null, null, tn, "00");
    }

    private void launchCmbPay(String url) {
        // The order URL goes in as the "data" extra; both RESULT_OK and RESULT_CANCELED from this
        // screen lead to a status query.
        Intent intent = new Intent(PayActivity.this, ZHPayActivity.class).putExtra("data", url);
        startActivityForResult(intent, REQUEST_CODE_ZH_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
                case REQUEST_CODE_ZH_PAY:
                    queryPayResult(orderId);
                    break;
                default:
                    // With no result data the server is asked directly; "success" also queries,
                    // while "fail" and "cancel" only show a toast and leave the order as is.
                    if (data == null) {
                        queryPayResult(orderId);
                    } else {
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("pay_result");
                        if (result.equalsIgnoreCase("success")) {
                            queryPayResult(orderId);
                        } else if (result.equalsIgnoreCase("fail")) {
                            showCenterLongToast("支付失败");
                        } else if (result.equalsIgnoreCase("cancel")) {
                            showCenterLongToast("取消支付");
                        }
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_ZH_PAY) {
            queryPayResult(orderId);
        }
    }

    /**
     * Marks messages carrying the Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private final Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为 "6001" 或 "4000" 时按支付失败处理，否则向服务端查询结果
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000")) {
                        showCenterLongToast("支付失败");
                        // The cancel request is fire-and-forget: no observer is passed, so its
                        // response is not used.
                        Network.newUserApi().cancelTravelMoneyPay(orderId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    } else {
                        queryPayResult(orderId);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private void queryPayResult(String orderId) {
        // Every query shows a non-cancellable dialog; queryObserver hides it in onCompleted.
        showWaitDialog("查询支付结果...").setCancelable(false);

        subscription = Network.newUserApi().getTravelMoneyPayState(orderId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(queryObserver);
    }

    class WxPayReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "wxpayCode" extra reads as 0 and so triggers a query; 0 and
            // -1 query the server, -2 cancels the order, and other codes are ignored.
            int code = intent.getIntExtra("wxpayCode",0);
            switch (code){
                case 0:
                    queryPayResult(orderId);
                    break;
                case -1:
                    queryPayResult(orderId);
                    break;
                case -2:
                    Network.newUserApi().cancelTravelMoneyPay(orderId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    break;
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 为微信支付的回调类型
        if (baseResp.getType() == 5) {
            // Unlike WxPayReceiver, -1 here cancels the order instead of querying it.
            switch (baseResp.errCode) {
                case 0:
                    queryPayResult(orderId);
                    break;
                case -1:
                    Network.newUserApi().cancelTravelMoneyPay(orderId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    break;
                case -2:
                    Network.newUserApi().cancelTravelMoneyPay(orderId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    break;
            }
        }
    }

    /**
     * Stays "" until payObserver receives a code 100 response; every query and cancel call sends
     * whatever value it holds.
     */
    private String orderId = "";

    private Observer<BaseBean<PayBean>> payObserver = new Observer<BaseBean<PayBean>>() {

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(PayActivity.this, e, false);
        }

        @Override
        public void onNext(BaseBean<PayBean> payBean) {
            handlePayResponse(payBean);
        }

        private void handlePayResponse(BaseBean<PayBean> payBean) {
            // orderId is stored before the SDK is launched so every callback path queries the new
            // order; the branch is picked by payType at response time, not at click time.
            if (payBean.code == 100) {
                orderId = payBean.data.id;
                if (payType == 0) {
                    launchAliPay(payBean.data.alipay.info);
                } else if (payType == 1) {
                    wxPayBean = payBean.data.wxpay;
                    launchWxPay(wxPayBean);
                } else if (payType == 2) {
                    launchUnionPay(payBean.data.unionpay.info);
                } else if (payType == 3) {
                    launchCmbPay(payBean.data.cmb.info);
                }
            } else {
                if (!TextUtils.isEmpty(payBean.msg))
                    showShortToast(payBean.msg);
            }
        }
    };

    private Observer<BaseBean<PayState>> queryObserver = new Observer<BaseBean<PayState>>() {

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            // Retries only while pollCount is below 3: the first error posts pollRunnable after
            // 2000 ms, the run makes pollCount 1, and so on until the run that makes it 3; an
            // error after that is only reported. Pending posts are cleared first so two errors
            // never leave two retries queued.
            if (pollCount < 3 && pollHandler != null && pollRunnable != null) {
                pollHandler.removeCallbacksAndMessages(null);
                pollHandler.postDelayed(pollRunnable, 2000);
            }
            ErrorHandler.handleActivityError(PayActivity.this, e, false);
        }

        @Override
        public void onNext(BaseBean<PayState> payState) {
            handleQueryResponse(payState);
        }

        private void handleQueryResponse(BaseBean<PayState> payState) {
            if (payState.code == 100) {
                // Only "Wait" and "Success" close the screen; "Abort" and "Cancel" show a toast
                // and keep it open for another attempt, and any other state does nothing.
                String state = payState.data.state;
                if (TextUtils.equals(state, "Wait")) {
                    showShortToast("正在处理支付结果，请稍后查询");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (TextUtils.equals(state, "Abort")) {
                    showCenterLongToast("充值失败");
                } else if (TextUtils.equals(state, "Cancel")) {
                    showCenterLongToast("取消支付");
                } else if (TextUtils.equals(state, "Success")) {
                    if(feeUrlPrefix.isEmpty()){
                        // Sent on the same LocalBroadcastManager the receiver uses, so only
                        // receivers inside this app see it.
                        localBroadcastManager.sendBroadcast(new Intent("COM.WELVEVIO.KQZC.KQZC_CHANGE"));
                        showShortToast("充值成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else {
                        finish();
                        showShortToast("交费成功");
                        // The page URL is feeUrlPrefix followed directly by the order id, e.g.
                        // prefix "P" and orderId "42" give "P42".
                        startActivity(new Intent(PayActivity.this, HtmlActivity.class).putExtra("url", feeUrlPrefix + orderId));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(payState.msg))
                    showShortToast(payState.msg);
            }
        }
    };
}
