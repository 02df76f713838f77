/*
 * Main-looper handler: what 0 from a request thread tells the intercity line detail screen on the
 * UI thread that its data has loaded. Other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 城际专线详情: 把请求线程发来的消息交给界面线程上的方法
 */
class CityLineContentHandler extends Handler {
    private final CityLineContentActivity activity;

    CityLineContentHandler(CityLineContentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onLineDetailLoaded();
                break;
        }
    }
}
