/*
 * Holds a created red packet's id, coin text, description, order id and creation time.
 */
package com.welvevio.kqzc.bean;

public class RedCreateBean {
    public String id;//（红包id）
    public String coin;
    public String desc;
    public String order_id;//（订单id）
    public long create;//（创建时间）
}
