/*
 * Shows a waiting message for three seconds, then opens SelectCarListActivity with the same type
 * and closes itself. The activity is its own Runnable: onCreate posts it to the handler and
 * onDestroy removes it.
 */
package com.welvevio.kqzc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welvevio.kqzc.R;

/**
 * 等待派车：订单发出后通知附近司机，稍候转到司机抢单列表（type 0 立即用车，1 专线，2 城际专线）
 */
public class WaitingServiceCarActivity extends SuperActivity implements Runnable {
    /**
     * Created with the activity on the main thread, so the posted run also executes there and may
     * start activities.
     */
    private Handler handler = new Handler();
    private int type;

    @Override
    protected void initViews() {
        initBackButton();
        setTitleText("等待派车");
        ((TextView) findViewById(R.id.textViewWaiting)).setText("正在通知附近的司机，请稍候...");
    }

    @Override
    public void run() {
        openActivityWithType(SelectCarListActivity.class, type);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_service_car);
        // A missing extra gives 0, the immediate-ride type.
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // 3000 ms delay before run opens the list.
        handler.postDelayed(this, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run means leaving within the three seconds does not still open the
        // car list.
        handler.removeCallbacks(this);
    }
}
