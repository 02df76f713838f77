/*
 * Wraps one member number, which starts as an empty string rather than null.
 */
package com.welvevio.kqzc.bean;

/**
 * 验证会员号码
 * */
public class MemberNumBean {
    public String no="";//会员号码，当code=1000时返回真实会员号，否则为空
}
