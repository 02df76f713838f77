// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): how the program loads images for the picker.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
