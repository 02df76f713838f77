/*
 * Main-looper handler: what 0 from a request thread tells the bill dispute screen on the UI thread
 * that its submission succeeded. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 账单异议: 把请求线程发来的消息交给界面线程上的方法
 */
class DoubtsHandler extends Handler {
    private final OrderDoubtsActivity activity;

    DoubtsHandler(OrderDoubtsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onSubmitSuccess();
                break;
        }
    }
}
