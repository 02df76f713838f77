/*
 * Server reply holding a booked order, preset to an empty order.
 */
package com.welvevio.kqzc.model;

/**
 * 预约信息
 */
public class OrderInfoResponse extends ApiResult {
    public OrderListInfo order = new OrderListInfo();
}
