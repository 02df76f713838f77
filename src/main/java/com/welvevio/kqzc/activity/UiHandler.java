/*
 * Turns the Alipay result in msg.obj into a toast on the main looper. Status 9000 reports success
 * and closes the pay screen, 8000 says the result is still being confirmed, and anything else
 * reports failure.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 充值：显示支付宝的支付结果
 */
class UiHandler extends Handler {
    private final PayActivity activity;

    UiHandler(PayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf turns a null obj into "null", which falls through to the failure toast.
        String result = String.valueOf(msg.obj);
        if (result.contains("resultStatus={9000}")) {
            activity.showToast("支付成功");
            activity.finish();
        } else if (result.contains("resultStatus={8000}")) {
            activity.showToast("支付结果确认中");
        } else {
            activity.showToast("支付失败");
        }
    }
}
