/*
 * Pages through the user's orders with pull-to-refresh and decides what a tapped order opens,
 * based on its status. requestOrderList sends code 99, and onHttpResult posts message 0 or 40 to
 * handler27. onDataLoaded fills orderItems, advances pageIndex and hides the empty layout or the
 * whole list. A tap saves the order in app.orderList. Status 6 opens OrderContent1Activity, -1 and
 * 0 only show a toast, and any other status requests details with code 38. A detail success posts
 * message 1, and openOrderMessages hands the order's driver data to app.driverList.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.OrderListAdapter;
import com.welvevio.kqzc.model.OrderListInfo;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.OrderResult;
import com.welvevio.kqzc.response.OrderListResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderListActivity extends SuperActivity implements OnItemClickListener {

	/**
	 * 控件
	 */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LinearLayout emptyLayout;
	
	private OrderListAdapter adapter;
	
	// 响应
	private OrderListResponse response;
	/**
	 * Detail reply kept until openOrderMessages reads its order.driver.
	 */
	private OrderResult detailResponse;
	
	/**
	 * Next zero-based page. Replies with no rows leave it unchanged.
	 */
	private int pageIndex = 0;
	private ArrayList orderItems = new ArrayList<>();
	
	/**
	 * 请求订单列表
	 */
	final void requestOrderList() {
		// 网络请求
		request = new HttpRequestTask((byte) 99, "http://app.rides.example/jeecg/kqOrderInfoController.do?getMarchListInfo", 
				RequestBuilder.getOrderListParams(app.passengerInfo, pageIndex, 10), MyOrderListActivity.this, false);
	}

	/**
	 * 请求订单详情
	 */
	private void requestOrderDetail() {
		// Details are requested for app.orderList, which onItemClick sets just before this call.
		request = new HttpRequestTask((byte) 38, "http://app.rides.example/jeecg/kqOrderInfoController.do?getOrderInfo", 
				RequestBuilder.orderInfoParams(app.passengerInfo, app.orderList), MyOrderListActivity.this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		initBackButton();
		setTitleText("我的订单");
	}

	/**
	 * 初始化列表控件
	 */
	private void initListView() {
		// 实例化
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Layout shown until the first page with orders arrives.
		emptyLayout = (LinearLayout) findViewById(R.id.myorder_normal_ll);
		
		refreshListView.setMode(Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Setting 0 makes the next onDataLoaded clear orderItems first.
				pageIndex = 0;
				requestOrderList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				requestOrderList();
			}
		});

		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(MyOrderListActivity.this);
		
		// 添加适配器
		refreshAdapter();
	}
	
	/**
	 * 添加适配器
	 */
	private void refreshAdapter() {
		// 给列表添加数据
		if (adapter == null) {
			// Created once in initListView over the still-empty orderItems. Every later call only
			// notifies it.
			adapter = new OrderListAdapter(MyOrderListActivity.this, orderItems);
			listView.setAdapter(adapter);
		}
		else {
			adapter.notifyDataSetChanged();
		}	
	}
	
	@Override
	protected void initViews() {
		initTitle();
		initListView();
	}

	/**
	 * 收到请求数据
	 */
	@Override
	public void onHttpResult(byte requestCode, String json) {
		super.onHttpResult(requestCode, json);
		
		switch (requestCode) {
		case 99:
			try {
				response = ResponseParser.parseOrderList(json);
				
				if (response.success) {
					handler27.sendEmptyMessage(0);					
				}
				else {
					setErrorMessage(response.message);
					handler27.sendEmptyMessage(40);
				}
				
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		// 38 is the code from requestOrderDetail.
		case 38:
			try {
				detailResponse = ResponseParser.parseOrder(json);
				
				if (detailResponse.success){
					// Message 1 keeps detail success apart from list success, which uses 0.
					handler27.sendEmptyMessage(1);
				}
				else{
					setErrorMessage(detailResponse.message);
				}
			} catch (Exception e) {
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 数据获取失败
	 */
	@Override
	public void onHttpFailed(String errorMessage) {
		super.onHttpFailed(errorMessage);
		stopRefreshing();
	}
	
	/**
	 * 数据加载成功后调用
	 */
	final void onDataLoaded() {
		// 判断是否有订单信息
		if (response.list != null && response.list.size() > 0) {
			// 如果是第一页，清空原来的数据
			if (pageIndex == 0) {
				orderItems.clear();
			}
			
			// Hidden on every non-empty page. Nothing in this class shows it again.
			emptyLayout.setVisibility(View.INVISIBLE);
			orderItems.addAll(response.list);
			pageIndex++;
			
			// 显示
			refreshAdapter();
		}
		else if (pageIndex == 0) {
			// When the first page is null or empty, the whole list is hidden. An empty later page,
			// with pageIndex 1 or more, leaves the screen as it is.
			refreshListView.setVisibility(View.GONE);
		}
		// 停止更新
		stopRefreshing();
	}
	
	/**
	 * 停止刷新
	 */
	final void stopRefreshing() {
		// 判断是否在刷新
		if (refreshListView.isRefreshing()) {
			// 停止刷新
			refreshListView.onRefreshComplete();
		}
	}
	
	/**
	 * 查看订单消息
	 */
	final void openOrderMessages() {
		// Reads detailResponse, so a successful code-38 reply must already have been parsed.
		app.driverList = detailResponse.order.driver;
		openActivityWithType(OrderMessageListActivity.class, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		
		initViews();
		
		requestOrderList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued messages so handler27 does not act after the activity is destroyed.
		handler27.removeCallbacksAndMessages(null);
	}

	/**
	 * handler
	 */
	private OrderListHandler handler27 = new OrderListHandler(MyOrderListActivity.this);

	/**
	 * 点击列表事件
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == listView) {
			// Item positions in this list start one past the orderItems index, so position 1 is
			// the first order.
			app.orderList = (OrderListInfo) orderItems.get(position - 1);
			if(app.orderList.status==6){
				openActivity(OrderContent1Activity.class);
			}else if(app.orderList.status==-1){
				showToast("该订单已取消");
			}else if(app.orderList.status==0){
				showToast("该订单已失效");
			}else{
				// Any status other than 6, -1 or 0 fetches the order details first.
				requestOrderDetail();
			}
			
		}
	}
}
