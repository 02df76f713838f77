/*
 * Main-looper handler for the gift screen. Only what 1 acts, showing success and closing; what 0
 * and any other value are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 赠送: 把请求线程发来的消息交给界面线程上的方法
 */
class GiftHandler extends Handler {
    private final GivingActivity activity;

    GiftHandler(GivingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showSuccessAndFinish();
                break;
        }
    }
}
