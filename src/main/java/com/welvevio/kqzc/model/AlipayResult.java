/*
 * Server reply carrying the signed order string handed to Alipay.
 */
package com.welvevio.kqzc.model;

/**
 * 支付宝签名后的订单
 */
public class AlipayResult extends ApiResult {
    public String orderInfo = "";
}
