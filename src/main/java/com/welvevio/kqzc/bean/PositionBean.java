/*
 * Holds latitude, longitude, heading and speed, all as strings.
 */
package com.welvevio.kqzc.bean;

public class PositionBean {
    public String lat;
    public String lng;
    public String angle;
    public String speed;
}
