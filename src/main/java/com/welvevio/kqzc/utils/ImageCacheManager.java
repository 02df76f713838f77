/*
 * Configures the sizes of Glide's disk cache, memory cache and bitmap pool, then installs that
 * configuration through Glide.setup.
 */
package com.welvevio.kqzc.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.welvevio.kqzc.app.MyApplication;

public class ImageCacheManager {

    //图片缓存大小
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    //Glide 的 Builder
    private static GlideBuilder glideBuilder = new GlideBuilder(MyApplication.getContext());
    /**
     * This heap-relative size is used for both the memory cache and the bitmap pool; with a 256 MB
     * maximum heap, each gets 8 MB, or 16 MB together.
     */
    private static final int MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 32);

    /**
     * 初始化Glide
     */
    public static void initGlide() {
        // 50 * 1024 * 1024 gives a 52,428,800-byte limit for the imageCache folder inside the path
        // returned by getCacheDirPath.
        glideBuilder.setDiskCache(new DiskLruCacheFactory(FolderManager.getCacheDirPath(MyApplication.getContext()),
                "imageCache", DISK_CACHE_SIZE));
        glideBuilder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));
        glideBuilder.setBitmapPool(new LruBitmapPool(MEMORY_CACHE_SIZE));
        Glide.setup(glideBuilder);
    }
}
