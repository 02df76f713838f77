/*
 * Holds five strings for one image entry: two image paths, a link URL, isAction and position. Each
 * has a plain getter and setter.
 */
package com.welvevio.kqcj.bean;

public class LunboBean {

    public String imgPath;
    public String showImgPath;
    public String linkUrl;
    /**
     * isAction and position are strings, not booleans or ints. Any text is accepted, and its
     * meaning is left to the code that reads it.
     */
    public String isAction;
    public String position;

    public String getImgPath() {
        return imgPath;
    }

    public String getShowImgPath() {
        return showImgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIsAction() {
        return isAction;
    }

    public String getPosition() {
        return position;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setShowImgPath(String showImgPath) {
        this.showImgPath = showImgPath;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setIsAction(String isAction) {
        this.isAction = isAction;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
