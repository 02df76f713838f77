package com.welvevio.kqzc.bean;

/**
 * The id is what an order sends to request this particular driver.
 */
public class DriverBean {
    public String id; //（司机id，下单时用来指定司机）
    public String name; //姓名
    public String mobile; //手机号（星级）
    public String rate; //评分
    public String avatar; //头像
    public boolean fav; //是否在个人档案中
}
