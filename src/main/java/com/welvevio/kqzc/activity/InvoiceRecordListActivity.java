/*
 * Pages through the passenger's invoice history, ten records per request, in a pull-to-refresh
 * list that loads more only when pulled from the end. requestRecords sends the current page number
 * under tag 114. onHttpResult parses the reply and sends message 0 to handler16 on success; on
 * failure it shows the message and sends 40. onRecordsLoaded appends a non-empty page to records,
 * advances page and refreshes the adapter. stopRefresh ends the pull indicator and is also called
 * from onHttpFailed.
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
import com.welvevio.kqzc.adapter.InvoiceRecordAdapter;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.welvevio.kqzc.result.InvoiceRecordListResult;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

/**
 * 开票记录列表
 *
 */
public class InvoiceRecordListActivity extends SuperActivity {

    private PullToRefreshListView listView;
    private ListView recordListView;

    private LinearLayout emptyLayout;

    final void requestRecords() {
        request = new HttpRequestTask(
                (byte) 114,
                "http://app.ridehail.example/jeecg/kqInvoiceInfoController.do?getInvoiceInfo",
                RequestBuilder.buildInvoiceRecordParams(app.passengerInfo, page, 10), this, false);
    }

    private void initTitle() {
        initBackButton();
        setTitleText("开票记录");
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) findViewById(R.id.invoice_normal_ll);
        // With only PULL_FROM_END enabled, the pull-down callback stays unused and empty. Pulling
        // up fetches the next page.
        listView.setMode(Mode.PULL_FROM_END);
        listView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> listView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> listView) {
                        requestRecords();
                    }
                });

        recordListView = listView.getRefreshableView();
        recordListView.setSelector(android.R.color.transparent);

        // Called here while records is still empty, so the adapter exists before any data arrives.
        // Later calls only notify it.
        showRecords();
    }

    /**
     * page starts at 0 and is sent with each request. It increases only when a non-empty page
     * arrives, so after an empty reply the next pull asks for the same page again.
     */
    private int page = 0;
    private ArrayList records = new ArrayList();

    private InvoiceRecordAdapter recordAdapter;

    private void showRecords() {
        if (recordAdapter == null) {
            recordAdapter = new InvoiceRecordAdapter(this, records);
            recordListView.setAdapter(recordAdapter);
        } else
            recordAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initViews() {
        initTitle();
        bindViews();
    }

    private InvoiceRecordListResult response;
    private InvoiceRecordListHandler handler16 = new InvoiceRecordListHandler(this);

    final void onRecordsLoaded() {
        // A missing or empty list changes nothing, which leaves the empty-state layout visible. On
        // page 0 the list is cleared before appending. For example, after pages 0 and 1 with 10
        // records each, records holds 20 and page is 2.
        if (response.records != null && response.records.size() > 0) {
            if (page == 0)
                records.clear();

            records.addAll(response.records);
            page++;
            showRecords();

            emptyLayout.setVisibility(View.INVISIBLE);
        }

        stopRefresh();
    }

    final void stopRefresh() {
        // onRefreshComplete is called only while a refresh is running, because the first request
        // from onCreate starts without any pull.
        if (listView.isRefreshing())
            listView.onRefreshComplete();
    }

    @Override
    public void onHttpResult(byte tag, String data) {
        super.onHttpResult(tag, data);
        switch (tag) {
            case 114:
                try {
                    response = ResponseParser.parseInvoiceRecordList(data);
                    if (response.success)
                        handler16.sendEmptyMessage(0);
                    else {
                        setErrorMessage(response.message);
                        handler16.sendEmptyMessage(40);
                    }
                } catch (Exception ex) {
                    setErrorMessage("数据错误" + ex.toString());
                    ex.printStackTrace();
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
        setContentView(R.layout.activity_invoice_record_list);
        initViews();
        requestRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler16.removeCallbacksAndMessages(null);
    }
}
