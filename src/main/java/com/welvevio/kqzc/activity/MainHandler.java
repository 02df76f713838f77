/*
 * Dispatches codes from request threads to the home screen on the main looper. Code 0 shows the ad
 * image, 1 and 2 update the notice and nearby items, 3 opens the waiting-car screen and 11
 * advances the notice.
 */
package com.welvevio.kqzc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 首页: 把请求线程发来的消息交给界面线程上的方法
 */
class MainHandler extends Handler {
    private final MainActivity activity;

    MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showAdImage();
                break;
            case 1:
                activity.updateNoticeItem();
                break;
            case 2:
                activity.updateNearbyItem();
                break;
            case 3:
                activity.openWaitingCar();
                break;
            case 4:
                // Code 4 opens the confirm screen with update and cancel labels and the
                // new-version prompt, tagged with 1001.
                activity.openConfirmActivity("更新", "取消", "发现新版本,是否更新?", 1001);
                break;
            case 11:
                activity.showNextNotice();
                break;
        }
    }
}
