/*
 * Passes codes from background threads to the launch screen on the main looper. Code 0 opens the
 * next screen and 2 loads the banner; any other code, including 1, is ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 启动页: 把请求线程发来的消息交给界面线程上的方法
 */
class LogoHandler extends Handler {
    private final LogoActivity activity;

    LogoHandler(LogoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.openNextScreen();
                break;
            case 2:
                activity.loadBanner();
                break;
        }
    }
}
