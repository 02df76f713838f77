/*
 * Main-looper handler for the city picker: what 0 shows the loaded cities, and 1 saves the choice
 * and closes the screen. Both run on the UI thread; other values are ignored.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 城市列表: 把请求线程发来的消息交给界面线程上的方法
 */
class CityListHandler extends Handler {
    private final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.onCitiesLoaded();
                break;
            case 1:
                activity.saveCityAndFinish();
                break;
        }
    }
}
