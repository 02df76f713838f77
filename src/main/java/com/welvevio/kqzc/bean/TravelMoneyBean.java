/*
 * Wraps one float coin balance, which is zero until it is assigned.
 */
package com.welvevio.kqzc.bean;

public class TravelMoneyBean {
    public float coin;
}
