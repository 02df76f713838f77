/*
 * Shows a downloaded team-leader avatar in whichever image view was passed in, so one class can
 * serve several views.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.lyuzhuo.util.ImageCallBack;
import com.lyuzhuo.util.ImageUtils;
import com.welvevio.kqzc.KQZCApplication;

/**
 * 团队负责人头像下载完成后显示在给定的图片上
 */
class HeaderImageCallback2 implements ImageCallBack {
    private final MyTeamActivity activity;
    private final ImageView imageView;

    HeaderImageCallback2(MyTeamActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Scaled to a ninth of screen width, so 1080 pixels give 120, then passed through
        // toRoundBitmap; the callback's url is not used.
        imageView.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.scaleToWidth(bitmap, KQZCApplication.screenWidth / 9)));
    }
}
