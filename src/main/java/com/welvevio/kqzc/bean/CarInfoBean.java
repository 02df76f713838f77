package com.welvevio.kqzc.bean;

/**
 * The id here is the car_id used elsewhere.
 */
public class CarInfoBean {
    public String id; //car_id
    public String brand; //品牌
    public String type; //类型
    public String color; //颜色
    public String desc; //参数
    public String no; //车牌
}
