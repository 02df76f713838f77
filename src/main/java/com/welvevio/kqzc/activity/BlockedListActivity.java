/*
 * Paged list of blocked drivers. Each request asks for page pageIndex with 10 rows under code 106.
 * A successful parse posts handler message 0 and a server failure posts 40. onDataLoaded appends
 * the page, clearing the list first when pageIndex is 0, and then advances pageIndex. Pulling from
 * the list end goes to BlockedRefreshListener. Tapping a row stores that driver in app.driverList
 * and opens the detail screen.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.BlockedDriverAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.response.BlockedListResponse;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class BlockedListActivity extends SuperActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Advances only when a page returns rows, so an empty page leads to the same page being asked
     * for again next time.
     */
    private int pageIndex = 0;
    @SuppressWarnings("rawtypes")
    private ArrayList items = new ArrayList();
    @SuppressWarnings("rawtypes")
    private BlockedListHandler handler3 = new BlockedListHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler3.removeCallbacksAndMessages(null);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("黑名单");
    }

    // 列表
    private ListView listView;
    // 刷新控件
    private PullToRefreshListView refreshListView;
    // 适配器
    private BlockedDriverAdapter adapter;

    /**
     * 初始化列表
     */
    private void bindListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only pulling up from the end is enabled, which suits append-style paging.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new BlockedRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);
        showEmptyView(listView, "无数据");
        updateAdapter();
    }

    @SuppressWarnings("unchecked")
    private void updateAdapter() {
        if (adapter == null) {
            // The adapter is given the same items list, so later changes need only
            // notifyDataSetChanged.
            adapter = new BlockedDriverAdapter(this, items, listView);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    final void onDataLoaded() {
        // A missing or empty page leaves items and pageIndex unchanged. For example, after two
        // full pages there are 20 rows and pageIndex is 2; a third page of 10 rows makes 30 rows
        // and pageIndex 3.
        if (response.drivers != null && response.drivers.size() > 0) {
            // Clearing on page 0 stops a reload from the start from duplicating rows.
            if (pageIndex == 0) {
                items.clear();
            }
            items.addAll(response.drivers);
            this.pageIndex++;
            updateAdapter();
        }
        stopRefresh();
    }

    private BlockedListResponse response;

    // 请求数据
    final void requestBlockedDrivers() {
        request = new HttpRequestTask((byte) 106,
                "http://app.rideservice.example/jeecg/kqDefriendInfoController.do?getDefriendDriverList",
                RequestBuilder.blockedDriverList(app.passengerInfo, pageIndex, 10),
                this);
    }

    final void stopRefresh() {
        // Avoids completing a refresh that isn't running, as on the first load started from
        // onCreate.
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onHttpResult(byte code, String content) {
        super.onHttpResult(code, content);
        switch (code) {
            case 106:
                try {
                    response = ResponseParser.parseBlockedDrivers(content);
                    if (response.success) {
                        handler3.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(response.message);
                        handler3.sendEmptyMessage(40);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                }
                break;
        }
    }

    @Override
    public void onHttpFailed(String errorMessage) {
        super.onHttpFailed(errorMessage);
        // A network failure only ends the spinner and pageIndex stays, so the next pull repeats
        // the same page.
        stopRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_list);
        this.initViews();
        this.requestBlockedDrivers();
    }

    @Override
    protected void initViews() {
        this.initTitle();
        this.bindListView();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // 详情
        if (parent == listView) {
            // Subtracting one maps list positions to items, treating position 0 as a non-data row
            // of the pull-to-refresh list.
            app.driverList = (DriverInfo) items.get(position - 1);
            openActivity(DriverContentActivity.class);
        }
    }
}
