/*
 * Moves code 0 from a request thread onto the main looper, where showSuccessAndFinish reports
 * success and closes the themed car screen; other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主题专车: 把请求线程发来的消息交给界面线程上的方法
 */
class SubjectCarHandler extends Handler {
    private final SubjectCarActivity activity;

    SubjectCarHandler(SubjectCarActivity activity) {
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
