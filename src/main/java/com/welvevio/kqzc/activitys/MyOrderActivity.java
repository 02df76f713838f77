/*
 * Shows the signed-in passenger's order history as a paged list and routes a tapped order by its
 * state and type. Pages are requested one at a time through Network, and every response goes
 * through a single shared observer, which appends rows, advances pageNo and turns off further
 * loading once a short page arrives. Depending on the tapped order, it either opens a detail
 * screen or returns the order to the calling activity as a RESULT_OK result.
 */
package com.welvevio.kqzc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.MyOrderAdapter;
import com.welvevio.kqzc.app.MyApplication;
import com.welvevio.kqzc.bean.BaseBean;
import com.welvevio.kqzc.bean.MyOrderBean;
import com.welvevio.kqzc.network.clientAndApi.Network;
import com.welvevio.kqzc.utils.ErrorHandler;
import com.welvevio.kqzc.utils.LogUtils;
import com.welvevio.kqzc.views.loadmorelistview.LoadMoreListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,LoadMoreListView.LoadListener {

    private LoadMoreListView listView;
    private MyOrderAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Page to request next, starting at 1; pageSize is both the request size and the threshold
     * used to detect the last page.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * Server time from the latest successful response, sent back with the next page request.
     */
    private long lastTime=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initTitleBar() {
        showBackButton();
        setTitleText("我的订单");
    }

    @Override
    protected void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.listview);
        listView.setLoadMore(true);
        listView.setLoadListener(this);
        listView.setOnItemClickListener(this);
        emptyView= (LinearLayout) findViewById(R.id.empty_order);
    }

    @Override
    protected void loadData() {
        adapter = new MyOrderAdapter(this, null);
        listView.setAdapter(adapter);

        requestOrders();
    }

    private Observer<BaseBean<List<MyOrderBean>>> orderObserver=new Observer<BaseBean<List<MyOrderBean>>>(){

        @Override
        public void onCompleted() {
            hideWaitDialog();
        }

        @Override
        public void onError(Throwable e) {
            hideWaitDialog();
            listView.finishLoading();
            ErrorHandler.handleActivityError(MyOrderActivity.this, e, true);
        }

        @Override
        public void onNext(BaseBean<List<MyOrderBean>> baseBean) {
            if(baseBean.code==100){
                listView.finishLoading();
                // A short page means no more data: with pageSize 10, a page of 7 turns load-more
                // off, while a full page of 10 leaves it on.
                if(baseBean.datas.size()<pageSize){
                    listView.setLoadMore(false);
                }
                lastTime=baseBean.time;
                if(baseBean.datas.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.addOrders(baseBean.datas);
                }else if(baseBean.datas.size()==0&&pageNo==1){
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                pageNo++;
            }else{
                listView.finishLoading();
                LogUtils.debugByObject(MyOrderActivity.this, baseBean.code + "");
                if (!TextUtils.isEmpty(baseBean.msg)) {
                    showShortToast(baseBean.msg);
                }
            }
        }
    };

    private void requestOrders() {
        // Only the first page shows a blocking dialog; later pages rely on the list's own loading
        // state.
        if(pageNo==1){
            showWaitDialog("正在查询数据...").setCancelable(false);
        }
        subscription= Network
                .newOrderApi()
                .getOrderHistory(pageSize, pageNo, lastTime, "Passenger")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderObserver);
    }

    @Override
    public String getPageName() {
        return "MyOrderActivity";
    }

    @Override
    public void onLoadMore() {
        requestOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == listView) {
            MyOrderBean order = (MyOrderBean) parent.getAdapter().getItem(position);
            // Finished orders open the detail screen; this check is case-sensitive, unlike the
            // state checks below.
            if (order.state.equals("Finish")) {
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("ORDER_ID", order.order_id));
            } else if (order.state.equalsIgnoreCase("Accept")
                    && order.order_type.equals("Bespeak")) {
                MyApplication.tempValue=order.order_id;
                returnSelectedOrder(order);
            } else if (order.state.equalsIgnoreCase("create")
                    && order.order_type.equals("Bespeak")) {
                MyApplication.tempValue=order.order_id;
                returnSelectedOrder(order);
            } else if (!order.state.equalsIgnoreCase("Accept")
                    && !order.state.equalsIgnoreCase("Go")
                    && !order.state.equalsIgnoreCase("OK")
                    && !order.state.equalsIgnoreCase("Start")) {
                startActivity(new Intent(this, CancelOrderDetailActivity.class)
                        .putExtra("ORDER_ID", order.order_id).putExtra("STATE", order.state));
            } else {
                MyApplication.tempValue=order.order_id;
                returnSelectedOrder(order);
            }
        }

    }

    /**
     * Every caller first stores the order id in MyApplication.tempValue; the result carries both
     * id and type back to the launching activity.
     */
    private void returnSelectedOrder(MyOrderBean order){
        Intent intent=new Intent();
        intent.putExtra("ORDER_ID", order.order_id);
        intent.putExtra("ORDER_TYPE", order.order_type);
        this.setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
