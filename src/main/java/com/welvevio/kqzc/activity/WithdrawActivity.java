/*
 * Shows the withdraw page with a back button, its title and the withdrawable coin count read from
 * app.pageCount.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvevio.kqzc.R;

public class WithdrawActivity extends SuperActivity {

    /**
     * The count is read once during setup, so a later change to app.pageCount only shows when the
     * page opens again; app.pageCount 25 shows "可提现优行币: 25".
     */
    private void showTitleAndWealthPoints() {
        initBackButton();
        setTitleText("提现");
        ((TextView) findViewById(R.id.textViewWealthPoints)).setText("可提现优行币: " + app.pageCount);
    }

    @Override
    protected void initViews() {
        showTitleAndWealthPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initViews();
    }
}
