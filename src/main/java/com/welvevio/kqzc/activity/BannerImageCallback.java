/*
 * Puts the downloaded splash-screen ad into the logo image view.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;

/**
 * 启动页广告图下载完成后显示
 */
class BannerImageCallback implements ImageCallBack {
    private final LogoActivity activity;

    BannerImageCallback(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // The bitmap is set as downloaded, with no resizing, unlike the other image callbacks.
        activity.logoImageView.setImageBitmap(bitmap);
    }
}
