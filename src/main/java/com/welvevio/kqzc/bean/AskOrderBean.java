/*
 * Pairs an id with a single info text string; both are null until set.
 */
package com.welvevio.kqzc.bean;

public class AskOrderBean {
    public String id;
    public String info;//（司机信息：姓名，电话，接单数，信誉）
}
