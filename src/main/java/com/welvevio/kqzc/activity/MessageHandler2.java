/*
 * Runs trip message screen updates on the main looper for codes posted by request threads. Code 0
 * follows a successful cancel, 2 a message load and 3 a distance update, while 4 and 5 report
 * order and driver changes.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 行程消息: 把请求线程发来的消息交给界面线程上的方法
 */
class MessageHandler2 extends Handler {
    private final OrderMessageListActivity activity;

    MessageHandler2(OrderMessageListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onCancelSuccess();
                break;
            case 2:
                activity.onMessagesLoaded();
                break;
            case 3:
                activity.updateDistance();
                break;
            case 4:
                activity.onOrderUpdated();
                break;
            case 5:
                activity.onDriverUpdated();
                break;
            case 10:
                // Code 10 sets the status label directly instead of calling a screen method.
                activity.statusText.setText("预约成功");
                break;
        }
    }
}
