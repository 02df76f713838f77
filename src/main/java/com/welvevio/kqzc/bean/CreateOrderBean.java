package com.welvevio.kqzc.bean;

/**
 * The class keeps two ids: the order id and a separate trade id.
 */
public class CreateOrderBean {
    public String id;//（订单id）
    public String info;//（订单说明）
    public String order_id;//（交易id）
}
