/*
 * Main-looper handler so request threads can update the spending history list on the UI thread.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消费记录: 把请求线程发来的消息交给界面线程上的方法
 */
class HistoryHandler extends Handler {
    private final HelpPointsHistoryListActivity activity;

    HistoryHandler(HelpPointsHistoryListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0 means a page arrived; 40 only stops the refresh indicator; other values are
            // ignored.
            case 0:
                activity.onHistoryLoaded();
                break;
            case 40:
                activity.stopRefreshing();
                break;
        }
    }
}
