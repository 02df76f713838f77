package com.welvevio.kqzc.bean;

/**
 * All numeric values arrive as strings; state and type are matched against fixed server codes.
 */
public class DriverStateBean {
    public String lat;
    public String lng;
    public String angle;
    public String speed;
    public String state;//(司机当前服务状态:accept ,service ,arrive,comein, overtime)
    public String type;//(订单类型A:表示实时订单 BP:表示预约转实时 BN:表示未预约转实时)
    public String pre_time;//(预约时间)
    public String rtime_fee;//(预估费 总费用需要加上实时订单的费用)
    public String surplus_time;//(时间司机剩余时间)
    public String surplus_mil;//(距离司机剩余距离)
    public String surplus_desc;//(司机距离介绍)
}
