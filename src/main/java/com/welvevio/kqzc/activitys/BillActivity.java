/*
 * Loads and shows the bill for the order whose id is in MyApplication.tempValue. loadData shows a
 * wait dialog and requests the order details. billObserver fills the total and the fee list when
 * the code is 100; otherwise it shows the server message. The OK button returns RESULT_OK to the
 * caller.
 */
package com.welvevio.kqzc.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.PriceAdapter;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.OrderDetailsBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程结束后的账单：显示当前订单（MyApplication.tempValue）的总价和费用明细，确定后回到首页。
 */
public class BillActivity extends BaseActivity {

    private TextView totalPriceText;
    private ListView priceList;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_bill;
    }

    @Override
    protected void initTitleBar() {
        setTitleText("账单");
    }

    @Override
    protected void initViews() {
        totalPriceText = (TextView) findViewById(R.id.total_price_tv);
        priceList = (ListView) findViewById(R.id.price_lv);
        // Returns RESULT_OK whether or not the bill loaded.
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        showWaitDialog("正在加载账单...");
        // The request runs on an io thread and delivers on the main thread, so the observer may
        // touch views; keeping it in subscription lets BaseActivity.onDestroy cancel it.
        subscription = Network.newOrderApi().getOrderDetail(MyApplication.tempValue, "All")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(billObserver);
    }

    private Observer<BaseBean<OrderDetailsBean>> billObserver = new Observer<BaseBean<OrderDetailsBean>>() {
        @Override
        public void onCompleted() {
            // RxJava ends a stream with either onCompleted or onError, so hiding the dialog in
            // both covers every outcome.
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(BillActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<OrderDetailsBean> response) {
            // 100 is the only success code; any other code with an empty msg leaves the page
            // unfilled.
            if (response.code == 100) {
                // total_amount 36.5 shows as "¥ 36.5".
                totalPriceText.setText("¥ " + response.data.order.total_amount);
                priceList.setAdapter(new PriceAdapter(BillActivity.this, response.data.bill));
            } else if (!TextUtils.isEmpty(response.msg)) {
                showShortToast(response.msg);
            }
        }
    };

    @Override
    public String getPageName() {
        return "BillActivity";
    }
}
