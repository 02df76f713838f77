package com.welvevio.kqzc.bean;

/**
 * 服务器时间实体
 */
public class TimeBean {
    public long time;//当前时间（毫秒）
}
