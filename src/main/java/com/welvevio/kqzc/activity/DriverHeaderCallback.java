/*
 * Shows the driver's downloaded avatar on the order detail screen.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 订单司机头像下载完成后显示
 */
class DriverHeaderCallback implements ImageCallBack {
    private final OrderContent1Activity activity;

    DriverHeaderCallback(OrderContent1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Scaled to a sixth of screen width first, so 1080 pixels give 180, then passed through
        // toRoundBitmap.
        activity.driverHeader.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 6)));
    }
}
