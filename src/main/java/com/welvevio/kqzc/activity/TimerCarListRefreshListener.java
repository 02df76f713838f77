/*
 * Loads the next page of the timed car list when the user pulls up. Pulling down does nothing, so
 * this listener only extends the list and never reloads it.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 定时专车列表：上拉加载下一页
 */
class TimerCarListRefreshListener implements OnRefreshListener2<ListView> {
    private final TimerCarListActivity activity;

    TimerCarListRefreshListener(TimerCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestList();
    }
}
