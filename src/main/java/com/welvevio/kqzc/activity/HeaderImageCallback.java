/*
 * Shows a partner's downloaded portrait on the member detail screen.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 伙伴头像下载完成后显示
 */
class HeaderImageCallback implements ImageCallBack {
    private final MemberContentActivity activity;

    HeaderImageCallback(MemberContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Scaled to a ninth of screen width, so 1080 pixels give 120, before toRoundBitmap.
        activity.portrait.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 9)));
    }
}
