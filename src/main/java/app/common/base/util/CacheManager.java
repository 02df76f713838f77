/*
 * Measures and empties both the internal and the external cache directory. getCacheSize adds their
 * recursive sizes and formats the total with FileUtil, and clearCache deletes their contents. A
 * directory that is null or missing counts as zero bytes and is skipped when clearing.
 */
package app.common.base.util;

import android.content.Context;

import com.ralletor.commonlibrary.utils.FileUtil;

import java.io.File;

/**
 * The app's cache: its size as text, and clearing it (internal and external cache folders).
 */
public class CacheManager {

    public static String getCacheSize(Context context) {
        return FileUtil.formatFileSizeCompact(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion adds up every file below; a directory that cannot be listed adds
                // nothing.
                size += size(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that isn't
                // empty. A failed delete is ignored.
                delete(child);
            }
            child.delete();
        }
    }
}
