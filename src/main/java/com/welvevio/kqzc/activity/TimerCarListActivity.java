/*
 * Paged list of timed car lines. requestList asks for page pageIndex, with 10 lines per page, for
 * app.carInfo under request id 60. A successful parse stores listResult and sends message 0 to
 * handler44; a server-side failure sets the error toast and sends message 40. onDataLoaded appends
 * each nonempty page to items, advances pageIndex and refreshes the adapter. Pulling from the end
 * is wired to TimerCarListRefreshListener, and tapping a row stores its line in app.orderInfo and
 * opens the detail screen.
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
import com.welvevio.kqzc.adapter.TimerCarListAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.model.TimerCarLine;
import com.welvevio.kqzc.result.TimerCarListResult;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class TimerCarListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list shared with the adapter. It is changed in place, so notifyDataSetChanged sees
     * the new rows.
     */
    private ArrayList<TimerCarLine> items = new ArrayList<>();

    /**
     * Next page to request. It starts at 0 and moves on only after a nonempty page.
     */
    private int pageIndex = 0;
    private PullToRefreshListView pullListView;
    private ListView listView;

    private LinearLayout emptyLayout;

    private TimerCarListAdapter adapter;

    private TimerCarListResult listResult;
    private TimerCarListHandler handler44 = new TimerCarListHandler(this);


    /**
     * 获取列表
     */
    final void requestList() {
        request = new HttpRequestTask(
                (byte) 60,
                "http://app.rideservice.example/jeecg/kqCarInfoController.do?getTimeCarLineList",
                RequestBuilder.timeCarLineList(app.carInfo, pageIndex, 10),
                this, false
        );
    }


    /**
     * 界面初始化
     */
    private void initTitle() {
        initBackButton();
        setTitleText("定时用车列表");
    }

    /**
     * 监听事件
     */
    private void initListView() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) findViewById(R.id.normal_bg_icon);
        // Only the bottom pull is enabled.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(new TimerCarListRefreshListener(this));
        listView = pullListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);
        updateAdapter();
    }

    /**
     * 处理事件
     */
    private void updateAdapter() {
        // The adapter is made once around items; later calls only notify it.
        if (adapter == null) {
            adapter = new TimerCarListAdapter(this, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    final void onDataLoaded() {
        // An empty or null page leaves items, pageIndex and the empty layout untouched. Example:
        // with pageIndex 2 and 20 rows, a page of 10 gives 30 rows and pageIndex 3. A page at
        // index 0 clears the old rows first.
        if (listResult.lines != null && listResult.lines.size() > 0) {
            if (pageIndex == 0) {
                items.clear();
            }
            items.addAll(listResult.lines);
            pageIndex++;
            updateAdapter();
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        // Stops the pull indicator even when the page was empty.
        stopRefresh();

    }

    final void stopRefresh() {
        if (pullListView.isRefreshing()) {
            pullListView.onRefreshComplete();
        }
    }

    /*************************
     * 方法
     ********************************************/

    @Override
    protected void initViews() {
        initTitle();
        initListView();
    }


    @Override
    public void onHttpResult(byte requestId, String result) {
        super.onHttpResult(requestId, result);
        switch (requestId) {
            case (byte) 60:
                try {
                    listResult = ResponseParser.parseTimeCarLineList(result);
                    if (listResult.success) {
                        handler44.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(listResult.message);
                        handler44.sendEmptyMessage(40);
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

    @Override
    public void onHttpFailed(String message) {
        super.onHttpFailed(message);
        // Network failures also end the pull animation.
        stopRefresh();
    }

    /*************************
     * 回调
     ********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_car_list);
        initViews();
        requestList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler44.removeCallbacksAndMessages(null);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == listView) {
            // The position is shifted by one before indexing items, so position 1 maps to
            // items[0].
            app.orderInfo = items.get(position - 1);
            openActivity(TimerCarContentActivity.class);
        }
    }
}
