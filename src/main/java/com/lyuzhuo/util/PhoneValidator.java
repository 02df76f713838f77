/*
 * True for 11 digits made of 1, then a digit from 3 to 9, then nine more digits; null gives false.
 */
package com.lyuzhuo.util;

/**
 * 手机号码校验
 */
public class PhoneValidator {
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
