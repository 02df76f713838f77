/*
 * One entry of the home ticker: its kind as an int and its text.
 */
package com.welvevio.kqzc.c;

/**
 * 首页滚动条的一项：0 公告，1 附近的车，2 当前行程
 */
public class MainListItem {
    public int type;
    public String text = "";
}
