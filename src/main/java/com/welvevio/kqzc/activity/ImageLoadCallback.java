/*
 * Routes a downloaded document photo to one of four image views on the driver join screen, chosen
 * by the type given at construction.
 */
package com.welvevio.kqzc.activity;

import android.graphics.Bitmap;
import com.lyuzhuo.util.ImageCallBack;

/**
 * 司机加盟：上传后的证件照片下载完成后显示在对应的位置
 */
class ImageLoadCallback implements ImageCallBack {
    private final DriverJoinActivity activity;
    private final int type;

    ImageLoadCallback(DriverJoinActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Types outside 1 to 4 match no case, so the bitmap is dropped. The url is ignored, and
        // the bitmap is shown unscaled.
        switch (type) {
            case 1:
                activity.idPositiveImage.setImageBitmap(bitmap);
                break;
            case 2:
                activity.idReverseImage.setImageBitmap(bitmap);
                break;
            case 3:
                activity.driverLicenseImage.setImageBitmap(bitmap);
                break;
            case 4:
                activity.registeredPaperImage.setImageBitmap(bitmap);
                break;
        }
    }
}
