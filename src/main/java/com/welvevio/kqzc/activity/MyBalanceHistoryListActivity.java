/*
 * Shows the account-balance spending history as a paged pull-to-refresh list, ten rows per
 * request. onCreate builds the views and asks for page 0, and each pull from the bottom asks for
 * the page held in pageIndex. onHttpResult parses the reply into response and posts message 0 to
 * handler24 on success, or 40 on failure. onDataLoaded is package-visible, so it can be invoked
 * from elsewhere in the package; it appends the parsed rows to historyItems, advances pageIndex
 * and refreshes the adapter. stopRefreshing closes the pull state on both the load path and the
 * network-failure path.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.BalanceHistoryAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.response.BalanceHistoryResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 帐户余额消费记录
 */
public class MyBalanceHistoryListActivity extends SuperActivity {

	/**
	 * 控件
	 */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	
	private BalanceHistoryAdapter adapter; // 列表适配器
	
	/**
	 * Zero-based page to request next. It advances only when a page brings at least one row, so an
	 * empty page is asked for again on the next pull.
	 */
	private int pageIndex = 0; // 第几页																	
	/**
	 * The adapter built in showBalanceHistory holds this same raw list, so the list is cleared and
	 * filled in place and is never replaced.
	 */
	private ArrayList historyItems = new ArrayList<>(); // 消费记录列表
	
	private BalanceHistoryResponse response;
	
	/**
	 * 请求消费记录
	 */
	final void requestBalanceHistory() {
		// 网络请求
		request = new HttpRequestTask((byte) 84, "http://app.rides.example/jeecg/kqMoneyInfoController.do?getHistoryInfo", RequestBuilder.getBalanceHistoryParams(app.passengerInfo, pageIndex, 10), MyBalanceHistoryListActivity.this, false);
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Only pulling from the list end is enabled, and that pull loads the next page.
		refreshListView.setMode(Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 0 makes the next onDataLoaded clear historyItems before it adds the
				// fresh first page.
				pageIndex = 0;
				requestBalanceHistory();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestBalanceHistory();
			}
		});

		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		showEmptyView(listView, "无数据");
	}
	
	/**
	 * 初始化视图
	 */
	@Override
	protected void initViews() {
		initTitle();
		initListView();
	}
	
	/**
	 * 请求得到数据
	 */
	@Override
	public void onHttpResult(byte requestCode, String json) {
		super.onHttpResult(requestCode, json);
		
		switch (requestCode) {
		// 84 matches the request code given to HttpRequestTask in requestBalanceHistory.
		case 84:
			try {
				response = ResponseParser.parseBalanceHistory(json);
				
				if (response.success) {
					
					// The parsed reply stays in response, where onDataLoaded reads it later.
					handler24.sendEmptyMessage(0);
					
				}
				else {
					setErrorMessage(response.message);
					handler24.sendEmptyMessage(40);
				}
				
			} catch (Exception e) {
				// A parse exception only sets the error text; no handler message is posted on this
				// path.
				setErrorMessage("数据错误" + e.toString());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onHttpFailed(String errorMessage) {
		super.onHttpFailed(errorMessage);
		
		// 停止刷新
		stopRefreshing();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		initBackButton();
		setTitleText("消费记录");
	}
	
	/**
	 * 数据加载成功后显示
	 */
	final void onDataLoaded() {
		// A null or empty list leaves the items and pageIndex unchanged. For example, with
		// pageIndex 2 an empty reply keeps it at 2, so the next pull asks for page 2 again.
		if (response.list != null && response.list.size() > 0) {
			// 如果是第一页，清空原来的数据
			if (pageIndex == 0) {
				historyItems.clear();
			}

			// 给列表添加数据
			historyItems.addAll(response.list);
			// Example: a first page of 10 rows moves pageIndex from 0 to 1, so the next pull-up
			// requests page 1.
			pageIndex++;
			showBalanceHistory();
		}
		
		// 停止刷新
		stopRefreshing();
	}
	
	/**
	 * 显示界面
	 */
	private void showBalanceHistory() {
		// The adapter is created once over historyItems. Later loads only notify it, because they
		// change the same list object.
		if (adapter == null) {
			adapter = new BalanceHistoryAdapter(MyBalanceHistoryListActivity.this, historyItems);
			listView.setAdapter(adapter);
		}
		else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 停止刷新
	 */
	final void stopRefreshing() {
		// 判断是否正在刷新
		if (refreshListView.isRefreshing()) {
			// 停止刷新
			refreshListView.onRefreshComplete();	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_balance_history_list);
		
		initViews();
		
		requestBalanceHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued messages so that handler24 no longer acts on this activity after it is
		// destroyed.
		handler24.removeCallbacksAndMessages(null);
	}

	/**
	 * handler
	 */
	private BalanceHistoryHandler handler24 = new BalanceHistoryHandler(MyBalanceHistoryListActivity.this);
}
