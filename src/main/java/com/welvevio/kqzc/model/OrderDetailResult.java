/*
 * Server reply holding one order's details, preset to an empty order.
 */
package com.welvevio.kqzc.model;

/**
 * 订单详情
 */
public class OrderDetailResult extends ApiResult {
    public OrderListInfo order = new OrderListInfo();
}
