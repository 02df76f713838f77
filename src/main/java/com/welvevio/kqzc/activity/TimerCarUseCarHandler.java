/*
 * Moves code 0 from a request thread onto the main looper, so onBookingSuccess runs on the UI
 * thread of the timed car booking screen; other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时专车预约: 把请求线程发来的消息交给界面线程上的方法
 */
class TimerCarUseCarHandler extends Handler {
    private final TimerCarUseCarActivity activity;

    TimerCarUseCarHandler(TimerCarUseCarActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onBookingSuccess();
                break;
        }
    }
}
