// Stand-in for the AMap 3D map SDK (its served jar loads native libraries, which a JVM cannot): a MapView drawn on a texture.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to MapView, so nothing is drawn on a texture here, unlike AMap's TextureMapView,
 * which renders its map through a TextureView.
 */
public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
