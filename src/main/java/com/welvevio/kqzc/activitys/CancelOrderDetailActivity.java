/*
 * Shows a closed order (cancelled, timed out or aborted). The state label comes straight from the
 * intent's STATE code. Time and addresses arrive from the order-detail request made with ORDER_ID.
 * A wait dialog covers the request until the observer finishes, and the server message is shown
 * when the code is not 100.
 */
package com.welvevio.kqzc.activitys;

import android.text.TextUtils;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已取消、超时或终止的订单详情（ORDER_ID、STATE 由我的订单传入）。
 */
public class CancelOrderDetailActivity extends BaseActivity {

    private TextView stateText;
    private TextView timeText;
    private TextView fromText;
    private TextView endText;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_cancel_order_detail;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("订单详情");
    }

    @Override
    protected void initViews() {
        stateText = (TextView) findViewById(R.id.state_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        fromText = (TextView) findViewById(R.id.from_tv);
        endText = (TextView) findViewById(R.id.end_tv);
        // The state label is set at once from the intent, before the network response arrives.
        stateText.setText(stateName(getIntent().getStringExtra("STATE")));
    }

    @Override
    protected void loadData() {
        showWaitDialog("正在查询数据...");
        // Requests with "Order", where the bill page uses "All".
        subscription = Network.newOrderApi().getOrderDetail(getIntent().getStringExtra("ORDER_ID"), "Order")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(detailObserver);
    }

    /**
     * Matching ignores case, so "pcancel" also gives 已取消; an unknown code such as "Finish" is
     * shown as it is, and null stays null.
     */
    private static String stateName(String state) {
        if ("PCancel".equalsIgnoreCase(state)) return "已取消";
        if ("DCancel".equalsIgnoreCase(state)) return "司机已取消";
        if ("PTimeout".equalsIgnoreCase(state)) return "乘客超时";
        if ("DTimeout".equalsIgnoreCase(state)) return "司机超时";
        if ("Abort".equalsIgnoreCase(state)) return "服务终止";
        return state;
    }

    private Observer<BaseBean<OrderDetailsBean>> detailObserver = new Observer<BaseBean<OrderDetailsBean>>() {
        @Override
        public void onCompleted() {
            // Either onCompleted or onError ends the stream, so the dialog is hidden in both.
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(CancelOrderDetailActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<OrderDetailsBean> response) {
            if (response.code == 100) {
                // create_time is taken as seconds and multiplied by 1000 into milliseconds for
                // Date, so 60 becomes 60000; the format uses the device's default time zone.
                timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(response.data.order.create_time * 1000)));
                fromText.setText(response.data.order.source);
                endText.setText(response.data.order.target);
            } else if (!TextUtils.isEmpty(response.msg)) {
                showShortToast(response.msg);
            }
        }
    };

    @Override
    public String getPageName() {
        return "CancelOrderDetailActivity";
    }
}
