/*
 * Passes request-thread results to the order detail screen on the main looper. Code 0 runs
 * onCollectSuccess, 1 runs onDefriendSuccess and 2 runs refreshOrder; other codes are dropped.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 订单详情: 把请求线程发来的消息交给界面线程上的方法
 */
class OrderContentHandler extends Handler {
    private final OrderContent1Activity activity;

    OrderContentHandler(OrderContent1Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onCollectSuccess();
                break;
            case 1:
                activity.onDefriendSuccess();
                break;
            case 2:
                activity.refreshOrder();
                break;
        }
    }
}
