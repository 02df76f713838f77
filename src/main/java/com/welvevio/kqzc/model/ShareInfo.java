/*
 * Web page parameters: a city type, a city code and a title.
 */
package com.welvevio.kqzc.model;

/**
 * 网页内容界面的参数：标题、内容、地址
 */
public class ShareInfo {
    public String cityType = "", cityCode = "", title = "";
}
