/*
 * Callback that receives a downloaded bitmap together with the address it came from.
 */
package com.lyuzhuo.util;

import android.graphics.Bitmap;

/**
 * 图片下载完成的回调
 */
public interface ImageCallBack {
    void onImageLoaded(Bitmap bitmap, String url);
}
