/*
 * Delivers codes sent from request threads to the invoice record screen on the main looper, so its
 * views are touched on the UI thread; 0 means records loaded, 40 stops refreshing, and any other
 * code is ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 开票记录: 把请求线程发来的消息交给界面线程上的方法
 */
class InvoiceRecordListHandler extends Handler {
    private final InvoiceRecordListActivity activity;

    InvoiceRecordListHandler(InvoiceRecordListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onRecordsLoaded();
                break;
            case 40:
                activity.stopRefresh();
                break;
        }
    }
}
