/*
 * On the main looper, code 0 from a request thread opens the confirm screen with update and cancel
 * labels and the new-version prompt, tagged with 1001.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 设置: 把请求线程发来的消息交给界面线程上的方法
 */
class SettingListHandler extends Handler {
    private final SettingListActivity activity;

    SettingListHandler(SettingListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.openConfirmActivity("更新", "取消", "发现新版本,是否更新?", 1001);
                break;
        }
    }
}
