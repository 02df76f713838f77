/*
 * A saved address: id, name, location and a deleted flag.
 */
package com.welvevio.kqzc.model;

/**
 * 常用地址
 */
public class CommonAddress {
    public String id = "", name = "";
    public LocationInfo location = new LocationInfo();
    public boolean deleted;
}
