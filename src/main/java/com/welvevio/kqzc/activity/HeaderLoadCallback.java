/*
 * Shows the downloaded avatar on the profile step of registration.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 个人资料头像下载完成后显示
 */
class HeaderLoadCallback implements ImageCallBack {
    private final Reg2Activity activity;

    HeaderLoadCallback(Reg2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Scaled to a quarter of screen width, so 1080 pixels give 270, then passed through
        // toRoundBitmap.
        activity.headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 4)));
    }
}
