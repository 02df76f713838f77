/*
 * Hands request-thread codes to the timed car list on the main looper. Code 0 calls onDataLoaded
 * and 40 calls stopRefresh to end the pull refresh; other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时专车列表: 把请求线程发来的消息交给界面线程上的方法
 */
class TimerCarListHandler extends Handler {
    private final TimerCarListActivity activity;

    TimerCarListHandler(TimerCarListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onDataLoaded();
                break;
            case 40:
                activity.stopRefresh();
                break;
        }
    }
}
