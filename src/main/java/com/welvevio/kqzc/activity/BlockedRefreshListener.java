/*
 * Connects the pull-to-refresh list to paging. Only a pull up does anything, asking the
 * blocked-list screen to request more drivers.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 黑名单：上拉加载下一页
 */
class BlockedRefreshListener implements OnRefreshListener2<ListView> {
    private final BlockedListActivity activity;

    BlockedRefreshListener(BlockedListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down is a no-op, so the list is never reloaded from the top here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestBlockedDrivers();
    }
}
