/*
 * Shows a static evaluation screen: onCreate sets its layout, then initViews sets the back button
 * and title. It loads no data.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class DriverEvaluateContentActivity extends SuperActivity {

    private void initTitle() {
        initBackButton();
        setTitleText("我的评价");
    }

    @Override
    protected void initViews() {
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_evaluate_content);
        initViews();
    }
}
