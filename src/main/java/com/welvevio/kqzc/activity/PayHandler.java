/*
 * Starts the chosen payment on the main looper once a request thread reports back. Code 0 launches
 * Alipay and code 1 launches WeChat Pay; other codes are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 充值: 把请求线程发来的消息交给界面线程上的方法
 */
class PayHandler extends Handler {
    private final PayActivity activity;

    PayHandler(PayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.startAlipayPay();
                break;
            case 1:
                activity.startWechatPay();
                break;
        }
    }
}
