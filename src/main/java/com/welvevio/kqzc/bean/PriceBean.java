/*
 * Holds a price amount and a ticket deduction, both floats that default to zero.
 */
package com.welvevio.kqzc.bean;

public class PriceBean {
    public float amount;//金额
    public float ticket;//抵用金额
}
