/*
 * Routes request-thread codes to the car selection screen on the main looper. Code 0 follows a
 * cancelled order, 1 a loaded car list and 2 a chosen driver; others are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 选择车辆: 把请求线程发来的消息交给界面线程上的方法
 */
class SelectCarListHandler extends Handler {
    private final SelectCarListActivity activity;

    SelectCarListHandler(SelectCarListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onOrderCancelled();
                break;
            case 1:
                activity.onCarListLoaded();
                break;
            case 2:
                activity.onDriverChosen();
                break;
        }
    }
}
