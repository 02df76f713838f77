/*
 * Copies a bitmap's pixels into an ARGB array and lets ZXing's own RGBLuminanceSource turn them
 * into luminance. This class only forwards rows and the matrix to it.
 */
package com.welvevio.kqzc.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a picture's pixels, for decoding a code in an image from the album.
 */
public final class RGBLuminanceSource extends LuminanceSource {
    private final LuminanceSource pixels;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads the whole bitmap row by row with a stride equal to its width, so a 1000x1000
        // picture needs a million-entry int array.
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        pixels = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), argb);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return pixels.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return pixels.getMatrix();
    }
}
