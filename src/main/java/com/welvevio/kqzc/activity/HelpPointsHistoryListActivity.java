/*
 * Shows the passenger's consumption history as a list that loads page by page when the user pulls
 * from the bottom. requestHistory asks for page pageIndex, ten items at a time, with tag 93.
 * onHttpResult parses the reply and posts message 0, or message 40 on a server error, to
 * historyHandler. onHistoryLoaded appends the items to historyItems, moves pageIndex forward,
 * refreshes the adapter and ends the refresh indicator.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvevio.kqzc.R;
import com.welvevio.kqzc.adapter.PointsHistoryAdapter;
import com.welvevio.kqzc.model.PointsHistoryResult;
import com.welvevio.kqzc.util.RequestBuilder;
import com.welvevio.kqzc.util.ResponseParser;
import com.lyuzhuo.net.http.HttpRequestTask;

import java.util.ArrayList;

// 消费记录列表界面
public class HelpPointsHistoryListActivity extends SuperActivity {
   private PullToRefreshListView refreshList;
   private LinearLayout emptyView;
   private ListView listView;
   /**
    * Next page to fetch, starting at 0; it only advances when a page returns items.
    */
   private int pageIndex = 0;
   private PointsHistoryAdapter historyAdapter;
   /**
    * Rows gathered across all loaded pages; the adapter shows this same list.
    */
   private ArrayList historyItems = new ArrayList();
   private PointsHistoryResult historyResult;
   private HistoryHandler historyHandler = new HistoryHandler(this);

   final void requestHistory() {
      // Tag 93 routes the reply to onHttpResult; the page size is fixed at 10.
      request = new HttpRequestTask((byte) 93,
            "http://app.ridehail.example/jeecg/kqHelpPointInfoController.do?getHistoryInfo",
            RequestBuilder
                  .buildHelpPointsHistory(app.passengerInfo, pageIndex, 10), this,
            false);
   }

   private void initTitle() {
      initBackButton();
      setTitleText("消费记录");
   }

   private void bindViews() {
      refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
      emptyView = (LinearLayout) findViewById(R.id.myscore_normal_ll);
      // Only a pull from the list end triggers HistoryRefreshListener.
      refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
      refreshList.setOnRefreshListener(new HistoryRefreshListener(this));
      listView = refreshList.getRefreshableView();
      listView.setSelector(android.R.color.transparent);// with this color, can't
                                                        // see selector
   }

   // 列表不为空，更新数据
   private void showHistory() {
      // The adapter is created on the first data; later pages only notify it, since it wraps the
      // same historyItems list.
      if (historyAdapter == null) {
         historyAdapter = new PointsHistoryAdapter(this, historyItems);
         listView.setAdapter(historyAdapter);
      } else
         historyAdapter.notifyDataSetChanged();
   }

   final void onHistoryLoaded() {
      // An empty or missing page leaves the rows and pageIndex unchanged, so the next pull asks
      // for the same page again.
      if (historyResult.items != null && historyResult.items.size() > 0) {
         // 如果是刷新页
         if (pageIndex == 0)
            historyItems.clear();

         // The empty-state layout is hidden once any item arrives.
         emptyView.setVisibility(View.INVISIBLE);

         historyItems.addAll(historyResult.items);

         // For example, after the first page pageIndex becomes 1, and the next pull requests page
         // 1.
         pageIndex++;

         showHistory();
      }
      // Runs whether or not items arrived, so the pull indicator always stops.
      stopRefreshing();
   }

   // 停止刷新
   final void stopRefreshing() {
      if (refreshList.isRefreshing())
         refreshList.onRefreshComplete();
   }

   @Override
   public void initViews() {
      initTitle();
      bindViews();
   }

   // 处理服务器响应，解析消费记录
   @Override
   public void onHttpResult(byte protocol, String responseString) {
      super.onHttpResult(protocol, responseString);
      switch (protocol) {
      case 93:
         try {
            historyResult = ResponseParser.parseHelpPointsHistory(responseString);
            if (historyResult.success) {
               historyHandler.sendEmptyMessage(0);
            } else {
               setErrorMessage(historyResult.message);
               // A server-side failure posts 40 instead of the success message 0.
               historyHandler.sendEmptyMessage(40);
            }
         } catch (Exception e) {
            setErrorMessage("数据错误" + e.toString());
            e.printStackTrace();
         }
         break;
      }
   }

   @Override
   public void onHttpFailed(String responseString) {
      super.onHttpFailed(responseString);
      // A network failure also ends the pull indicator.
      stopRefreshing();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_help_points_history_list);
      initViews();
      // Loads the first page as soon as the views exist.
      requestHistory();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      historyHandler.removeCallbacksAndMessages(null);
   }
}
