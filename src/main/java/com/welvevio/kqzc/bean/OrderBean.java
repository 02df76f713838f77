/*
 * Full order record: times are longs, coordinates are strings, and amounts, mileage and p_score
 * are floats, alongside p_subject and p_content.
 */
package com.welvevio.kqzc.bean;

public class OrderBean {
    public long create_time;
    /**
     * 原点lng
     */
    public String source_lng;
    /**
     * 原点lat
     */
    public String source_lat;
    public float total_amount;
    public long accept_time;
    /**
     * Unlike most fields here, endTime and startTime use camelCase names, so any name-based field
     * mapping must match that exact spelling.
     */
    public long endTime;
    /**
     * 起点名称
     */
    public String source;
    public String p_subject;
    public String mobile;
    public String name;
    public long startTime;
    public String state;
    public float mileage;
    /**
     * 目的地lat
     */
    public String target_lat;
    public float pay_amount;
    public String type;
    public long go_time;
    public String map_track;
    public String no;
    /**
     * 目的地lng
     *
     */
    public String target_lng;
    public String p_content;
    public float p_score;
    /**
     * 目的地地名
     */
    public String target;
}
