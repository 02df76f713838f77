/*
 * Shows the user's collected drivers as a paged list, ten per request, that can be pulled from its
 * end. Each reply is parsed into response and handed to the handler, and onDriversLoaded then
 * appends the drivers, hides the empty layout and advances page. The intent's type extra decides
 * where a tapped driver leads. In mode 1 a reservable driver opens the reserve screen; any other
 * tap opens the driver detail screen. Failed requests and finished loads both stop the refresh
 * animation.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.BlockedDriverAdapter;
import com.welvevio.kqzc.model.DriverInfo;
import com.welvevio.kqzc.model.CollectedDriverResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class CollectedDriverListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    private BlockedDriverAdapter adapter;

    private ListView listView;

    private CollectedDriverResponse response;

    /**
     * Screen mode read from the intent's type extra in onCreate; 0 when absent, and 1 when a
     * driver is being picked for a booking.
     */
    private int type = 0;

    private int page = 0;

    private PullToRefreshListView pullRefreshList;

    private LinearLayout emptyLayout;

    /**
     * Raw list of DriverInfo objects, held by the adapter by reference.
     */
    private ArrayList drivers = new ArrayList();

    private CollectedDriverHandler handler = new CollectedDriverHandler(this);

    /** 获取收藏司机列表 **/
    void requestCollectedDrivers() {
        // The page value at call time is sent, so each call after a successful load asks for the
        // next ten.
        request = new HttpRequestTask((byte) 80,
        		"http://app.example/jeecg/kqCollectInfoController.do?getCollectDriverList",
                RequestBuilder.buildCollectedDriverListParams(app.passengerInfo, page, 10), this);
    }

    /** 初始化屏幕控件状态 **/
    private void initTitle() {
        initBackButton();
        setTitleText("收藏司机");
    }

    /** 初始化界面事件监听器 **/
    private void bindListView() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) findViewById(R.id.collect_driver_normal_ll);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置刷新监听器
        pullRefreshList.setOnRefreshListener(new CollectedDriverRefreshListener(this));
        listView = pullRefreshList.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);

        updateAdapter();
    }

    /** 显示收藏司机列表 **/
    private void updateAdapter() {
        if (adapter == null) {
            // The adapter is also given the list view itself.
            adapter = new BlockedDriverAdapter(this, drivers, listView);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** 收藏司机加载成功 **/
    void onDriversLoaded() {
        // Empty or missing results leave drivers, page and the empty layout unchanged; only the
        // refresh is stopped.
        if (response.drivers != null && response.drivers.size() > 0) {
            // Page 0 replaces any previous rows, and later pages append. E.g. loads of 10 then 4
            // give 14 rows and page 2.
            if (page == 0) {
                drivers.clear();
            }
            drivers.addAll(response.drivers);
            // INVISIBLE hides the empty layout but keeps its space in the layout, unlike GONE.
            emptyLayout.setVisibility(View.INVISIBLE);
            page++;

            updateAdapter();
        }
        stopRefresh();
    }

    /** 停止刷新 **/
    void stopRefresh() {
        if (pullRefreshList.isRefreshing()) {
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        bindListView();
    }

    @Override
    public void onHttpResult(byte type, String result) {
        super.onHttpResult(type, result);

        switch (type) {
		case 80: //获取收藏司机列表
			try {
				response = ResponseParser.parseCollectedDriverList(result);
				if (response.success) {
					handler.sendEmptyMessage(0);
				} else {
					setErrorMessage(response.message);
					// A failed reply posts message 40 besides the error text; the parse-exception
					// path below posts nothing.
					handler.sendEmptyMessage(40);
				}
			} catch (Exception ex) {
				setErrorMessage("数据错误" + ex.toString());
				ex.printStackTrace();
			}
			break;
		default:
			break;
		}
    }

    @Override
    public void onHttpFailed(String info) {
        super.onHttpFailed(info);
        // Ends the refresh animation when the request itself fails.
        stopRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_driver_list);

        // Read before the list is bound and the first request is sent.
        type = getIntent().getIntExtra("type", 0);

        initViews();
        requestCollectedDrivers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (parent == listView) {
            // One is subtracted because the list reports a leading row before the data, so row 1
            // is drivers[0]; the pick is stored in app.driverList for the next screen.
            app.driverList = (DriverInfo) drivers.get(position - 1);

            if (type == 1) { // 预约时选择司机
                // Only booking mode with a reservable driver opens the reserve screen.
                if (app.driverList.reservable) {
                    openActivity(ReserveCollectedDriverActivity.class);
                } else {
                    openActivity(DriverContentActivity.class);
                }
            } else { // 普通状态下点击收藏的司机也应跳转到司机详细信息界面
                openActivity(DriverContentActivity.class);
            }
        }
    }

}
