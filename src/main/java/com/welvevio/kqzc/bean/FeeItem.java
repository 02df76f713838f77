/*
 * One named charge with its price, as listed on an order.
 */
package com.welvevio.kqzc.bean;

/**
 * 费用项
 */
public class FeeItem {
    public String name = "";
    public double price;
}
