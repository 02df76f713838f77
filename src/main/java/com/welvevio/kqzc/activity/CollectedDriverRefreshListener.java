/*
 * Pull-to-refresh listener for the saved-driver list. Only a pull up acts, asking the screen to
 * request more saved drivers.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 收藏司机：上拉加载下一页
 */
class CollectedDriverRefreshListener implements OnRefreshListener2<ListView> {
    private final CollectedDriverListActivity activity;

    CollectedDriverRefreshListener(CollectedDriverListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down does nothing, so the list is never reloaded from the first page here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestCollectedDrivers();
    }
}
