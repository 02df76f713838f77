/*
 * Resolves the app's working folders, a hidden root with photo and crash subfolders. It prefers
 * external storage when that is mounted and otherwise falls back to the app's internal cache
 * directory. Every getter goes through ensureDirectory, so callers receive either an existing
 * directory or null.
 */
package com.welvevio.kqzc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.welvevio.kqzc.app.MyApplication;

import java.io.File;

public class FolderManager {

    private static final String ROOT_FOLDER = ".kqzc_client";
    private static final String PHOTO_FOLDER = "photo";
    private static final String CRASH_FOLDER = "crash";

    private FolderManager() {
        // no op
    }

    public static File getRootDir() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? ensureDirectory(new File(
                Environment.getExternalStorageDirectory(), ROOT_FOLDER))
                : ensureDirectory(new File(MyApplication.getContext()
                        .getCacheDir(), ROOT_FOLDER));
    }

    public static File getPhotoFolder() {
        File dir = getRootDir();
        return dir != null ? ensureDirectory(new File(dir, PHOTO_FOLDER))
                : null;
    }

    public static File getCrashFolder() {
        File dir = getRootDir();
        return dir != null ? ensureDirectory(new File(dir, CRASH_FOLDER))
                : null;
    }

    private static File ensureDirectory(File dir) {
        if (dir == null)
            return null;
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // mkdirs can fail, so existence is checked again afterwards, and null is returned rather
        // than a path that does not exist.
        return dir.exists() ? dir : null;
    }

    /**
     * 获取缓存文件的文件夹路径
     */
    @SuppressLint("NewApi")
	public static String getCacheDirPath(Context context) {
        // The literal "mounted" is the value of Environment.MEDIA_MOUNTED, so this picks the
        // external cache directory under the same condition as getRootDir.
        return "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir().getPath()
                : context.getCacheDir().getPath();
    }
}
