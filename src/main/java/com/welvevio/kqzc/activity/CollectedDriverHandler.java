/*
 * Main-looper handler so request threads can update the saved-driver list on the UI thread.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 收藏司机: 把请求线程发来的消息交给界面线程上的方法
 */
class CollectedDriverHandler extends Handler {
    private final CollectedDriverListActivity activity;

    CollectedDriverHandler(CollectedDriverListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0 means drivers arrived; 40 only stops the refresh indicator; other values are
            // ignored.
            case 0:
                activity.onDriversLoaded();
                break;
            case 40:
                activity.stopRefresh();
                break;
        }
    }
}
