/*
 * Holds one marker style: icon, draw order, anchor, offset, scale, rotation, heading and alpha,
 * plus a ready flag and a reference count. The constructor assigns a fresh id from IdGenerator and
 * derives the icon's width-to-height ratio. The other fields are plain values set and read through
 * accessors. retain and release only change the counter and leave any decision to free the style
 * to callers.
 */
package app.navi.view;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * 样式相关类
 * 管理Marker的样式属性
 */
public final class StyleItem {
    public BitmapDescriptor icon;
    public int zIndex;
    /**
     * Stays 1.0 without an icon; otherwise it is width divided by height, so a 64 by 32 icon gives
     * 2.0.
     */
    public float aspectRatio = 1.0f;

    public float rotation = 0;
    public float offsetX = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    public boolean ready = false;
    public float anchorX = 0;
    public float anchorY = 0;
    /**
     * Starts at 0 until setAlpha is called.
     */
    public float alpha = 0;
    public float heading = 0;
    /**
     * Changed only by retain and release.
     */
    public int refCount = 0;
    public String styleId;

    public StyleItem(BitmapDescriptor icon, int zIndex) {

        this.icon = icon;
        this.zIndex = zIndex;
        this.styleId = IdGenerator.nextId();
        if (this.icon != null) {
            // Converts to double before dividing so integer sizes keep their fraction; a 30 by 40
            // icon gives 0.75 rather than 0.
            this.aspectRatio = (float) ((double) 1 * icon.getWidth() / (double) icon.getHeight());
        }
    }

    /**
     * Description：设置透明度
     * @param alpha 透明度
     */
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    /**
     * Description：设置显示层级
     * @param zIndex 显示层级
     */
    public final void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Nothing in this class sets ready back to false.
     */
    public final void markReady() {
        this.ready = true;
    }

    public final void setHeading(float heading) {
        this.heading = heading;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    /**
     * Description：设置图片水平方向的锚点
     * @param anchorX  图片水平方向的锚点
     */
    public final void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
    }

    public final float getHeading() {
        return heading;
    }

    /**
     * Description：设置图片竖直方向的锚点
     * @param anchorY  图片竖直方向的锚点
     */
    public final void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    public final float getAnchorX() {
        return this.anchorX;
    }
    /**
     * Description：设置图片在X轴上的偏移
     * @param offsetX 图片在X轴上的偏移
     */
    public final void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public final float getAnchorY() {
        return this.anchorY;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final BitmapDescriptor getIcon() {
        return this.icon;
    }

    public final int getZIndex() {
        return zIndex;
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Counts users of this style; this class never acts on the count itself.
     */
    public final void retain() {
        refCount++;
    }
    public final void release() {
        refCount--;
    }

    public final int getRefCount() {
        return refCount;
    }

    public final String getStyleId() {
        return styleId;
    }
}
