/*
 * Holds the position, heading and speed of one nearby car, all kept as strings.
 */
package com.welvevio.kqzc.bean;

public class AroundCarBean {
    public String car_id;
    public String lat;
    public String lng;
    public String angle;//（方位角，取值在0-360，北极90，其它类推）
    public String speed;//（速度，单位公里/小时）
}
