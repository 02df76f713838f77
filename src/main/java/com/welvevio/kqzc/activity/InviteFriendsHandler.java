/*
 * Main-looper handler for the invite screen: what 0 shows success and closes, and 1 reports that
 * sending finished. Both run on the UI thread; other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 邀请好友: 把请求线程发来的消息交给界面线程上的方法
 */
class InviteFriendsHandler extends Handler {
    private final InviteFriendsActivity activity;

    InviteFriendsHandler(InviteFriendsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showSuccessAndFinish();
                break;
            case 1:
                activity.onSendDone();
                break;
        }
    }
}
