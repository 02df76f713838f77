/*
 * Routes codes from request threads to the driver registration screen on the main looper. Code 1
 * opens driver join, 10 shows the countdown and 11 resets the send-code button; 0 and others are
 * ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 司机注册: 把请求线程发来的消息交给界面线程上的方法
 */
class RegisteredHandler extends Handler {
    private final RegisteredActivity activity;

    RegisteredHandler(RegisteredActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.openDriverJoin();
                break;
            case 10:
                activity.showCountdown();
                break;
            case 11:
                activity.resetSendCode();
                break;
        }
    }
}
