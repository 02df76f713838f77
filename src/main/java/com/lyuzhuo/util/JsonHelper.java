/*
 * In-memory image loader keyed by the address as given. A cached bitmap is returned at once.
 * Otherwise null is returned, and a new thread downloads from the full server address, caches the
 * bitmap and calls back on the main thread.
 */
package com.lyuzhuo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载：有缓存时直接返回，否则返回 null，下载后在主线程回调
 */
public class JsonHelper {
    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Bitmap loadBitmap(final String url, final ImageCallBack callBack) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // The lock guards these reads and the writes made on download threads.
        synchronized (cache) {
            if (cache.containsKey(url)) {
                return cache.get(url);
            }
        }
        // Every cache miss starts its own download, so two calls for one address before the first
        // arrives download it twice.
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(StringUtils.toFullUrl(url)).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A failed decode or any exception caches nothing and never calls back.
                    if (bitmap != null) {
                        synchronized (cache) {
                            cache.put(url, bitmap);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onImageLoaded(bitmap, url);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        return null;
    }
}
