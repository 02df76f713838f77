/*
 * Shows the drivers offered for one order, lets the passenger highlight one row, and then either
 * confirms that driver or cancels the order. initViews reads the order id from
 * MyApplication.tempValue, and loadData fetches the list for that id and sortType. A thread
 * started in onCreate calls loadData again every ten seconds until onDestroy interrupts it. Each
 * request goes to one of three observers, which hide the wait dialog and, on code 100, either
 * replace the adapter or finish the screen.
 */
package com.welvevio.kqzc.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.DriverListSelectAdapter;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.DriverListSelectBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverListActivity extends BaseActivity implements AdapterView.OnItemClickListener, Runnable {
    @BindView(R.id.defaultSort)
    TextView defaultSort;
    @BindView(R.id.customSort)
    TextView customSort;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    private DriverListSelectAdapter driverListAdapter;
    private String sortType = "Default";
    private String orderId="";
    /**
     * Handles the reply to the confirm request. Code 100 sets RESULT_OK for the caller and closes
     * the screen. Any other code shows the server message, and the screen also closes when that
     * message equals the driver-confirmation timeout text.
     */
    private Observer<BaseBean> confirmObserver = new Observer<BaseBean>() {
        @Override
        public void onNext(BaseBean baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(DriverListActivity.this, e, true);
        }

        public void handleResult(BaseBean baseBean) {
            if (baseBean.code == 100) {
                showShortToast("选择成功");
                setResult(RESULT_OK);
                DriverListActivity.this.finish();
            } else {
                LogUtils.debugByObject(this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                    if (baseBean.msg.equals("确认司机超时")) {
                        DriverListActivity.this.finish();
                    }
                }
            }
        }
    };
    /**
     * Receives every list load, both the first and each poll. A non-100 reply keeps the current
     * adapter and rows on screen.
     */
    private Observer<BaseBean<List<DriverListSelectBean>>> driverListObserver = new Observer<BaseBean<List<DriverListSelectBean>>>() {
        @Override
        public void onNext(BaseBean<List<DriverListSelectBean>> baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            ErrorHandler.handleActivityError(DriverListActivity.this, e, true);
        }

        public void handleResult(BaseBean<List<DriverListSelectBean>> baseBean) {
            if (baseBean.code == 100) {
                // Each successful load builds a new adapter. Any row highlighted in the old
                // adapter is lost, so selectedPosition is cleared as well.
                selectedPosition = -1;
                driverListAdapter = new DriverListSelectAdapter(DriverListActivity.this, baseBean.datas);
                listview.setAdapter(driverListAdapter);
            } else {
                LogUtils.debugByObject(DriverListActivity.this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };
    private String selectedDriverId = "";
    /**
     * -1 means no row is picked, and any value above -1 lets confirm send its request.
     */
    private int selectedPosition = -1;
    /**
     * Nothing in this class sets polling to false, so the loop in run ends only through an
     * exception such as the interrupt from onDestroy.
     */
    private boolean polling = true;
    private Thread pollThread;
    /**
     * Unlike the confirm observer, a code 100 reply here finishes without setting a result.
     * onError shows a fixed network-failure toast before passing the error on with false instead
     * of true.
     */
    private Observer<BaseBean> cancelObserver = new Observer<BaseBean>() {
        @Override
        public void onNext(BaseBean baseBean) {
            handleResult(baseBean);
        }

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            showShortToast("由于网络原因，取消订单失败");
            ErrorHandler.handleActivityError(DriverListActivity.this, e, false);
        }

        public void handleResult(BaseBean baseBean) {
            if (baseBean.code == 100) {
                showShortToast("取消订单成功");
                finish();
            } else {
                LogUtils.debugByObject(this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // reload the driver list periodically
        pollThread = new Thread(this);
        pollThread.start();
    }

    @Override
    protected void onDestroy() {
        if (pollThread != null) {
            // If the thread is sleeping, the interrupt raises InterruptedException, which run
            // catches, and polling stops.
            pollThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DriverListActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driverlist;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initViews() {
        // A null or empty id here makes loadData skip every request, including the polled ones.
        orderId= MyApplication.tempValue;
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        if (orderId != null && !orderId.equals("")) {
            showWaitDialog("正在获取司机...").setCancelable(false);
            // Each request overwrites the inherited subscription field, so it holds only the most
            // recent call.
            subscription = Network.newOrderApi().getDrivers(orderId, sortType)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(driverListObserver);
        }
    }

    @Override
    public void complete(View v) {
        super.complete(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This check limits the selection to clicks on the driver list. The adapter highlight and
        // the local index are updated together.
        if (parent == listview) {
            driverListAdapter.setSelectedPosition(position);
            selectedPosition = position;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Pressing back only shows the choose-a-driver toast. Both branches return false, so this
        // method does nothing else with the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showShortToast("请选择司机");
            return false;
        }
        return false;
    }

    @Override
    public void run() {
        try {
            // The loop sleeps before each load, so reloads happen at roughly 10 s, 20 s, 30 s
            // after the thread starts.
            while (polling) {
                Thread.sleep(10000);
                this.loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv://取消订单
                showWaitDialog("正在取消订单...").setCancelable(false);
                // "Passenger" is sent along with the order id as the cancelling party.
                subscription = Network.newOrderApi().cancelOrder(orderId, "Passenger")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cancelObserver);
                break;
            case R.id.confirm_tv://确认司机
                // For example, after a click on row 2, selectedPosition is 2 and the request is
                // sent. Right after a reload it is -1, and only the toast appears.
                if (selectedPosition > -1) {
                    // The id comes from the adapter's own selection state, not from
                    // selectedPosition. A reload that replaces the adapter clears both.
                    selectedDriverId = driverListAdapter.getCarId();
                    showWaitDialog("正在确认司机...").setCancelable(false);
                    subscription = Network.newOrderApi().enterOrder(orderId, selectedDriverId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(confirmObserver);
                } else {
                    showShortToast("请选择司机");
                }
                break;
        }
    }

}
