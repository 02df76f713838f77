/*
 * Calls the blocking Alipay pay method off the UI thread and passes its result string to the pay
 * screen's handler.
 */
package com.welvevio.kqzc.activity;

import android.os.Message;
import com.alipay.sdk.app.PayTask;

/**
 * 充值：在后台线程调用支付宝支付，结果交给界面线程
 */
class AlipayRunnable implements Runnable {
    private final PayActivity activity;
    private final String orderInfo;

    AlipayRunnable(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // Blocks until the pay flow ends; true asks the SDK to show its loading view.
        String result = new PayTask(activity).pay(orderInfo, true);
        Message msg = activity.uiHandler.obtainMessage(0, result);
        activity.uiHandler.sendMessage(msg);
    }
}
