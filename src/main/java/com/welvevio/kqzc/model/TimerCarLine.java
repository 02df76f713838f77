/*
 * One timed line: its ends, date, time, texts, car model and price.
 */
package com.welvevio.kqzc.model;

/**
 * 定时专车线路
 */
public class TimerCarLine {
    public String id = "", date = "", time = "", fromName = "", endName = "", lineInfo = "", comment = "", carModel = "";
    public double price;
}
