/*
 * Main-looper handler so request threads can update the driver rating list on the UI thread.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 司机评价列表: 把请求线程发来的消息交给界面线程上的方法
 */
class EvaluationHandler extends Handler {
    private final DriverEvaluationListActivity activity;

    EvaluationHandler(DriverEvaluationListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0 means ratings arrived; 40 only stops the refresh indicator; other values are
            // ignored.
            case 0:
                activity.onEvaluationsLoaded();
                break;
            case 40:
                activity.stopRefreshing();
                break;
        }
    }
}
