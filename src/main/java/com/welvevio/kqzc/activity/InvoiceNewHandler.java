/*
 * Main-looper handler: what 0 from a request thread tells the invoice form on the UI thread that
 * its submission succeeded. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 申请发票: 把请求线程发来的消息交给界面线程上的方法
 */
class InvoiceNewHandler extends Handler {
    private final InvoiceNewActivity activity;

    InvoiceNewHandler(InvoiceNewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onSubmitSuccess();
                break;
        }
    }
}
