/*
 * Delivers codes from request threads to the order list on the main looper. Code 0 shows loaded
 * data, 1 opens the order messages screen and 40 ends refreshing; others are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的订单: 把请求线程发来的消息交给界面线程上的方法
 */
class OrderListHandler extends Handler {
    private final MyOrderListActivity activity;

    OrderListHandler(MyOrderListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onDataLoaded();
                break;
            case 1:
                activity.openOrderMessages();
                break;
            case 40:
                activity.stopRefreshing();
                break;
        }
    }
}
