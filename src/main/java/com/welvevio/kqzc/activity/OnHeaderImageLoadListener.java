/*
 * Shows the downloaded driver avatar on the reserve collected driver screen. The bitmap is first
 * scaled to a quarter of the screen width, then made round, before it is set on the header image.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 预约收藏司机界面的司机头像下载完成后显示
 */
class OnHeaderImageLoadListener implements ImageCallBack {
    private final ReserveCollectedDriverActivity activity;

    OnHeaderImageLoadListener(ReserveCollectedDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        activity.driverHeaderImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 4)));
    }
}
