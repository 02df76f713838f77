/*
 * Launches the camera with request code 0 or the image picker with request code 1 from an
 * activity. takePhoto first stores a new timestamped JPEG path in the KQZC folder into photoPath
 * and gives the camera a FileProvider Uri for it, so the result handler reads photoPath.
 */
package com.lyuzhuo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照（请求码0，照片存到 photoPath）和从相册选择（请求码1）
 */
public class PhotoHelper {
    public static String photoPath = "";

    public static void takePhoto(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(), "KQZC");
        dir.mkdirs();
        photoPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(photoPath)));
        activity.startActivityForResult(intent, 0);
    }

    public static void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
