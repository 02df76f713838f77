/*
 * Summary row for one order. Because time is a boxed Long, it can be null, while the primitive
 * amount field cannot.
 */
package com.welvevio.kqzc.bean;

public class MyOrderBean {
    public Long time;//（创建时间 单位：秒）
    public String source;//（起点）//用车地
    public String target;//（终点）
    public String order_id;//（订单id）
    public String state;//（不是经常变化的，通过osc刷新）
    public String order_type;//(订单类型)
    public float amount;
    public String source_loc;
    public String target_loc;
    public String pay_amount;
    public String in_amount;
}
