/*
 * Opens the car-preference page, which only sets the back button and the 用车偏好 title over its
 * layout.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;

import com.welvevio.kqzc.R;

public class UseCarPerferActivity extends SuperActivity {

    private void initTitle() {
        initBackButton();
        setTitleText("用车偏好");
    }

    @Override
    protected void initViews() {
        initTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_car_perfer);
        // Runs after setContentView, because the title views are looked up in that layout.
        initViews();
    }
}
