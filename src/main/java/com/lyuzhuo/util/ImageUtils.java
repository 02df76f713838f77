/*
 * Static bitmap helpers for scaling, circular cropping, graying, JPEG Base64 encoding, and
 * decoding from a file or a picker result. A null bitmap comes back as null, or as an empty string
 * from encodeBitmap.
 */
package com.lyuzhuo.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片处理
 */
public class ImageUtils {
    /**
     * 按宽度等比缩放
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        // Integer division keeps the aspect ratio: 200x100 scaled to width 50 gives 50x25. The
        // result is at least 1 pixel high.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Only shrinks: a bitmap already within both bounds comes back as it is.
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit: 400x200 into 100x100 gives scale 0.25 and a
        // 100x50 result.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first so that SRC_IN then keeps bitmap pixels only where the circle
        // is opaque.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Crops the centered square: a 300x200 bitmap gives size 200, left 50 and top 0.
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static Bitmap toGrayBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every color to its gray level and keeps alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 转为 Base64 字符串（JPEG）
     */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency, and NO_WRAP keeps the Base64 text on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap loadBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 相册或相机返回的图片
     */
    public static Bitmap getBitmapFromIntent(ContentResolver resolver, Intent data) {
        if (data == null) {
            return null;
        }
        try {
            // A picked image arrives as a content URI and is decoded from its stream. Otherwise
            // the small bitmap under the "data" extra is used, and any exception gives null.
            if (data.getData() != null) {
                InputStream in = resolver.openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            }
            if (data.getExtras() != null) {
                return (Bitmap) data.getExtras().get("data");
            }
        } catch (Exception e) {
        }
        return null;
    }
}
