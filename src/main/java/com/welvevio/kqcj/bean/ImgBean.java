/*
 * Pairs two image path strings, imgPath and showImgPath, with plain accessors; nothing derives one
 * from the other.
 */
package com.welvevio.kqcj.bean;

public class ImgBean {

    public String imgPath;
    public String showImgPath;

    public String getImgPath() {
        return imgPath;
    }

    public String getShowImgPath() {
        return showImgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setShowImgPath(String showImgPath) {
        this.showImgPath = showImgPath;
    }
}
