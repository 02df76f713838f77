// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): the options of one pick, started by forResult.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureCropParameterStyle;

public class PictureSelectionModel {
    final PictureSelector selector;
    private final boolean camera;
    private ImageEngine imageEngine;
    private PictureCropParameterStyle cropStyle;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean showCameraInGallery = true;
    private boolean freeStyleCrop;
    private boolean showCropGrid = true;
    boolean enableCrop;
    boolean isCompress;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /**
     * The engine, crop style, crop grid, free-style crop and camera-in-gallery settings are only
     * stored and never read, since the pick goes through the device's own gallery; the library
     * shows its own gallery, which loads pictures through the engine.
     */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        this.showCameraInGallery = showCamera;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        this.freeStyleCrop = freeStyle;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        this.showCropGrid = show;
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) {
        this.cropStyle = style;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        PictureSelector.started(this);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
