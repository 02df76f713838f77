/*
 * One intercity line: id, texts, number of drivers and its price.
 */
package com.welvevio.kqzc.model;

/**
 * 城际线路
 */
public class CityLine {
    public String id = "", name = "", description = "", remark = "";
    public int driverCount;
    public double price;
}
