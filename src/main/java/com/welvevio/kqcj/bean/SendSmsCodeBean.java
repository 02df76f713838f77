/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.welvevio.kqcj.bean;

public class SendSmsCodeBean {
}
