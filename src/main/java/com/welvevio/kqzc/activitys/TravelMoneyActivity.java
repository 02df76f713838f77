/*
 * Shows travel coins that have just arrived together with the current balance. The arrived amount
 * comes from the intent's money extra and is shown at once. loadData then requests the balance,
 * and coinObserver writes it on code 100 or shows the server message otherwise. No wait dialog is
 * used.
 */
package com.welvevio.kqzc.activitys;

import android.text.TextUtils;
import android.widget.TextView;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.TravelMoneyBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出行币：推送（类型 1）带来的到账金额 money 和当前余额。
 */
public class TravelMoneyActivity extends BaseActivity {

    private TextView coinText;

    @Override
    protected int getLayoutId() {
        return R.layout.kqzc2_activity_travel_money;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("出行币");
    }

    @Override
    protected void initViews() {
        // The money extra is read as a float and defaults to 0, so a missing value shows "+0.0"
        // and 12.5 shows "+12.5".
        coinText = (TextView) findViewById(R.id.chuxingbi);
        ((TextView) findViewById(R.id.money_tv)).setText("+" + getIntent().getFloatExtra("money", 0));
    }

    @Override
    protected void loadData() {
        // Without a wait dialog, the balance view keeps its layout text until the response
        // arrives.
        subscription = Network.newUserApi().getTravelMoney()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(coinObserver);
    }

    private Observer<BaseBean<TravelMoneyBean>> coinObserver = new Observer<BaseBean<TravelMoneyBean>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // There is no dialog to hide here, only the error to report.
            ErrorHandler.handleActivityError(TravelMoneyActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<TravelMoneyBean> response) {
            if (response.code == 100) {
                // Concatenating with "" passes a String, so a numeric coin value is never taken as
                // a resource id.
                coinText.setText("" + response.data.coin);
            } else if (!TextUtils.isEmpty(response.msg)) {
                showShortToast(response.msg);
            }
        }
    };

    @Override
    public String getPageName() {
        return "TravelMoneyActivity";
    }
}
