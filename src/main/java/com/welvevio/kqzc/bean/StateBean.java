package com.welvevio.kqzc.bean;

/**
 * rtime_fee is added to the total fee to get the real-time fee.
 */
public class StateBean {
    public String lat;
    public String lng;
    public String angle;
    public String speed;
    public String state;//(当前服务状态: accept,service,arrive, comein,overtime,completed)
                        // 接单，服务中，到达，上车，超时，完成
    public String rtime_fee;//实时费用=总费用+rtime_fee
    public String type;//（订单类型 A:表示实时订单
                        // BP:表示预约转实时
                        // BN:表示未预约预约转实时）
    public String pre_time;//司机到达时间
}
