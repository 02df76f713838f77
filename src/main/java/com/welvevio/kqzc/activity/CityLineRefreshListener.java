/*
 * Pull-to-refresh listener for the intercity line list. Only a pull up acts, asking the screen to
 * request more lines.
 */
package com.welvevio.kqzc.activity;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 城际专线列表：上拉加载下一页
 */
class CityLineRefreshListener implements OnRefreshListener2<ListView> {
    private final CityLineListActivity activity;

    CityLineRefreshListener(CityLineListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down does nothing, so no reload from the first page starts here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestCityLines();
    }
}
