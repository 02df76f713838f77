// Stand-in for the UMeng SDK (com.umeng, not served by any registry): an image to share, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The thumb is kept but never read, so it is not sent.
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
