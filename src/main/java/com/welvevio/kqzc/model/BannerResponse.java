/*
 * Server reply with the launch-screen ad picture and its link.
 */
package com.welvevio.kqzc.model;

/**
 * 启动页广告
 */
public class BannerResponse extends ApiResult {
    public String imageUrl = "", linkUrl = "";
}
