/*
 * Shows the downloaded home-page ad, resized to full screen width with a height of three fifths of
 * that.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 首页广告图下载完成后显示
 */
class AdImageCallback implements ImageCallBack {
    private final MainActivity activity;

    AdImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Integer math: a 1080-pixel width gives 1080 * 3 / 5 = 648 pixels high.
        activity.adImage.setImageBitmap(ImageUtils.resizeBitmap(bitmap, KQZCApplication.screenWidth, KQZCApplication.screenWidth * 3 / 5));
    }
}
