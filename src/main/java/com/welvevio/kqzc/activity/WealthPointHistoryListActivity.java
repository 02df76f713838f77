/*
 * Shows the coin history page with only a back button and the 优行币明细 title over its layout.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class WealthPointHistoryListActivity extends SuperActivity {

    private void initTitle() {
        initBackButton();
        setTitleText("优行币明细");
    }

    @Override
    protected void initViews() {
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_point_history_list);
        // Called after the layout is set, because initBackButton and setTitleText need its title
        // views.
        initViews();
    }
}
