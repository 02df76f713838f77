/*
 * Moves code 0 from a request thread onto the main looper, so refreshOrderState updates the trip
 * detail screen on the UI thread; any other code is ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 行程详情: 把请求线程发来的消息交给界面线程上的方法
 */
class OrderDetailHandler extends Handler {
    private final OrderContent2Activity activity;

    OrderDetailHandler(OrderContent2Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshOrderState();
                break;
        }
    }
}
