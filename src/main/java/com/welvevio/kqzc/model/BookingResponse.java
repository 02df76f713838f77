/*
 * Server reply with the new order's id and an int pageIndex.
 */
package com.welvevio.kqzc.model;

/**
 * 约车结果：订单号和派车序号
 */
public class BookingResponse extends ApiResult {
    public String orderId = "";
    public int pageIndex;
}
