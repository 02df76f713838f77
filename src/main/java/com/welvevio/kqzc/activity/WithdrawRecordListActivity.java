/*
 * Shows the withdraw-record page with only a back button and the 提现记录 title.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class WithdrawRecordListActivity extends SuperActivity {

    private void initTitle() {
        initBackButton();
        setTitleText("提现记录");
    }

    @Override
    protected void initViews() {
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_list);
        // Called after setContentView so the title views exist.
        initViews();
    }
}
