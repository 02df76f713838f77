/*
 * Activity reply; ad and its two URLs start as non-null values.
 */
package com.welvevio.kqzc.result;

/**
 * 活动
 */
public class AdListResult extends com.welvevio.kqzc.model.ApiResult {
    public Ad ad = new Ad();

    public static class Ad {
        public String imageUrl = "", linkUrl = "";
    }
}
