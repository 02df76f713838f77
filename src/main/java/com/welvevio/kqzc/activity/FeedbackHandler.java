/*
 * Main-looper handler: what 0 from a request thread shows feedback success and closes the screen
 * on the UI thread. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 意见反馈: 把请求线程发来的消息交给界面线程上的方法
 */
class FeedbackHandler extends Handler {
    private final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showSuccessAndFinish();
                break;
        }
    }
}
