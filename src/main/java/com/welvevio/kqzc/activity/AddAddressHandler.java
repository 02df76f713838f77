/*
 * Main-looper handler for the address editor: what 0 reports an added address, 1 a deletion and 2
 * a change. Each runs the matching activity method on the UI thread.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 编辑常用地址: 把请求线程发来的消息交给界面线程上的方法
 */
class AddAddressHandler extends Handler {
    private final AddCommonUseAddressActivity activity;

    AddAddressHandler(AddCommonUseAddressActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 0:
                activity.showAddSuccess();
                break;
            case 1:
                activity.onDeleteSuccess();
                break;
            case 2:
                activity.onModifySuccess();
                break;
        }
    }
}
