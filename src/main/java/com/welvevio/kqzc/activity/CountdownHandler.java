/*
 * Main-looper handler for registration step one, which receives both a request result and
 * countdown ticks.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 注册: 把请求线程发来的消息交给界面线程上的方法
 */
class CountdownHandler extends Handler {
    private final Reg1Activity activity;

    CountdownHandler(Reg1Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 finishes registration, 10 redraws the countdown and 11 restores the check-code button;
        // other values are ignored.
        switch (msg.what) {
            case 1:
                activity.completeRegistration();
                break;
            case 10:
                activity.showCountdown();
                break;
            case 11:
                activity.resetCheckCodeButton();
                break;
        }
    }
}
