/*
 * Runs on the main looper, so background request threads can post here. The personal-center screen
 * then updates its rights or user info on the UI thread.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 个人中心: 把请求线程发来的消息交给界面线程上的方法
 */
class ActivityHandler extends Handler {
    private final PersonCenterActivity activity;

    ActivityHandler(PersonCenterActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.applyRights();
                break;
            case 1:
                activity.refreshUserInfo();
                break;
        }
    }
}
