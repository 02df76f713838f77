/*
 * Server reply with the prepay fields a WeChat payment call needs.
 */
package com.welvevio.kqzc.model;

/**
 * 微信预支付
 */
public class WechatPayResult extends ApiResult {
    public String appId = "", partnerId = "", prepayId = "", nonceStr = "", timeStamp = "", sign = "";
}
