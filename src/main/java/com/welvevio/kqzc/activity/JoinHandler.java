/*
 * Delivers codes posted from request threads to the driver join screen on the main looper, so UI
 * work runs on the UI thread. Code 0 submits the application, 1 and 2 show the vehicle and
 * certificate success states, and 3 reloads the result image; any other code is dropped.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 加入星途: 把请求线程发来的消息交给界面线程上的方法
 */
class JoinHandler extends Handler {
    private final DriverJoinActivity activity;

    JoinHandler(DriverJoinActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.submitApplication();
                break;
            case 1:
                activity.showVehicleSuccess();
                break;
            case 2:
                activity.showCertificateSuccess();
                break;
            case 3:
                activity.reloadResultImage();
                break;
        }
    }
}
