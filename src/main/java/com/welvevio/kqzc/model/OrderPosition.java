/*
 * One passenger: name, phone, address, and selection, SMS and self flags.
 */
package com.welvevio.kqzc.model;

/**
 * 乘车人
 */
public class OrderPosition {
    public String name = "", phone = "", address = "";
    public boolean sendSms, selected, isSelf;
}
