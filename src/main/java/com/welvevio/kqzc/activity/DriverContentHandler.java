/*
 * Main-looper handler for the driver detail screen: what 0 means the driver info loaded, 1 that
 * the block state changed and 2 that the collect state changed. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 司机信息: 把请求线程发来的消息交给界面线程上的方法
 */
class DriverContentHandler extends Handler {
    private final DriverContentActivity activity;

    DriverContentHandler(DriverContentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onDriverInfoLoaded();
                break;
            case 1:
                activity.onBlockChanged();
                break;
            case 2:
                activity.onCollectChanged();
                break;
        }
    }
}
