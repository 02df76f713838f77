/*
 * Lists a driver's evaluations page by page and loads more when the list is pulled from its end.
 * Each request asks for page number page with 10 items, and the reply arrives in onHttpResult as
 * task 44. A successful reply is signalled to handler with what 0. onEvaluationsLoaded appends the
 * parsed items and advances page, and stopRefreshing closes the pull indicator after loads and
 * after network failures.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.EvaluationAdapter;
import com.welvevio.kqzc.model.EvaluationResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 司机评价列表
 */
public class DriverEvaluationListActivity extends SuperActivity {

    private PullToRefreshListView refreshListView;
    private LinearLayout emptyLayout;
    private ListView listView;

    private EvaluationResult evaluationResult;
    /**
     * Holds every loaded evaluation. The adapter is built over this same list, so later changes
     * only need notifyDataSetChanged.
     */
    private ArrayList evaluations = new ArrayList();
    private EvaluationAdapter adapter;
    /**
     * The zero-based next page to fetch. It is advanced only when a reply brings items.
     */
    private int page = 0;

    private EvaluationHandler handler = new EvaluationHandler(this);

    final void requestEvaluations() {
        request = new HttpRequestTask((byte) 44, "http://app.service.example/jeecg/kqEvaluteInfoController.do?getEvaluteInfo", RequestBuilder.evaluationParams(app.passengerInfo, app.driverList, page, 10), this, false);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("司机评价");
    }

    private void bindListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) findViewById(R.id.driver_evaluate_normal_ll);
        // Only pulling from the end triggers a refresh, which loads the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
    }

    private void updateAdapter() {
        // The adapter is created once, on the first non-empty page.
        if (adapter == null) {
            adapter = new EvaluationAdapter(this, evaluations);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void onEvaluationsLoaded() {
        // An empty or missing page changes nothing: page is not advanced, the list is kept, and
        // the empty layout stays visible. For example, after pages 0 and 1 load, page is 2; if
        // page 2 comes back empty, the next pull asks for page 2 again.
        if (evaluationResult.items != null && evaluationResult.items.size() > 0) {
            // Page 0 replaces what was shown, and later pages are appended.
            if (page == 0) {
                evaluations.clear();
            }
            evaluations.addAll(evaluationResult.items);
            emptyLayout.setVisibility(View.INVISIBLE);
            page++;
            updateAdapter();
        }
        stopRefreshing();
    }

    final void stopRefreshing() {
        // The indicator is ended only while it is showing, so calling this after the initial load
        // does nothing.
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        bindListView();
    }

    @Override
    public void onHttpResult(byte taskId, String data) {
        super.onHttpResult(taskId, data);
        switch (taskId) {
            case 44:
                try {
                    evaluationResult = ResponseParser.parseEvaluations(data);
                    if (evaluationResult.success) {
                        handler.sendEmptyMessage(0);
                    } else {
                        setErrorMessage(evaluationResult.message);
                        // An unsuccessful reply also sends what 40 to the handler.
                        handler.sendEmptyMessage(40);
                    }
                } catch (Exception e) {
                    setErrorMessage("数据错误" + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpFailed(String message) {
        super.onHttpFailed(message);
        stopRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_evaluation_list);
        initViews();
        requestEvaluations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
