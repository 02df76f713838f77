/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.welvevio.kqcj.bean;

public class OrderPayBean {
}
