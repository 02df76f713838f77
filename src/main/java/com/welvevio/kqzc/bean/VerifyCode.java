/*
 * Holds a verification code that is empty by default, its id, and an integer time limit.
 */
package com.welvevio.kqzc.bean;

public class VerifyCode {
    public String code = "";
    public String code_id;//(验证码id,用于下次验证）
    public int time;//(验证码的时间限制)
}
