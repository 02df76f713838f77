/*
 * Shows an about page with a back button and a version line made of "V" followed by the static
 * versionName, so an empty name shows just "V".
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;

public class AboutUSActivity extends SuperActivity {

    /**
     * 标题栏
     */
    private void initTitle() {
        setTitleText("关于我们");
        initBackButton();
    }

    @Override
    protected void initViews() {
        this.initTitle();
        TextView view = (TextView) findViewById(R.id.tv_about_us_version);
        // The static is read once, when the views are set up.
        view.setText("V" + KQZCApplication.versionName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        this.initViews();
    }
}
