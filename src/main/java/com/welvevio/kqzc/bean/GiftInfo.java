/*
 * Form for giving balance: recipient phone, amount as text, and an SMS flag.
 */
package com.welvevio.kqzc.bean;

/**
 * 赠送余额
 */
public class GiftInfo {
    public String phone = "", money = "";
    public boolean sendSms;
}
