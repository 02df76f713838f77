/*
 * Lists the passenger's coupons page by page in a pull-to-refresh list, ten per request. onCreate
 * requests page 0, and each pull from the bottom requests the page in pageIndex. onHttpResult
 * parses the reply into response and posts 0 or 40 to handler25. onDataLoaded merges the rows into
 * couponItems, advances pageIndex and calls showCoupons. A separate empty layout stays visible
 * until the first adapter is built over a non-empty list, and stopRefreshing closes the pull state
 * after both a load and a network failure.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.CouponListAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.response.CouponListResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class MyCouponListActivity extends SuperActivity {

	/**
	 * 控件
	 */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LinearLayout emptyLayout;
	
	private CouponListAdapter adapter;
	
	/**
	 * Next page to fetch, counted from 0. It stays the same when a reply has no rows.
	 */
	private int pageIndex = 0;
	/**
	 * The adapter holds this same raw list object, so the list must be changed in place.
	 */
	private ArrayList couponItems = new ArrayList<>();
	
	private CouponListResponse response;
	
	/**
	 * 请求优惠券列表
	 */
	final void requestCoupons() {
		// 网络请求
		request = new HttpRequestTask((byte) 85, "http://app.rides.example/jeecg/kqCouponInfoController.do?getCouponInfo", 
				RequestBuilder.getCouponListParams(app.passengerInfo, pageIndex, 10), MyCouponListActivity.this, false);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		initBackButton();
		setTitleText("我的优惠券");
	}

	/**
	 * 初始化列表控件
	 */
	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Placeholder layout for when there are no coupons. Only showCoupons ever hides it.
		emptyLayout = (LinearLayout) findViewById(R.id.myticket_bg_icon);
		
		refreshListView.setMode(Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Back to 0 so that onDataLoaded replaces the coupons instead of appending to
				// them.
				pageIndex = 0;
				requestCoupons();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestCoupons();
			}
		});
		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
	}

	/**
	 * 显示优惠券列表
	 */
	private void showCoupons() {
		// 给列表添加数据
		if (adapter == null) {
			adapter = new CouponListAdapter(MyCouponListActivity.this, couponItems);
			listView.setAdapter(adapter);
			
			// showCoupons runs only after a non-empty page, so on the first adapter creation this
			// check passes and the placeholder is hidden.
			if (couponItems.size() > 0) {
				emptyLayout.setVisibility(View.INVISIBLE);
			}
		}
		else {
			// Later pages reuse the adapter. The placeholder was already hidden on the first load.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void initViews() {
		initTitle();
		initListView();
	}

	/**
	 * 请求接收到数据
	 */
	@Override
	public void onHttpResult(byte requestCode, String json) {
		super.onHttpResult(requestCode, json);
		
		switch (requestCode) {
		// 85 is the request code set in requestCoupons.
		case 85:
			// 解析数据
			try {
				response = ResponseParser.parseCouponList(json);
				
				if (response.success) {
					handler25.sendEmptyMessage(0);
					
				}
				else {
					setErrorMessage(response.message);
					handler25.sendEmptyMessage(40);
				}
				
			} catch (Exception e) {
				// A parse error only records a message; no handler message is posted here.
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求失败，数据加载失败
	 */
	@Override
	public void onHttpFailed(String errorMessage) {
		super.onHttpFailed(errorMessage);
		
		// 停止刷新
		stopRefreshing();
	}
	
	/**
	 * 数据加载成功后调用
	 */
	final void onDataLoaded() {
		// 判断是否有优惠卷
		if (response.list != null && response.list.size() > 0) {
			// 如果是第一页，清空原来的数据
			if (pageIndex == 0) {
				couponItems.clear();
			}
			
			// 添加到列表
			couponItems.addAll(response.list);
			// Example: after two full pages, pageIndex is 2 and couponItems holds 20 coupons.
			pageIndex++;
			System.out.println("size:" + couponItems.size() + ",page:" + pageIndex);
			// 显示数据
			showCoupons();
		}
		
		// 停止刷新
		stopRefreshing();
	}
	
	/**
	 * 停止刷新
	 */
	final void stopRefreshing() {
		// 判断是否正在刷新
		if (refreshListView.isRefreshing()) {
			// The guard makes a call while no pull is in progress do nothing.
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon_list);
		
		initViews();
		
		requestCoupons();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued messages so handler25 does not touch this activity after it is destroyed.
		handler25.removeCallbacksAndMessages(null);
	}

	/**
	 * handler
	 */
	private CouponListHandler handler25 = new CouponListHandler(MyCouponListActivity.this);
}
