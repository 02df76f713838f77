/*
 * Holds a single payment state string, which is null until it is set.
 */
package com.welvevio.kqzc.bean;

public class PayState {
    public String state;//完成“completed｜支付状态”
}
