/*
 * Server reply holding one order, preset to an empty order.
 */
package com.welvevio.kqzc.model;

/**
 * 订单
 */
public class OrderResult extends ApiResult {
    public OrderListInfo order = new OrderListInfo();
}
