/*
 * Forwards request-thread codes for the job number step to the main looper. Code 0 fills the
 * recommender id, 1 sets up the number list and 2 goes to payment; others are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 选择工号: 把请求线程发来的消息交给界面线程上的方法
 */
class RecommendHandler extends Handler {
    private final Reg4Activity activity;

    RecommendHandler(Reg4Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.fillRecommendId();
                break;
            case 1:
                activity.setupNoList();
                break;
            case 2:
                activity.goPay();
                break;
        }
    }
}
