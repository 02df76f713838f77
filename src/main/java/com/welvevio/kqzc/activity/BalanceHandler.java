/*
 * Main-looper handler: what 0 from a request thread makes the balance screen show the balance on
 * the UI thread. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的余额: 把请求线程发来的消息交给界面线程上的方法
 */
class BalanceHandler extends Handler {
    private final MyBalanceActivity activity;

    BalanceHandler(MyBalanceActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showBalance();
                break;
        }
    }
}
