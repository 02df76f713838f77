/*
 * One dedicated line: id, texts, comment and number of drivers.
 */
package com.welvevio.kqzc.model;

/**
 * 专线
 */
public class LineInfo {
    public String id = "", name = "", lineInfo = "", comment = "";
    public int driverCount;
}
