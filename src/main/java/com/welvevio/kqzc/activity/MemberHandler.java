/*
 * Moves the code-0 signal from a request thread onto the main looper, so showMemberInfo fills the
 * partner detail views on the UI thread; other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 伙伴详情: 把请求线程发来的消息交给界面线程上的方法
 */
class MemberHandler extends Handler {
    private final MemberContentActivity activity;

    MemberHandler(MemberContentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showMemberInfo();
                break;
        }
    }
}
