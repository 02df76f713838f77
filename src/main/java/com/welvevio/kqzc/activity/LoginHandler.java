/*
 * Runs login screen callbacks on the main looper for codes from worker threads. Code 0 completes a
 * successful login, 10 shows the countdown and 11 restores the get-code button; unmatched codes do
 * nothing.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 登录: 把请求线程发来的消息交给界面线程上的方法
 */
class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.handleLoginSuccess();
                break;
            case 10:
                activity.showCountdown();
                break;
            case 11:
                activity.resetGetCodeButton();
                break;
        }
    }
}
