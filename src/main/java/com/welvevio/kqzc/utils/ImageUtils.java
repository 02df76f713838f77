package com.welvevio.kqzc.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片: camera (request 17), gallery (16) and crop (18) for the driver sign-up steps, paths and compression.
 */
public class ImageUtils {
    public static final int REQUEST_GALLERY = 16;
    public static final int REQUEST_CAMERA = 17;
    public static final int REQUEST_CROP = 18;

    private static Uri newPhotoUri() {
        return Uri.fromFile(new File(FolderManager.getPhotoFolder(), "kqzc_" + System.currentTimeMillis() + ".jpg"));
    }

    /** A file: Uri as the file provider shares it with another app; other Uris as they are. */
    private static Uri shared(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(uri.getPath())) : uri;
    }

    /** Starts the camera; the photo is written to the Uri returned. */
    public static Uri takePhoto(Fragment fragment) {
        Uri uri = newPhotoUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(fragment.getContext(), uri));
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
        return uri;
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static void pickImage(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void pickImage(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /** Starts the cropper on uri; the cropped image is written to the Uri returned. */
    public static Uri cropImage(Fragment fragment, Uri uri, int width, int height) {
        Uri output = newPhotoUri();
        Uri sharedOutput = shared(fragment.getContext(), output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shared(fragment.getContext(), uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sharedOutput);
        // the cropper may read the picture and write its output
        intent.setClipData(ClipData.newRawUri(null, sharedOutput));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CROP);
        return output;
    }

    /** The path of a file: Uri, else null. */
    public static String getImagePath(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** The path a file: Uri names, or that a content: Uri stands for in the media store; null when unknown. */
    public static String queryImagePath(Uri uri, Context context) {
        String path = getImagePath(uri);
        if (path != null) {
            return path;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            LogUtils.error("ImageUtils", e.getMessage());
        }
        return null;
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes src scaled down to width (never up) as a JPEG of the quality to dest. */
    public static void compressImage(Context context, String src, String dest, int width, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            throw new IOException("can't read " + src);
        }
        if (width > 0 && bitmap.getWidth() > width) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
