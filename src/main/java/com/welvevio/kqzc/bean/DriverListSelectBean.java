/*
 * Pairs one driver's details with the details of that driver's car.
 */
package com.welvevio.kqzc.bean;

public class DriverListSelectBean {
    public DriverBean driver;
    public CarInfoBean car;
}
