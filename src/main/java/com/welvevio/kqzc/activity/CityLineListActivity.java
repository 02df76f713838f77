/*
 * Shows the intercity lines as a paged list that can only be pulled from its end, and opens a
 * line's detail screen when a row is tapped. Each request asks for ten lines at the current page.
 * onHttpResult parses the reply into the response field and posts a message to the handler.
 * onLinesLoaded then appends the lines to items, advances page and refreshes the adapter. A failed
 * request or a finished load both end the refresh animation.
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
import com.welvevio.kqzc.adapter.CityLineAdapter;
import com.welvevio.kqzc.model.CityLine;
import com.welvevio.kqzc.model.CityLineResponse;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 城际专车线路列表界面
 */
public class CityLineListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    /** 界面适配器 **/
    private CityLineAdapter adapter;

    /** 从服务器端获取的信息 **/
    private CityLineResponse response;

    /** 当前已加载数据的页数 **/
    private int page = 0;

    /** 自定义可刷新ListView控件，主要用来显示城际专线内容 **/
    private PullToRefreshListView pullRefreshList;

    /** 界面底层正常状态布局 **/
    private LinearLayout normalLayout;

    private ListView listView;

    /**
     * Raw-typed backing list holding CityLine objects; the adapter keeps a reference to it, so
     * changes here show after notifyDataSetChanged.
     */
    private ArrayList items = new ArrayList();

    private CityLineListHandler handler = new CityLineListHandler(this);

    /**
     * 请求城际专线列表
     **/
    void requestCityLines() {
        // 分页获取城际专线数据，每页10条
        request = new HttpRequestTask((byte) 70,
                "http://app.example/jeecg/kqIntercitCarInfoController.do?getIntercitCarInfo",
                RequestBuilder.buildCityLineListParams(app.carInfo,
                        page, 10),
                this,
				false);
    }

    /**
     * 初始化屏幕控件状态
     **/
    private void initTitle() {
        initBackButton();
        setTitleText("城际专车");

    }

    /**
     * 初始化界面事件监听器
     **/
    private void bindListView() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        normalLayout = (LinearLayout) findViewById(R.id.myorder_normal_ll);
        // Only the pull from the end of the list is enabled; there is no pull gesture at the top.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置刷新监听器
        pullRefreshList.setOnRefreshListener(new CityLineRefreshListener(this));
        listView = pullRefreshList.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);

        // Creates the adapter over the still-empty items list now, so later loads only need to
        // signal a change.
        updateAdapter();
    }

    /**
     * 初始化ListView控件
     **/
    private void updateAdapter() {
        // The adapter is built once and holds items by reference; every later call just tells it
        // the list changed.
        if (adapter == null) {
            adapter = new CityLineAdapter(this, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 专线数据加载完成
     **/
    void onLinesLoaded() {
        // An empty or missing page changes nothing: page is not advanced and normalLayout keeps
        // its state, but the refresh animation is still stopped below.
        if (response.lines != null && response.lines.size() > 0) {
            // Page 0 is the first load, so old rows are dropped before appending; later pages are
            // appended. E.g. two loads of 10 give 20 rows and page 2.
            if (page == 0) {
                items.clear();
            }
            normalLayout.setVisibility(View.GONE);
            items.addAll(response.lines);
            // Advanced only after a non-empty page, so the next requestCityLines call, which reads
            // page at call time, asks for the following page.
            page++;

            // 刷新ListView中的内容
            updateAdapter();
        }
        // 停止刷新
        stopRefresh();
    }

    /**
     * 停止刷新
     */
    void stopRefresh() {
        // 如果下拉刷新控件正在刷新，则停止其刷新动作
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
            case 70:
                try {
                    response = ResponseParser.parseCityLineList(result);
                    if (response.success) {
                        // The parsed reply stays in the response field, which onLinesLoaded reads;
                        // message 0 is the success path.
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(response.message);
                        // A failed reply also posts message 40; the parse-exception path below
                        // only sets an error text and posts nothing.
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
        // Without this a failed request would leave the list in its refreshing state.
        stopRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_line_list);

        initViews();
        requestCityLines();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any message still queued for the handler, so a late reply is not delivered to the
        // views of a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (parent == listView) {
            // One is subtracted because the list reports a leading row before the data, so row 1
            // maps to items[0]; the pick is stored in app.driverInfo for the detail screen.
            app.driverInfo = (CityLine) items.get(position - 1);
            openActivity(CityLineContentActivity.class);
        }
    }
}
