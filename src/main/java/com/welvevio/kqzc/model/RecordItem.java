/*
 * One list row: id, title, text, time and an amount.
 */
package com.welvevio.kqzc.model;

/**
 * 记录列表的一行（优惠券、评价、发票、行程消息、积分和余额记录）
 */
public class RecordItem {
    public String id = "", title = "", content = "", time = "";
    public double amount;
}
