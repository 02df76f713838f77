/*
 * Delivers code 0 from a request thread to the city line reserve screen on the main looper, so
 * onReserveSuccess runs on the UI thread; others are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 城际专线预约: 把请求线程发来的消息交给界面线程上的方法
 */
class TimeHandler extends Handler {
    private final CityLineReserveUseCarActivity activity;

    TimeHandler(CityLineReserveUseCarActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onReserveSuccess();
                break;
        }
    }
}
