/*
 * Shows the user's downloaded avatar in the personal center.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 个人中心头像下载完成后显示
 */
class HeaderImageCallback3 implements ImageCallBack {
    private final PersonCenterActivity activity;

    HeaderImageCallback3(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Scaled to a quarter of screen width, so 1080 pixels give 270, larger than the list
        // avatars, then passed through toRoundBitmap.
        activity.headerImage.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 4)));
    }
}
