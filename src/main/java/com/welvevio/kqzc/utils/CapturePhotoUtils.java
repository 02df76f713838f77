/*
 * Starts the system camera so it writes a full-size photo into a new timestamp-named .jpg inside
 * the given directory. takePhoto checks that some activity handles the capture intent, then
 * creates the file. It then launches the camera with REQUEST_CODE_CAPTURE; the hosting Activity
 * gets the outcome in its result callback and can read the file through getPhotoFile. photoFile is
 * the only state carried between calls: createImageFile sets it, or sets it to null on failure,
 * and each takePhoto replaces it.
 */
package com.welvevio.kqzc.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照
 */

public class CapturePhotoUtils {

    /**
     * Callers match this against the request code passed to onActivityResult.
     */
    public static final int REQUEST_CODE_CAPTURE = 0x1111;

    private Activity activity;
    private File outputDir;
    private File photoFile;

    public CapturePhotoUtils(Activity activity, File outputDir) {
        this.activity = activity;
        this.outputDir = outputDir;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        if (isCameraAvailable()) {
            createImageFile();
            // createImageFile reports failure only by leaving photoFile null.
            if (photoFile == null) {
                Toast.makeText(activity, "照片文件创建失败", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full image into this file, shared through the file
                // provider, rather than returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile));
                activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } else {
            Toast.makeText(activity, "对不起，系统不存在相机程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按当前时间命名图片名称
     */
    private static final String DATE_FORMAT_PATTERN = "yyyy_MM_dd_HH_mm_ss";

    private void createImageFile() {
        if (outputDir != null) {
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // Names have one-second resolution, so two photos taken within the same second map to
            // the same file, and the older one is deleted below.
            String name = new SimpleDateFormat(DATE_FORMAT_PATTERN).format(new Date());
            photoFile = new File(outputDir, name + ".jpg");
            if (photoFile.exists()) {
                photoFile.delete();
            }
            try {
                // Creates the empty target before its URI is given to the camera; on failure
                // photoFile is cleared, so takePhoto shows an error instead of launching.
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                photoFile = null;
            }
        } else {
            photoFile = null;
            Toast.makeText(activity, "照片生成目录不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询系统是否具有相机
     */
    public boolean isCameraAvailable() {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // True when at least one activity resolves the capture intent.
        return packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

}
