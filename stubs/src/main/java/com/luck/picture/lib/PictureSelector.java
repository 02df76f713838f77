// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): picks images through the device's own gallery
// (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE); the result the activity then receives is turned into
// LocalMedia by obtainMultipleResult, which copies each image to the cache and makes its crop and compressed files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static PictureSelectionModel current;
    private static int count;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    static void started(PictureSelectionModel model) {
        current = model;
    }

    /** The images of the gallery's or camera's answer; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = current;
        if (data == null || model == null) {
            return result;
        }
        Activity activity = model.selector.activity;
        List<Bitmap> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        try {
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(read(activity, clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                images.add(read(activity, data.getData()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                images.add((Bitmap) data.getExtras().get("data"));
            }
            File dir = new File(activity.getCacheDir(), "PictureSelector");
            dir.mkdirs();
            for (Bitmap image : images) {
                if (image == null) {
                    continue;
                }
                String name = "IMG_" + System.currentTimeMillis() + "_" + ++count;
                File original = save(image, new File(dir, name + ".jpg"), 100);
                File cut = null;
                // The crop here is always the centred square, made without asking the user, where
                // the library opens its crop screen for the user to choose the area.
                if (model.enableCrop) {
                    int side = Math.min(image.getWidth(), image.getHeight());
                    Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
                    cut = save(square, new File(dir, name + "_crop.jpg"), 100);
                    image = square;
                }
                File compressed = model.isCompress ? save(image, new File(dir, name + "_compress.jpg"), 60) : null;
                File last = compressed != null ? compressed : cut != null ? cut : original;
                result.add(new LocalMedia(original.getPath(), cut == null ? null : cut.getPath(),
                        compressed == null ? null : compressed.getPath(), image.getWidth(), image.getHeight(), last.length()));
            }
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    private static Bitmap read(Activity activity, Uri uri) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static File save(Bitmap image, File file, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}
