/*
 * Pricing for one car type: a name, a base fare, and per-kilometre and per-minute rates.
 */
package com.welvevio.kqzc.bean;

/**
 * 车型的计价规则
 */
public class CarPriceRule {
    public String name = "";
    public double basePrice, perKmPrice, perMinutePrice;
}
