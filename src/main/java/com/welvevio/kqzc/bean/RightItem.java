/*
 * One membership benefit: picture, title, link and the level it belongs to.
 */
package com.welvevio.kqzc.bean;

/**
 * 会员权益
 */
public class RightItem {
    public String imageUrl = "", title = "", url = "";
    public int level;
}
