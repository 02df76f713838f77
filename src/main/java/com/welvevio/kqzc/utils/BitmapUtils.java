/*
 * Reads an image file's pixel size from its header alone, without building a bitmap in memory.
 */
package com.welvevio.kqzc.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** {width, height} of the image file, read without decoding it. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight; a file it can't decode leaves both at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
