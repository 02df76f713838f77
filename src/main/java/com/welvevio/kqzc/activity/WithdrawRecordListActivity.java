package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class WithdrawRecordListActivity extends SuperActivity {

    private void showTitleBar() {
        initBackButton();
        setTitleText("提现记录");
    }

    @Override
    protected void initViews() {
        showTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_list);
        initViews();
    }
}
