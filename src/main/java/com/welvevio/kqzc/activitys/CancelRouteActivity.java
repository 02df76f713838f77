/*
 * Shows the cancel-trip screen for one order and sends the passenger's cancellation to the server.
 * initViews reads the order id, a "flg" string and two HTML texts from the launching intent. It
 * fills the paid panel when the flag is "true" and the unpaid panel when it is "false". Confirming
 * runs cancelOrder on the IO scheduler and delivers the reply to cancelObserver on the main
 * thread. On success the screen returns RESULT_OK to its caller and closes.
 */
package com.welvevio.kqzc.activitys;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 取消行程
 */

public class CancelRouteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nopay_cancel)
    LinearLayout nopay;
    @BindView(R.id.pay_cancel)
    LinearLayout pay;
    @BindView(R.id.cancel_rule)
    RelativeLayout cancelRule;
    @BindView(R.id.ensure_cancel)
    TextView ensure;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.cancel_info_pay)
    TextView cancelInfoPay;
    @BindView(R.id.cancel_desc_pay)
    TextView cancelDescPay;
    @BindView(R.id.cancel_info_nopay)
    TextView cancelInfoNopay;
    @BindView(R.id.cancel_desc_nopay)
    TextView cancelDescNopay;

    private String orderId = "";
    private String payFlag;
    private String cancelDesc;
    private String cancelInfo;

    @Override
    public String getPageName() {
        return "CancelRouteActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_route;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("取消行程");
    }

    @Override
    protected void initViews() {

        ensure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        cancelRule.setOnClickListener(this);
        // All four extras come from the caller; "flg" must be present because equals is called on
        // it directly.
        orderId = getIntent().getStringExtra("orderId");
        payFlag = getIntent().getStringExtra("flg");
        cancelDesc = getIntent().getStringExtra("desc");
        cancelInfo = getIntent().getStringExtra("info");
        // Only the exact strings "true" and "false" choose a panel; any other value leaves both
        // panels as the layout defines them and only logs an error.
        if (payFlag.equals("true")) {
            cancelInfoPay.setText(Html.fromHtml(cancelInfo));
            cancelDescPay.setText(Html.fromHtml(cancelDesc));
            pay.setVisibility(View.VISIBLE);
            nopay.setVisibility(View.GONE);
        } else if (payFlag.equals("false")) {
            cancelInfoNopay.setText(Html.fromHtml(cancelInfo));
            cancelDescNopay.setText(Html.fromHtml(cancelDesc));
            nopay.setVisibility(View.VISIBLE);
            pay.setVisibility(View.GONE);
        } else {
            LogUtils.error(getPageName(), (Object) "取消状态异常");
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure_cancel:
                // The dialog cannot be dismissed by the user, so the request cannot be fired
                // twice; it is hidden only in onCompleted or onError.
                showWaitDialog("正在取消...").setCancelable(false);
                subscription = Network.newOrderApi().cancelOrder(orderId, "Passenger")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cancelObserver);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.cancel_rule:
                // The order id is appended as an "oid" parameter with "&", so the global rule page
                // address is expected to already carry a query string.
                startActivity(new Intent(this, HtmlActivity.class)
                        .putExtra("url", MyApplication.globalData.cancle_rule_page + "&oid=" + orderId));
                break;
        }
    }

    /**
     * Replies arrive on the main thread, so the handler can show toasts and finish the activity
     * directly.
     */
    private Observer<BaseBean> cancelObserver = new Observer<BaseBean>() {
        @Override
        public void onNext(BaseBean baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            // RxJava calls either onCompleted or onError, never both, so each path hides the wait
            // dialog itself.
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            showShortToast("由于网络原因，取消订单失败");
            ErrorHandler.handleActivityError(CancelRouteActivity.this, e, false);
        }

        public void handleResult(BaseBean bean) {
            // Only code 100 counts as a successful cancellation.
            if (bean.code == 100) {
                showShortToast("取消订单成功");
                // The result is set before finish so the launching screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                MyApplication.tempValue="";
            } else {
                // On any other code the screen stays open; the server message is toasted only when
                // it is non-empty, otherwise the user sees nothing.
                LogUtils.debugByObject(this, "" + bean.code);
                if (!TextUtils.isEmpty(bean.msg)) {
                    showShortToast(bean.msg);
                }
            }
        }
    };
}
