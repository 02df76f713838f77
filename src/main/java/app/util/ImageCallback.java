/*
 * Receives the result of an image download and save, either the loaded bitmap or a failure.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 描述:图片下载回调
 */

public interface ImageCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();// 必须调用

    void onSaved(File file);
}
