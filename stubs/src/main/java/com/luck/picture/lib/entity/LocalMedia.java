// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): a picked image and the files made from it.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final String compressPath;
    private final int width;
    private final int height;
    private final long size;

    public LocalMedia(String path, String cutPath, String compressPath, int width, int height, long size) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** The picker hands over no original beside the copy it made. */
    public boolean isOriginal() {
        return false;
    }

    /**
     * Always null, while the library's LocalMedia returns the original path it kept when an
     * original was picked.
     */
    public String getOriginalPath() {
        return null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
