/*
 * Server reply carrying the referrer's id next to the success flag and message.
 */
package com.welvevio.kqzc.bean;

/**
 * 推荐人
 */
public class RecommendResult extends com.welvevio.kqzc.model.ApiResult {
    public String recommendId = "";
}
