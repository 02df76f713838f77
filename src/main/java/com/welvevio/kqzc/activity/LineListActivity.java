/*
 * Lists special-car lines for app.carInfo ten at a time in a pull-to-refresh list and opens
 * LineContentActivity for the tapped line. requestLines posts the current page under tag 50.
 * onHttpResult parses the reply and sends message 0 to handler18, or shows the error and sends 40.
 * onLinesLoaded appends a non-empty page to lines, advances page, hides the empty layout and
 * refreshes the adapter, then stops the pull indicator. onHttpFailed also stops the indicator.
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
import com.welvevio.kqzc.adapter.LineListAdapter;
import com.welvevio.kqzc.model.LineInfo;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.LineListResult;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

public class LineListActivity extends SuperActivity implements OnItemClickListener {

    private PullToRefreshListView listView;
    private ListView lineListView;

    private LinearLayout emptyLayout;

    final void requestLines() {
        request = new HttpRequestTask((byte) 50,
                "http://app.ridehail.example/jeecg/kqSpecialCarInfoController.do?getSpecialCarLineList",
                RequestBuilder.buildLineListParams(app.carInfo, page, 10), this, false);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("专线列表");
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) findViewById(R.id.myorder_normal_ll);
        // Only pulling from the end is enabled, so the pull-down callback stays empty and a
        // pull-up always asks for the next page.
        listView.setMode(Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                requestLines();
            }
        });

        lineListView = listView.getRefreshableView();
        lineListView.setSelector(android.R.color.transparent);
        // The click listener is set on the inner ListView, which is why onItemClick compares
        // parent with lineListView.
        lineListView.setOnItemClickListener(this);

        showLines();
    }

    /**
     * page is sent with each request and increases only after a non-empty page. An empty reply
     * therefore leaves it unchanged, and the next pull retries the same page.
     */
    private int page = 0;

    private LineListAdapter lineAdapter;

    private void showLines() {
        if (lineAdapter == null) {
            lineAdapter = new LineListAdapter(this, lines);
            lineListView.setAdapter(lineAdapter);
        } else
            lineAdapter.notifyDataSetChanged();
    }

    final void onLinesLoaded() {
        if (response.lines != null && response.lines.size() > 0) {
            if (page == 0)
                lines.clear();
            // GONE takes the empty-state layout out of the layout once any line arrives; nothing
            // in this class shows it again.
            emptyLayout.setVisibility(View.GONE);
            lines.addAll(response.lines);
            page++;

            showLines();
        }

        stopRefresh();
    }

    final void stopRefresh() {
        if (listView.isRefreshing())
            listView.onRefreshComplete();
    }

    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    private LineListResult response;
    /**
     * As a field initializer, lines exists before onCreate runs, so the adapter built in bindViews
     * receives the same list that onLinesLoaded fills.
     */
    private ArrayList lines = new ArrayList();
    private LineListHandler handler18 = new LineListHandler(this);

    @Override
    public void onHttpResult(byte tag, String data) {
        super.onHttpResult(tag, data);
        switch (tag) {
            case 50:
                try {
                    response = ResponseParser.parseLineList(data);

                    if (response.success)
                        handler18.sendEmptyMessage(0);
                    else {
                        setErrorMessage(response.message);
                        handler18.sendEmptyMessage(40);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onHttpFailed(String error) {
        super.onHttpFailed(error);
        stopRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_list);
        initViews();
        requestLines();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler18.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (parent == lineListView) {
            // position counts the header row that the pull-to-refresh list places before the data,
            // so tapping the first line gives position 1 and selects lines.get(0).
            app.currentLine = (LineInfo) lines.get(position - 1);
            openActivity(LineContentActivity.class);
        }
    }
}
