/*
 * Shows the pending-withdrawal page with only a back button and the 提现中 title.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class WithdrawStatusContentActivity extends SuperActivity {

    private void initTitle() {
        initBackButton();
        setTitleText("提现中");
    }

    @Override
    protected void initViews() {
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_status_content);
        // Called after setContentView so the title views exist.
        initViews();
    }
}
