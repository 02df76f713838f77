/*
 * Moves code 0 from a request thread onto the main looper, so showAccountInfo updates the score
 * screen; all other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 优行币: 把请求线程发来的消息交给界面线程上的方法
 */
class ScoreHandler extends Handler {
    private final MyScoreActivity activity;

    ScoreHandler(MyScoreActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showAccountInfo();
                break;
        }
    }
}
