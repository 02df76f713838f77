package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;
import com.lyuzhuo.storage.PreferenceStore;

/**
 * 首次使用的引导页：看过后记下 "0.1"，以后启动直接进入首页
 */
public class UsualActivity extends SuperActivity {
    private Button startButton;

    @Override
    protected void initViews() {
        startButton = (Button) findViewById(R.id.buttonStart);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == startButton) {
            PreferenceStore.putString(this, "0.1", KQZCApplication.versionName);
            openActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual);
        initViews();
    }
}
