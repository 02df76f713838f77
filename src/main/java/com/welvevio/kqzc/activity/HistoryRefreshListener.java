/*
 * Pull-to-refresh listener for the spending history. Only a pull up acts, asking the screen to
 * request the next page.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 消费记录：上拉加载下一页
 */
class HistoryRefreshListener implements OnRefreshListener2<ListView> {
    private final HelpPointsHistoryListActivity activity;

    HistoryRefreshListener(HelpPointsHistoryListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down does nothing, so the history is never reloaded from the first page here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestHistory();
    }
}
