/*
 * Singleton that hands an image address to Glide, which loads it into a view tied to the given
 * context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image from its address into a view.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadUrl(Context context, String url, ImageView imageView) {
        // A null or empty address leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
