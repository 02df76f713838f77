/*
 * Lets the picture-picker library load its images through the app's ImageLoader, so picked
 * pictures and the rest of the app share one loading path.
 */
package com.welvevio.kqcj.app;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

/**
 * How the picture picker shows images: through the app's image loader.
 */
public class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {

    /**
     * Created eagerly once; getInstance always returns this same object.
     */
    private static final ImageEngine instance = new ImageEngine();

    public static ImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().loadUrl(context, url, imageView);
    }
}
