/*
 * Carries codes from request threads to the online customer service chat on the main looper. Code
 * 0 loads the history, 1 merges newly received messages and 2 appends the message just sent;
 * others are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在线客服: 把请求线程发来的消息交给界面线程上的方法
 */
class MessageHandler extends Handler {
    private final OnlineCustomerServiceActivity activity;

    MessageHandler(OnlineCustomerServiceActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadHistory();
                break;
            case 1:
                activity.mergeNewMessages();
                break;
            case 2:
                activity.appendSentMessage();
                break;
        }
    }
}
